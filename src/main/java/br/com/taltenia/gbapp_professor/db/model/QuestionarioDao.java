/*
 * greenDAO mapper between Questionario objects and the QUESTIONARIO table. createTable and
 * dropTable run the DDL. Both bindValues overloads write the four fields into statement slots 1 to
 * 4. readKey and the two readEntity methods read the same four columns back from a cursor,
 * starting at a given offset. After an insert, updateKeyAfterInsert copies the generated row id
 * into codigo. The column order in Properties, createTable, binding and reading must stay in step,
 * because every one of them addresses columns by position.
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
 * DAO for table "QUESTIONARIO".
*/
public class QuestionarioDao extends AbstractDao<Questionario, Long> {

    public static final String TABLENAME = "QUESTIONARIO";

    /**
     * Properties of entity Questionario.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag true. The codigo property is stored in the column
         * named _id, not in one named CODIGO.
         */
        public final static Property Codigo = new Property(0, Long.class, "codigo", true, "_id");
        public final static Property Titulo = new Property(1, String.class, "titulo", false, "TITULO");
        public final static Property Data_cadastro = new Property(2, String.class, "data_cadastro", false, "DATA_CADASTRO");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
    }


    public QuestionarioDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionarioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE can run again on a database that already has the table
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY AUTOINCREMENT column receives a fresh row id from SQLite whenever
        // the insert binds NULL to it.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTIONARIO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: codigo
                "\"TITULO\" TEXT," + // 1: titulo
                "\"DATA_CADASTRO\" TEXT," + // 2: data_cadastro
                "\"STATUS\" INTEGER NOT NULL );"); // 3: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTIONARIO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Questionario entity) {
        // The statement is reused for many entities, and null fields below are skipped rather than
        // bound. Without clearing, a null titulo would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long codigo = entity.getCodigo();
        // A null codigo leaves slot 1 as NULL, so SQLite generates the key on insert.
        if (codigo != null) {
            stmt.bindLong(1, codigo);
        }
 
        String titulo = entity.getTitulo();
        if (titulo != null) {
            stmt.bindString(2, titulo);
        }
 
        String data_cadastro = entity.getData_cadastro();
        if (data_cadastro != null) {
            stmt.bindString(3, data_cadastro);
        }
        // Status is always bound because the getter returns a primitive, which satisfies the
        // column's NOT NULL.
        stmt.bindLong(4, entity.getStatus());
    }

    /**
     * Twin of the DatabaseStatement overload above, but for Android's SQLiteStatement. A column
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Questionario entity) {
        stmt.clearBindings();
 
        Long codigo = entity.getCodigo();
        if (codigo != null) {
            stmt.bindLong(1, codigo);
        }
 
        String titulo = entity.getTitulo();
        if (titulo != null) {
            stmt.bindString(2, titulo);
        }
 
        String data_cadastro = entity.getData_cadastro();
        if (data_cadastro != null) {
            stmt.bindString(3, data_cadastro);
        }
        stmt.bindLong(4, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns sit anywhere in a wider cursor row. For example,
        // with offset 4 the key is read from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Questionario readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+3 in the same order as createTable. Only status is read
        // without a null check, matching its primitive field.
        Questionario entity = new Questionario( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // codigo
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // titulo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data_cadastro
            cursor.getInt(offset + 3) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Questionario entity, int offset) {
        // Refills an existing object in place, column by column, instead of building a new one.
        entity.setCodigo(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitulo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData_cadastro(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Questionario entity, long rowId) {
        // Example: inserting an entity whose codigo is null gets row id 7 from SQLite; codigo
        // becomes 7 and 7 is returned as the key.
        entity.setCodigo(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Questionario entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getCodigo();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Questionario entity) {
        // True once codigo is set, for example after updateKeyAfterInsert has run.
        return entity.getCodigo() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that rows of this entity may be updated, not only inserted
        // and deleted.
        return true;
    }
    
}
