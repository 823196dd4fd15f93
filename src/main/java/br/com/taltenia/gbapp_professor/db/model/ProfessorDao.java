/*
 * Maps Professor objects to the PROFESSOR table through greenDAO's AbstractDao: bindValues fills
 * insert and update statements from an entity, and readEntity builds or refreshes an entity from a
 * cursor row. The column order is fixed in four places that must agree: the Properties ordinals,
 * the CREATE TABLE column list, the 1-based bind indexes (ordinal + 1) and the cursor offsets
 * (offset + ordinal). Keys are row ids chosen by SQLite: an entity with a null id is inserted
 * under a new _id that is then copied back into it.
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
 * DAO for table "PROFESSOR".
*/
public class ProfessorDao extends AbstractDao<Professor, Long> {

    public static final String TABLENAME = "PROFESSOR";

    /**
     * Properties of entity Professor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Boxed Long so that null can mean the entity has no row yet; every other property is
         * marked as not a key.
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
         * FAIXA and GRAU are stored as INTEGER and read back with getInt, so their values are kept
         * within int range.
         */
        public final static Property Faixa = new Property(10, int.class, "faixa", false, "FAIXA");
        public final static Property Grau = new Property(11, int.class, "grau", false, "GRAU");
        /**
         * The only binary property, mapped to a BLOB column.
         */
        public final static Property Foto = new Property(12, byte[].class, "foto", false, "FOTO");
        public final static Property Nome_pai = new Property(13, String.class, "nome_pai", false, "NOME_PAI");
        public final static Property Nome_mae = new Property(14, String.class, "nome_mae", false, "NOME_MAE");
    }


    public ProfessorDao(DaoConfig config) {
        super(config);
    }
    
    public ProfessorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on an existing table makes SQLite fail instead of
        // skipping.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and FOTO may be NULL; the String fields are bound with bindString and no null
        // check, so each must be non-null when the entity is saved.
        db.execSQL("CREATE TABLE " + constraint + "\"PROFESSOR\" (" + //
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
                "\"FAIXA\" INTEGER NOT NULL ," + // 10: faixa
                "\"GRAU\" INTEGER NOT NULL ," + // 11: grau
                "\"FOTO\" BLOB," + // 12: foto
                "\"NOME_PAI\" TEXT NOT NULL ," + // 13: nome_pai
                "\"NOME_MAE\" TEXT NOT NULL );"); // 14: nome_mae
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROFESSOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Professor entity) {
        // Statements are reused, so clearing first makes a null id or foto bind as NULL rather
        // than as the previous row's value.
        stmt.clearBindings();
 
        // Without an id, parameter 1 stays NULL and SQLite chooses the next _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter n maps to the column of ordinal n-1, e.g. 11 is FAIXA (ordinal 10) and 13 is
        // FOTO (ordinal 12).
        stmt.bindLong(2, entity.getNumero_matricula());
        stmt.bindString(3, entity.getNome());
        stmt.bindString(4, entity.getCep());
        stmt.bindString(5, entity.getCpf());
        stmt.bindString(6, entity.getEmail());
        stmt.bindString(7, entity.getTel_cel());
        stmt.bindString(8, entity.getTel_com());
        stmt.bindString(9, entity.getTel_res());
        stmt.bindString(10, entity.getEndereco());
        stmt.bindLong(11, entity.getFaixa());
        stmt.bindLong(12, entity.getGrau());
 
        // A null photo is stored as NULL; otherwise the bytes are bound as a BLOB.
        byte[] foto = entity.getFoto();
        if (foto != null) {
            stmt.bindBlob(13, foto);
        }
        stmt.bindString(14, entity.getNome_pai());
        stmt.bindString(15, entity.getNome_mae());
    }

    /**
     * Mirrors the DatabaseStatement overload for the raw Android SQLiteStatement; any column
     * change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Professor entity) {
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
        stmt.bindLong(11, entity.getFaixa());
        stmt.bindLong(12, entity.getGrau());
 
        byte[] foto = entity.getFoto();
        if (foto != null) {
            stmt.bindBlob(13, foto);
        }
        stmt.bindString(14, entity.getNome_pai());
        stmt.bindString(15, entity.getNome_mae());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Professor readEntity(Cursor cursor, int offset) {
        // Offsets are relative, so this works when the Professor columns follow another table's
        // columns in a joined cursor; with offset 5, for example, nome is read from column 7. Only
        // id and foto are checked for NULL because the other columns are NOT NULL in the schema.
        Professor entity = new Professor( //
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
            cursor.getInt(offset + 10), // faixa
            cursor.getInt(offset + 11), // grau
            cursor.isNull(offset + 12) ? null : cursor.getBlob(offset + 12), // foto
            cursor.getString(offset + 13), // nome_pai
            cursor.getString(offset + 14) // nome_mae
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Professor entity, int offset) {
        // Overwrites every field of an existing object in place, keeping the same instance.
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
        entity.setFaixa(cursor.getInt(offset + 10));
        entity.setGrau(cursor.getInt(offset + 11));
        entity.setFoto(cursor.isNull(offset + 12) ? null : cursor.getBlob(offset + 12));
        entity.setNome_pai(cursor.getString(offset + 13));
        entity.setNome_mae(cursor.getString(offset + 14));
     }
    
    /**
     * After an insert, stores the row id SQLite assigned into the entity and returns it as the
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Professor entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Professor entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Professor entity) {
        // A non-null id is taken to mean the entity already has a row.
        return entity.getId() != null;
    }

    /**
     * True lets greenDAO refresh existing instances through the in-place readEntity overload.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
