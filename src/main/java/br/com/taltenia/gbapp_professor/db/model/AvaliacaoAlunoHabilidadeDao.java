/*
 * Maps AvaliacaoAlunoHabilidade objects to rows of an SQLite table for greenDAO. Columns keep one
 * order, id, avaliacaoId, habilidadeId, nota, isNew, shared by the Properties ordinals, the bind
 * indexes and the cursor offsets. bindValues writes an entity into a statement, readEntity and
 * readKey read a row back, and updateKeyAfterInsert copies the new row id into the entity. The two
 * link columns are plain integers: the create statement declares no foreign keys, so nothing in
 * the table checks that they point at existing rows. Entities handled here receive the
 * constructor's session, which their lazy getters and update() need.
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
 * DAO for table "AVALIACAO_ALUNO_HABILIDADE".
*/
public class AvaliacaoAlunoHabilidadeDao extends AbstractDao<AvaliacaoAlunoHabilidade, Long> {

    public static final String TABLENAME = "AVALIACAO_ALUNO_HABILIDADE";

    /**
     * Properties of entity AvaliacaoAlunoHabilidade.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key _id; each ordinal is the cursor offset, and ordinal plus one is the
         * bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AvaliacaoId = new Property(1, Long.class, "avaliacaoId", false, "AVALIACAO_ID");
        public final static Property HabilidadeId = new Property(2, Long.class, "habilidadeId", false, "HABILIDADE_ID");
        /**
         * nota is a primitive int and so is always bound; it cannot be NULL in the table.
         */
        public final static Property Nota = new Property(3, int.class, "nota", false, "NOTA");
        public final static Property IsNew = new Property(4, boolean.class, "isNew", false, "IS_NEW");
    }

    /**
     * Null when the one-argument constructor is used, in which case attached entities cannot
     * resolve links or call update().
     */
    private DaoSession daoSession;


    public AvaliacaoAlunoHabilidadeDao(DaoConfig config) {
        super(config);
    }
    
    public AvaliacaoAlunoHabilidadeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOTA and IS_NEW are NOT NULL, matching their primitive fields; the two id columns allow
        // NULL for an unset link.
        db.execSQL("CREATE TABLE " + constraint + "\"AVALIACAO_ALUNO_HABILIDADE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AVALIACAO_ID\" INTEGER," + // 1: avaliacaoId
                "\"HABILIDADE_ID\" INTEGER," + // 2: habilidadeId
                "\"NOTA\" INTEGER NOT NULL ," + // 3: nota
                "\"IS_NEW\" INTEGER NOT NULL );"); // 4: isNew
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AVALIACAO_ALUNO_HABILIDADE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AvaliacaoAlunoHabilidade entity) {
        // Null ids below are skipped rather than bound, so clearing first makes them NULL instead
        // of values left from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null link id leaves its parameter NULL, which readEntity turns back into null.
        Long avaliacaoId = entity.getAvaliacaoId();
        if (avaliacaoId != null) {
            stmt.bindLong(2, avaliacaoId);
        }
 
        Long habilidadeId = entity.getHabilidadeId();
        if (habilidadeId != null) {
            stmt.bindLong(3, habilidadeId);
        }
        // The int grade widens to long for binding; reading back uses getInt, so a stored value
        // fits back into an int.
        stmt.bindLong(4, entity.getNota());
        // isNew true binds 1, false binds 0.
        stmt.bindLong(5, entity.getIsNew() ? 1L: 0L);
    }

    /**
     * Same bindings in the same order as the overload above, for the Android SQLiteStatement type;
     * a change to one has to be made to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AvaliacaoAlunoHabilidade entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long avaliacaoId = entity.getAvaliacaoId();
        if (avaliacaoId != null) {
            stmt.bindLong(2, avaliacaoId);
        }
 
        Long habilidadeId = entity.getHabilidadeId();
        if (habilidadeId != null) {
            stmt.bindLong(3, habilidadeId);
        }
        stmt.bindLong(4, entity.getNota());
        stmt.bindLong(5, entity.getIsNew() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(AvaliacaoAlunoHabilidade entity) {
        // Registers the entity with the base DAO first, then gives it the session so its lazy
        // links and update() work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row; a NULL _id reads as a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AvaliacaoAlunoHabilidade readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order;
        // nullable columns are checked with isNull so NULL becomes null.
        AvaliacaoAlunoHabilidade entity = new AvaliacaoAlunoHabilidade( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // avaliacaoId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // habilidadeId
            cursor.getInt(offset + 3), // nota
            cursor.getShort(offset + 4) != 0 // isNew
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AvaliacaoAlunoHabilidade entity, int offset) {
        // Fills an existing instance from the row in the same column order. It sets only the ids,
        // so a cached link is reloaded later only if its id changed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvaliacaoId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHabilidadeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setNota(cursor.getInt(offset + 3));
        entity.setIsNew(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AvaliacaoAlunoHabilidade entity, long rowId) {
        // Writes the new SQLite row id into the entity, so hasKey turns true and later updates
        // target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AvaliacaoAlunoHabilidade entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AvaliacaoAlunoHabilidade entity) {
        // Unlike getKey, a null entity throws NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
