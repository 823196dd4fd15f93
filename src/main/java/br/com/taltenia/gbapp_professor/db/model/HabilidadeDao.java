/*
 * Maps Habilidade objects to a two-column SQLite table, _id and DESCRICAO, for greenDAO. The
 * bindValues overloads write id and description into statements. readKey and readEntity read them
 * back from a cursor, and updateKeyAfterInsert copies the new row id into the entity. It keeps no
 * session and does not override attachEntity, since Habilidade has no method to receive one.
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
 * DAO for table "HABILIDADE".
*/
public class HabilidadeDao extends AbstractDao<Habilidade, Long> {

    public static final String TABLENAME = "HABILIDADE";

    /**
     * Properties of entity Habilidade.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key; ordinals are cursor offsets, and each bind index is its ordinal
         * plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Descricao = new Property(1, String.class, "descricao", false, "DESCRICAO");
    }


    public HabilidadeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to the base class only; nothing here keeps it.
     */
    public HabilidadeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DESCRICAO has no NOT NULL, so a null description is stored as NULL and read back as
        // null.
        db.execSQL("CREATE TABLE " + constraint + "\"HABILIDADE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DESCRICAO\" TEXT);"); // 1: descricao
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HABILIDADE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Habilidade entity) {
        // Clearing first leaves a skipped null id or description NULL instead of a value from an
        // earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Without an id, SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(2, descricao);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Habilidade entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(2, descricao);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Habilidade readEntity(Cursor cursor, int offset) {
        // Offset 0 is the id and offset 1 the description; NULL in either becomes null.
        Habilidade entity = new Habilidade( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // descricao
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Habilidade entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDescricao(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Habilidade entity, long rowId) {
        // The new row id is written into the entity, so hasKey is true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Habilidade entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Habilidade entity) {
        // Unlike getKey, a null entity throws NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
