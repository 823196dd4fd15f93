/*
 * Maps Login objects to the LOGIN SQLite table for greenDAO. The library calls bindValues to write
 * an entity's three fields into a prepared insert or update statement, and readEntity to rebuild
 * an entity from a query cursor. The row id, academy code and password sit at column positions 0,
 * 1 and 2, and every method here relies on that same order. After an insert, the library passes
 * the new rowid to updateKeyAfterInsert, which copies it into the entity so hasKey then reports it
 * as stored.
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
 * DAO for table "LOGIN".
*/
public class LoginDao extends AbstractDao<Login, Long> {

    public static final String TABLENAME = "LOGIN";

    /**
     * Properties of entity Login.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property ordinals match the column positions used in createTable, bindValues and
         * readEntity. Changing one of these without the others makes reads and writes use the
         * wrong columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Academia = new Property(1, String.class, "academia", false, "ACADEMIA");
        public final static Property Senha = new Property(2, String.class, "senha", false, "SENHA");
    }


    public LoginDao(DaoConfig config) {
        super(config);
    }
    
    public LoginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACADEMIA\" TEXT," + // 1: academia
                "\"SENHA\" TEXT);"); // 2: senha
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Login entity) {
        // Clearing first makes every null field go in as SQL NULL. A reused statement would
        // otherwise keep the value bound for the previous entity. A null id therefore inserts NULL
        // into _id, and SQLite picks the next rowid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so the column at position p is bound at p + 1.
            stmt.bindLong(1, id);
        }
 
        String academia = entity.getAcademia();
        if (academia != null) {
            stmt.bindString(2, academia);
        }
 
        String senha = entity.getSenha();
        if (senha != null) {
            stmt.bindString(3, senha);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Login entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String academia = entity.getAcademia();
        if (academia != null) {
            stmt.bindString(2, academia);
        }
 
        String senha = entity.getSenha();
        if (senha != null) {
            stmt.bindString(3, senha);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 3 the id is
        // read from column 3. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Login readEntity(Cursor cursor, int offset) {
        Login entity = new Login( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // academia
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // senha
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Login entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAcademia(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSenha(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Login entity, long rowId) {
        // rowId is the rowid SQLite assigned, or the id that was bound. Writing it back lets the
        // same object be updated or deleted later, and makes hasKey return true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Login entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Login entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
