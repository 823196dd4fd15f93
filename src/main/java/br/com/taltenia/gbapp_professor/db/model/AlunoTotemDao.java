/*
 * Maps AlunoTotem entities to rows of the ALUNO_TOTEM SQLite table for greenDAO. It creates and
 * drops the table, binds entity fields into insert and update statements, and rebuilds entities
 * from cursor rows. The Properties ordinals, the CREATE TABLE column order, the 1-based bind
 * indices and the cursor offsets all follow one column order. Columns bound by ordinal n use bind
 * index n + 1 and cursor position offset + n. FOTO, COR and NOME_PROGRAMA are the only optional
 * fields besides the id. Date fields are stored as epoch milliseconds in INTEGER columns.
 */
package br.com.taltenia.gbapp_professor.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * {@link AbstractDao} for {@link AlunoTotem}.
 */
public class AlunoTotemDao extends AbstractDao<AlunoTotem, Long> {

    /**
     * Table name used in the generated SQL. It must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "ALUNO_TOTEM";

    /**
     * Properties of entity AlunoTotem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. Id is the only key and maps to the _id column. Changing an ordinal here
         * means the matching bind index (ordinal + 1) and cursor position (offset + ordinal) must
         * change too.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Numero_matricula = new Property(1, int.class, "numero_matricula", false, "NUMERO_MATRICULA");
        public final static Property Nome = new Property(2, String.class, "nome", false, "NOME");
        public final static Property Cep = new Property(3, String.class, "cep", false, "CEP");
        public final static Property Cpf = new Property(4, String.class, "cpf", false, "CPF");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property Tel_cel = new Property(6, String.class, "tel_cel", false, "TEL_CEL");
        public final static Property Tel_com = new Property(7, String.class, "tel_com", false, "TEL_COM");
        public final static Property Tel_res = new Property(8, String.class, "tel_res", false, "TEL_RES");
        public final static Property Endereco = new Property(9, String.class, "endereco", false, "ENDERECO");
        /**
         * The only byte[] property. It maps to a nullable BLOB, so a missing photo is stored as
         * SQL NULL.
         */
        public final static Property Foto = new Property(10, byte[].class, "foto", false, "FOTO");
        public final static Property Nome_pai = new Property(11, String.class, "nome_pai", false, "NOME_PAI");
        public final static Property Nome_mae = new Property(12, String.class, "nome_mae", false, "NOME_MAE");
        public final static Property Cor = new Property(13, String.class, "cor", false, "COR");
        public final static Property Nome_programa = new Property(14, String.class, "nome_programa", false, "NOME_PROGRAMA");
        public final static Property Faixa_atual = new Property(15, int.class, "faixa_atual", false, "FAIXA_ATUAL");
        public final static Property Grau_atual = new Property(16, int.class, "grau_atual", false, "GRAU_ATUAL");
        /**
         * Dates are persisted as long milliseconds. Date(0) is written as 0 and read back as
         * Date(0).
         */
        public final static Property Data_atual = new Property(17, java.util.Date.class, "data_atual", false, "DATA_ATUAL");
        public final static Property Faixa_agendada = new Property(18, int.class, "faixa_agendada", false, "FAIXA_AGENDADA");
        public final static Property Grau_agendada = new Property(19, int.class, "grau_agendada", false, "GRAU_AGENDADA");
        public final static Property Data_agendada = new Property(20, java.util.Date.class, "data_agendada", false, "DATA_AGENDADA");
    }


    /**
     * Builds the DAO without a session. This class does not use a session for anything.
     */
    public AlunoTotemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed to the superclass only. No field here keeps it.
     */
    public AlunoTotemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so repeating
        // the call is harmless when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so leaving it NULL on insert makes SQLite
        // assign a new id. The columns without NOT NULL (_id, FOTO, COR, NOME_PROGRAMA) are
        // exactly the ones bindValues may skip.
        db.execSQL("CREATE TABLE " + constraint + "\"ALUNO_TOTEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NUMERO_MATRICULA\" INTEGER NOT NULL ," + // 1: numero_matricula
                "\"NOME\" TEXT NOT NULL ," + // 2: nome
                "\"CEP\" TEXT NOT NULL ," + // 3: cep
                "\"CPF\" TEXT NOT NULL ," + // 4: cpf
                "\"EMAIL\" TEXT NOT NULL ," + // 5: email
                "\"TEL_CEL\" TEXT NOT NULL ," + // 6: tel_cel
                "\"TEL_COM\" TEXT NOT NULL ," + // 7: tel_com
                "\"TEL_RES\" TEXT NOT NULL ," + // 8: tel_res
                "\"ENDERECO\" TEXT NOT NULL ," + // 9: endereco
                "\"FOTO\" BLOB," + // 10: foto
                "\"NOME_PAI\" TEXT NOT NULL ," + // 11: nome_pai
                "\"NOME_MAE\" TEXT NOT NULL ," + // 12: nome_mae
                "\"COR\" TEXT," + // 13: cor
                "\"NOME_PROGRAMA\" TEXT," + // 14: nome_programa
                "\"FAIXA_ATUAL\" INTEGER NOT NULL ," + // 15: faixa_atual
                "\"GRAU_ATUAL\" INTEGER NOT NULL ," + // 16: grau_atual
                "\"DATA_ATUAL\" INTEGER NOT NULL ," + // 17: data_atual
                "\"FAIXA_AGENDADA\" INTEGER NOT NULL ," + // 18: faixa_agendada
                "\"GRAU_AGENDADA\" INTEGER NOT NULL ," + // 19: grau_agendada
                "\"DATA_AGENDADA\" INTEGER NOT NULL );"); // 20: data_agendada
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALUNO_TOTEM\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Each bind index is the property ordinal
     * plus one; for example, Nome has ordinal 2 and binds at index 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AlunoTotem entity) {
        // Statements are reused between entities. Clearing first makes every slot skipped below
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound (NULL), so AUTOINCREMENT picks the key and
        // updateKeyAfterInsert copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Required fields are bound without a null check, matching their NOT NULL columns. Callers
        // must set nome, cep, cpf, email, the three phones, endereco and both parent names before
        // saving.
        stmt.bindLong(2, entity.getNumero_matricula());
        stmt.bindString(3, entity.getNome());
        stmt.bindString(4, entity.getCep());
        stmt.bindString(5, entity.getCpf());
        stmt.bindString(6, entity.getEmail());
        stmt.bindString(7, entity.getTel_cel());
        stmt.bindString(8, entity.getTel_com());
        stmt.bindString(9, entity.getTel_res());
        stmt.bindString(10, entity.getEndereco());
 
        // Optional fields are bound only when present; a null stays NULL through clearBindings.
        byte[] foto = entity.getFoto();
        if (foto != null) {
            stmt.bindBlob(11, foto);
        }
        stmt.bindString(12, entity.getNome_pai());
        stmt.bindString(13, entity.getNome_mae());
 
        String cor = entity.getCor();
        if (cor != null) {
            stmt.bindString(14, cor);
        }
 
        String nome_programa = entity.getNome_programa();
        if (nome_programa != null) {
            stmt.bindString(15, nome_programa);
        }
        stmt.bindLong(16, entity.getFaixa_atual());
        stmt.bindLong(17, entity.getGrau_atual());
        // getTime() is called directly, so data_atual and data_agendada must be non-null on every
        // save.
        stmt.bindLong(18, entity.getData_atual().getTime());
        stmt.bindLong(19, entity.getFaixa_agendada());
        stmt.bindLong(20, entity.getGrau_agendada());
        stmt.bindLong(21, entity.getData_agendada().getTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the raw Android statement type. The two
     * must be kept identical when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlunoTotem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNumero_matricula());
        stmt.bindString(3, entity.getNome());
        stmt.bindString(4, entity.getCep());
        stmt.bindString(5, entity.getCpf());
        stmt.bindString(6, entity.getEmail());
        stmt.bindString(7, entity.getTel_cel());
        stmt.bindString(8, entity.getTel_com());
        stmt.bindString(9, entity.getTel_res());
        stmt.bindString(10, entity.getEndereco());
 
        byte[] foto = entity.getFoto();
        if (foto != null) {
            stmt.bindBlob(11, foto);
        }
        stmt.bindString(12, entity.getNome_pai());
        stmt.bindString(13, entity.getNome_mae());
 
        String cor = entity.getCor();
        if (cor != null) {
            stmt.bindString(14, cor);
        }
 
        String nome_programa = entity.getNome_programa();
        if (nome_programa != null) {
            stmt.bindString(15, nome_programa);
        }
        stmt.bindLong(16, entity.getFaixa_atual());
        stmt.bindLong(17, entity.getGrau_atual());
        stmt.bindLong(18, entity.getData_atual().getTime());
        stmt.bindLong(19, entity.getFaixa_agendada());
        stmt.bindLong(20, entity.getGrau_agendada());
        stmt.bindLong(21, entity.getData_agendada().getTime());
    }

    /**
     * The key is the first column of this entity's block, so it is read at offset + 0. SQL NULL
     * yields a null Long.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AlunoTotem readEntity(Cursor cursor, int offset) {
    	// Builds a new entity from the row block that starts at offset, so the same code works for
    	// a plain query (offset 0) and for a block inside a wider joined row. Arguments follow
    	// ordinal order; only id, foto, cor and nome_programa are null-checked, because the other
    	// columns are NOT NULL.
    	AlunoTotem entity = new AlunoTotem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // numero_matricula
            cursor.getString(offset + 2), // nome
            cursor.getString(offset + 3), // cep
            cursor.getString(offset + 4), // cpf
            cursor.getString(offset + 5), // email
            cursor.getString(offset + 6), // tel_cel
            cursor.getString(offset + 7), // tel_com
            cursor.getString(offset + 8), // tel_res
            cursor.getString(offset + 9), // endereco
            cursor.isNull(offset + 10) ? null : cursor.getBlob(offset + 10), // foto
            cursor.getString(offset + 11), // nome_pai
            cursor.getString(offset + 12), // nome_mae
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cor
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // nome_programa
            cursor.getInt(offset + 15), // faixa_atual
            cursor.getInt(offset + 16), // grau_atual
            new java.util.Date(cursor.getLong(offset + 17)), // data_atual
            cursor.getInt(offset + 18), // faixa_agendada
            cursor.getInt(offset + 19), // grau_agendada
            new java.util.Date(cursor.getLong(offset + 20)) // data_agendada
        );
        
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlunoTotem entity, int offset) {
        // Overwrites every field of an existing instance from the row, which lets one object be
        // reloaded in place instead of replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumero_matricula(cursor.getInt(offset + 1));
        entity.setNome(cursor.getString(offset + 2));
        entity.setCep(cursor.getString(offset + 3));
        entity.setCpf(cursor.getString(offset + 4));
        entity.setEmail(cursor.getString(offset + 5));
        entity.setTel_cel(cursor.getString(offset + 6));
        entity.setTel_com(cursor.getString(offset + 7));
        entity.setTel_res(cursor.getString(offset + 8));
        entity.setEndereco(cursor.getString(offset + 9));
        // Nullable columns are checked with isNull so that NULL becomes a Java null rather than a
        // default value.
        entity.setFoto(cursor.isNull(offset + 10) ? null : cursor.getBlob(offset + 10));
        entity.setNome_pai(cursor.getString(offset + 11));
        entity.setNome_mae(cursor.getString(offset + 12));
        entity.setCor(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNome_programa(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFaixa_atual(cursor.getInt(offset + 15));
        entity.setGrau_atual(cursor.getInt(offset + 16));
        // Converts the stored millisecond count back into a fresh Date object.
        entity.setData_atual(new java.util.Date(cursor.getLong(offset + 17)));
        entity.setFaixa_agendada(cursor.getInt(offset + 18));
        entity.setGrau_agendada(cursor.getInt(offset + 19));
        entity.setData_agendada(new java.util.Date(cursor.getLong(offset + 20)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AlunoTotem entity, long rowId) {
        // rowId is the value SQLite assigned on insert. For an AUTOINCREMENT INTEGER PRIMARY KEY
        // it equals _id, so it is written into the entity as its id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AlunoTotem entity) {
        // Returns null for a null entity rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AlunoTotem entity) {
        // Unlike getKey, this reads entity.getId() directly, so the entity passed in must not be
        // null. An entity with no id counts as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write values back into existing instances, such as the key
        // after insert and fields on reload.
        return true;
    }
    
}
