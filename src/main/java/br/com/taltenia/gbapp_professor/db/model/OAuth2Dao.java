/*
 * Maps OAuth2 objects to the OAUTH2 table for greenDAO, which calls bindValues when writing a row
 * and readEntity when turning a cursor row back into an object. The six columns keep one fixed
 * order at positions 0 to 5: id, access token, token type, expiry, refresh token and academy code.
 * Properties, createTable, both bindValues methods and both readEntity methods share that order.
 * The key is the autoincrement _id. updateKeyAfterInsert stores the assigned rowid in the entity,
 * and hasKey tells the library whether a save is an insert or an update.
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
 * DAO for table "OAUTH2".
*/
public class OAuth2Dao extends AbstractDao<OAuth2, Long> {

    public static final String TABLENAME = "OAUTH2";

    /**
     * Properties of entity OAuth2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Access_token = new Property(1, String.class, "access_token", false, "ACCESS_TOKEN");
        public final static Property Token_type = new Property(2, String.class, "token_type", false, "TOKEN_TYPE");
        /**
         * expires_in is the only primitive property. That is why its column is declared NOT NULL
         * and why the bind and read methods skip null checks for it.
         */
        public final static Property Expires_in = new Property(3, long.class, "expires_in", false, "EXPIRES_IN");
        public final static Property Refresh_token = new Property(4, String.class, "refresh_token", false, "REFRESH_TOKEN");
        public final static Property CodEmpresa = new Property(5, String.class, "codEmpresa", false, "COD_EMPRESA");
    }


    public OAuth2Dao(DaoConfig config) {
        super(config);
    }
    
    public OAuth2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, the call succeeds on a database that already has the table
        // instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"OAUTH2\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCESS_TOKEN\" TEXT," + // 1: access_token
                "\"TOKEN_TYPE\" TEXT," + // 2: token_type
                "\"EXPIRES_IN\" INTEGER NOT NULL ," + // 3: expires_in
                "\"REFRESH_TOKEN\" TEXT," + // 4: refresh_token
                "\"COD_EMPRESA\" TEXT);"); // 5: codEmpresa
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OAUTH2\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OAuth2 entity) {
        // Clears earlier bindings so that each nullable field left unbound is written as SQL NULL,
        // not as a value left over from a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(2, access_token);
        }
 
        String token_type = entity.getToken_type();
        if (token_type != null) {
            stmt.bindString(3, token_type);
        }
        // Always bound, even when 0, because a primitive long cannot be null and the column
        // rejects NULL.
        stmt.bindLong(4, entity.getExpires_in());
 
        String refresh_token = entity.getRefresh_token();
        if (refresh_token != null) {
            stmt.bindString(5, refresh_token);
        }
 
        String codEmpresa = entity.getCodEmpresa();
        if (codEmpresa != null) {
            stmt.bindString(6, codEmpresa);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OAuth2 entity) {
        // Makes the same bindings as the DatabaseStatement overload, for the plain Android
        // SQLiteStatement. Both overloads must bind identical indexes, or rows would differ
        // depending on which statement type the library uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(2, access_token);
        }
 
        String token_type = entity.getToken_type();
        if (token_type != null) {
            stmt.bindString(3, token_type);
        }
        stmt.bindLong(4, entity.getExpires_in());
 
        String refresh_token = entity.getRefresh_token();
        if (refresh_token != null) {
            stmt.bindString(5, refresh_token);
        }
 
        String codEmpresa = entity.getCodEmpresa();
        if (codEmpresa != null) {
            stmt.bindString(6, codEmpresa);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, so the library can identify the row without
        // building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OAuth2 readEntity(Cursor cursor, int offset) {
        // With offset 0, the six values come from columns 0 to 5 in constructor order. expires_in
        // is read without an isNull check because its column is NOT NULL.
        OAuth2 entity = new OAuth2( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // access_token
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token_type
            cursor.getLong(offset + 3), // expires_in
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // refresh_token
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // codEmpresa
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OAuth2 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccess_token(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExpires_in(cursor.getLong(offset + 3));
        entity.setRefresh_token(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCodEmpresa(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OAuth2 entity, long rowId) {
        // Example: the first insert with a null id into an empty table gets rowId 1. The entity's
        // id becomes 1, and hasKey returns true from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OAuth2 entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OAuth2 entity) {
        // Unlike getKey, this method dereferences entity, so callers must pass a non-null
        // argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
