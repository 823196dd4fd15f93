/*
 * Maps Aluno objects to rows of the ALUNO table and back, using greenDAO's AbstractDao. The static
 * createTable and dropTable methods manage the schema. The Properties constants give each column
 * an ordinal. The two bindValues methods write an entity into statement parameters numbered
 * ordinal + 1, and the two readEntity methods read columns at cursor offset + ordinal. The id
 * column is the primary key: when id is null, SQLite assigns one through AUTOINCREMENT, and
 * updateKeyAfterInsert copies the new row id back into the entity. The column order must agree
 * across createTable, Properties, the bind indexes and the cursor offsets, or values land in the
 * wrong fields.
 */
package br.com.taltenia.gbapp_professor.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ALUNO".
*/
public class AlunoDao extends AbstractDao<Aluno, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "ALUNO";

    /**
     * Properties of entity Aluno.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: readEntity reads it at offset + ordinal, and
         * bindValues binds it at ordinal + 1 because SQL parameters start at 1. Only Id is flagged
         * as the primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Nome = new Property(1, String.class, "nome", false, "NOME");
        /**
         * Declared as primitive int, so it can never be null on the entity, which matches the NOT
         * NULL column.
         */
        public final static Property Numero_matricula = new Property(2, int.class, "numero_matricula", false, "NUMERO_MATRICULA");
        public final static Property Ano_matricula = new Property(3, String.class, "ano_matricula", false, "ANO_MATRICULA");
        public final static Property Data_nascimento = new Property(4, String.class, "data_nascimento", false, "DATA_NASCIMENTO");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property Tel_res = new Property(6, String.class, "tel_res", false, "TEL_RES");
        public final static Property Tel_cel = new Property(7, String.class, "tel_cel", false, "TEL_CEL");
        public final static Property Tel_com = new Property(8, String.class, "tel_com", false, "TEL_COM");
        public final static Property Cpf = new Property(9, String.class, "cpf", false, "CPF");
        public final static Property Endereco = new Property(10, String.class, "endereco", false, "ENDERECO");
        public final static Property Cep = new Property(11, String.class, "cep", false, "CEP");
        public final static Property Nome_mae = new Property(12, String.class, "nome_mae", false, "NOME_MAE");
        public final static Property Nome_pai = new Property(13, String.class, "nome_pai", false, "NOME_PAI");
        public final static Property Data_inicio = new Property(14, String.class, "data_inicio", false, "DATA_INICIO");
        public final static Property Genero = new Property(15, String.class, "genero", false, "GENERO");
        /**
         * The three boolean properties are stored as INTEGER 0/1 and are primitive, so they are
         * never null.
         */
        public final static Property Graduando = new Property(16, boolean.class, "graduando", false, "GRADUANDO");
        public final static Property Graduado = new Property(17, boolean.class, "graduado", false, "GRADUADO");
        public final static Property Presenca = new Property(18, boolean.class, "presenca", false, "PRESENCA");
        public final static Property Foto = new Property(19, String.class, "foto", false, "FOTO");
        public final static Property Data_hora = new Property(20, String.class, "data_hora", false, "DATA_HORA");
    }


    /**
     * Builds the DAO without a session.
     */
    public AlunoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO tied to a DaoSession.
     */
    public AlunoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL gains "IF NOT EXISTS ", so calling this when the table
        // already exists is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns (NOME, NUMERO_MATRICULA, GRADUANDO, GRADUADO, PRESENCA) are exactly
        // the ones bindValues binds without a null check. Every other column is nullable and is
        // left unbound when its field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"ALUNO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOME\" TEXT NOT NULL ," + // 1: nome
                "\"NUMERO_MATRICULA\" INTEGER NOT NULL ," + // 2: numero_matricula
                "\"ANO_MATRICULA\" TEXT," + // 3: ano_matricula
                "\"DATA_NASCIMENTO\" TEXT," + // 4: data_nascimento
                "\"EMAIL\" TEXT," + // 5: email
                "\"TEL_RES\" TEXT," + // 6: tel_res
                "\"TEL_CEL\" TEXT," + // 7: tel_cel
                "\"TEL_COM\" TEXT," + // 8: tel_com
                "\"CPF\" TEXT," + // 9: cpf
                "\"ENDERECO\" TEXT," + // 10: endereco
                "\"CEP\" TEXT," + // 11: cep
                "\"NOME_MAE\" TEXT," + // 12: nome_mae
                "\"NOME_PAI\" TEXT," + // 13: nome_pai
                "\"DATA_INICIO\" TEXT," + // 14: data_inicio
                "\"GENERO\" TEXT," + // 15: genero
                "\"GRADUANDO\" INTEGER NOT NULL ," + // 16: graduando
                "\"GRADUADO\" INTEGER NOT NULL ," + // 17: graduado
                "\"PRESENCA\" INTEGER NOT NULL ," + // 18: presenca
                "\"FOTO\" TEXT," + // 19: foto
                "\"DATA_HORA\" TEXT);"); // 20: data_hora
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALUNO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Aluno entity) {
        // Clearing is required because null fields are skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value at that index. After clearing, a
        // skipped index is NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check, so callers must supply a non-null nome, which the NOT NULL
        // column also demands.
        stmt.bindString(2, entity.getNome());
        stmt.bindLong(3, entity.getNumero_matricula());
 
        String ano_matricula = entity.getAno_matricula();
        if (ano_matricula != null) {
            stmt.bindString(4, ano_matricula);
        }
 
        String data_nascimento = entity.getData_nascimento();
        if (data_nascimento != null) {
            stmt.bindString(5, data_nascimento);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }
 
        String tel_res = entity.getTel_res();
        if (tel_res != null) {
            stmt.bindString(7, tel_res);
        }
 
        String tel_cel = entity.getTel_cel();
        if (tel_cel != null) {
            stmt.bindString(8, tel_cel);
        }
 
        String tel_com = entity.getTel_com();
        if (tel_com != null) {
            stmt.bindString(9, tel_com);
        }
 
        String cpf = entity.getCpf();
        if (cpf != null) {
            stmt.bindString(10, cpf);
        }
 
        String endereco = entity.getEndereco();
        if (endereco != null) {
            stmt.bindString(11, endereco);
        }
 
        String cep = entity.getCep();
        if (cep != null) {
            stmt.bindString(12, cep);
        }
 
        String nome_mae = entity.getNome_mae();
        if (nome_mae != null) {
            stmt.bindString(13, nome_mae);
        }
 
        String nome_pai = entity.getNome_pai();
        if (nome_pai != null) {
            stmt.bindString(14, nome_pai);
        }
 
        String data_inicio = entity.getData_inicio();
        if (data_inicio != null) {
            stmt.bindString(15, data_inicio);
        }
 
        String genero = entity.getGenero();
        if (genero != null) {
            stmt.bindString(16, genero);
        }
        // Booleans become 1L or 0L. readEntity turns any non-zero value back into true, so true →
        // 1 → true.
        stmt.bindLong(17, entity.getGraduando() ? 1L: 0L);
        stmt.bindLong(18, entity.getGraduado() ? 1L: 0L);
        stmt.bindLong(19, entity.getPresenca() ? 1L: 0L);
 
        String foto = entity.getFoto();
        if (foto != null) {
            stmt.bindString(20, foto);
        }
 
        String data_hora = entity.getData_hora();
        if (data_hora != null) {
            stmt.bindString(21, data_hora);
        }
    }

    /**
     * Same binding as the DatabaseStatement variant, but for the Android SQLiteStatement. Both
     * must stay identical so either path writes the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Aluno entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getNome());
        stmt.bindLong(3, entity.getNumero_matricula());
 
        String ano_matricula = entity.getAno_matricula();
        if (ano_matricula != null) {
            stmt.bindString(4, ano_matricula);
        }
 
        String data_nascimento = entity.getData_nascimento();
        if (data_nascimento != null) {
            stmt.bindString(5, data_nascimento);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }
 
        String tel_res = entity.getTel_res();
        if (tel_res != null) {
            stmt.bindString(7, tel_res);
        }
 
        String tel_cel = entity.getTel_cel();
        if (tel_cel != null) {
            stmt.bindString(8, tel_cel);
        }
 
        String tel_com = entity.getTel_com();
        if (tel_com != null) {
            stmt.bindString(9, tel_com);
        }
 
        String cpf = entity.getCpf();
        if (cpf != null) {
            stmt.bindString(10, cpf);
        }
 
        String endereco = entity.getEndereco();
        if (endereco != null) {
            stmt.bindString(11, endereco);
        }
 
        String cep = entity.getCep();
        if (cep != null) {
            stmt.bindString(12, cep);
        }
 
        String nome_mae = entity.getNome_mae();
        if (nome_mae != null) {
            stmt.bindString(13, nome_mae);
        }
 
        String nome_pai = entity.getNome_pai();
        if (nome_pai != null) {
            stmt.bindString(14, nome_pai);
        }
 
        String data_inicio = entity.getData_inicio();
        if (data_inicio != null) {
            stmt.bindString(15, data_inicio);
        }
 
        String genero = entity.getGenero();
        if (genero != null) {
            stmt.bindString(16, genero);
        }
        stmt.bindLong(17, entity.getGraduando() ? 1L: 0L);
        stmt.bindLong(18, entity.getGraduado() ? 1L: 0L);
        stmt.bindLong(19, entity.getPresenca() ? 1L: 0L);
 
        String foto = entity.getFoto();
        if (foto != null) {
            stmt.bindString(20, foto);
        }
 
        String data_hora = entity.getData_hora();
        if (data_hora != null) {
            stmt.bindString(21, data_hora);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Aluno readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal, so with offset 0, nome comes from column 1 and
        // foto from column 19. nome and numero_matricula skip the isNull check because their
        // columns are NOT NULL. Each boolean is true when its stored short is non-zero.
        Aluno entity = new Aluno( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // nome
            cursor.getInt(offset + 2), // numero_matricula
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ano_matricula
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // data_nascimento
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tel_res
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tel_cel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tel_com
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cpf
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // endereco
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cep
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // nome_mae
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // nome_pai
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // data_inicio
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // genero
            cursor.getShort(offset + 16) != 0, // graduando
            cursor.getShort(offset + 17) != 0, // graduado
            cursor.getShort(offset + 18) != 0, // presenca
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // foto
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // data_hora
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Aluno entity, int offset) {
        // Refills an existing instance in place. It uses the same offsets and null rules as the
        // constructing readEntity, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNome(cursor.getString(offset + 1));
        entity.setNumero_matricula(cursor.getInt(offset + 2));
        entity.setAno_matricula(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData_nascimento(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTel_res(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTel_cel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTel_com(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCpf(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEndereco(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCep(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNome_mae(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNome_pai(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setData_inicio(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGenero(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGraduando(cursor.getShort(offset + 16) != 0);
        entity.setGraduado(cursor.getShort(offset + 17) != 0);
        entity.setPresenca(cursor.getShort(offset + 18) != 0);
        entity.setFoto(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setData_hora(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Aluno entity, long rowId) {
        // Stores the row id returned by the insert as the entity's id, so the entity has a key
        // afterwards, and returns that same value as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Aluno entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Aluno entity) {
        // Unlike getKey, this dereferences entity directly, so the entity must be non-null. A
        // false result means the entity has not yet received a row id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets this DAO update existing rows.
        return true;
    }
    
}
