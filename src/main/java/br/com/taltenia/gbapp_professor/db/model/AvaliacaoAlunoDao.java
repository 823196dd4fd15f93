/*
 * Maps AvaliacaoAluno objects to rows of an SQLite table for greenDAO. createTable and dropTable
 * manage the table. The two bindValues overloads write an entity's fields into an insert or update
 * statement, and readKey and the two readEntity methods turn a cursor row back into fields.
 * Columns keep one order throughout, id, professor, pessoaId, observacao, isNew, and the
 * Properties ordinals, bind indexes and cursor offsets all follow it. Entities handled by the DAO
 * are attached to the session given to the constructor, which is what lets their own update()
 * work.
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
 * DAO for table "AVALIACAO_ALUNO".
*/
public class AvaliacaoAlunoDao extends AbstractDao<AvaliacaoAluno, Long> {

    public static final String TABLENAME = "AVALIACAO_ALUNO";

    /**
     * Properties of entity AvaliacaoAluno.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column _id. Each Property's ordinal is its cursor offset,
         * and that ordinal plus one is its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Professor = new Property(1, String.class, "professor", false, "PROFESSOR");
        public final static Property PessoaId = new Property(2, Long.class, "pessoaId", false, "PESSOA_ID");
        public final static Property Observacao = new Property(3, String.class, "observacao", false, "OBSERVACAO");
        /**
         * isNew is a primitive boolean, stored in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property IsNew = new Property(4, boolean.class, "isNew", false, "IS_NEW");
    }

    /**
     * Stays null when the one-argument constructor is used, so entities attached then get a null
     * session and their update() throws.
     */
    private DaoSession daoSession;


    public AvaliacaoAlunoDao(DaoConfig config) {
        super(config);
    }
    
    public AvaliacaoAlunoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no id bound lets SQLite
        // choose a new row id that is not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"AVALIACAO_ALUNO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROFESSOR\" TEXT," + // 1: professor
                "\"PESSOA_ID\" INTEGER," + // 2: pessoaId
                "\"OBSERVACAO\" TEXT," + // 3: observacao
                "\"IS_NEW\" INTEGER NOT NULL );"); // 4: isNew
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AVALIACAO_ALUNO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AvaliacaoAluno entity) {
        // Null fields below are skipped rather than bound, so clearing first makes them NULL
        // instead of values left from an earlier use of the statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, and SQLite then assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String professor = entity.getProfessor();
        if (professor != null) {
            stmt.bindString(2, professor);
        }
 
        Long pessoaId = entity.getPessoaId();
        if (pessoaId != null) {
            stmt.bindLong(3, pessoaId);
        }
 
        String observacao = entity.getObservacao();
        if (observacao != null) {
            stmt.bindString(4, observacao);
        }
        // isNew true binds 1, false binds 0.
        stmt.bindLong(5, entity.getIsNew() ? 1L: 0L);
    }

    /**
     * Same bindings in the same order as the overload above, for the Android SQLiteStatement type;
     * a change to one has to be made to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AvaliacaoAluno entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String professor = entity.getProfessor();
        if (professor != null) {
            stmt.bindString(2, professor);
        }
 
        Long pessoaId = entity.getPessoaId();
        if (pessoaId != null) {
            stmt.bindLong(3, pessoaId);
        }
 
        String observacao = entity.getObservacao();
        if (observacao != null) {
            stmt.bindString(4, observacao);
        }
        stmt.bindLong(5, entity.getIsNew() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(AvaliacaoAluno entity) {
        // Registers the entity with the base DAO first, then gives it the session so its update()
        // can reach this DAO.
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
    public AvaliacaoAluno readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order. Each
        // nullable column is checked with isNull first, so NULL becomes null rather than a number.
        AvaliacaoAluno entity = new AvaliacaoAluno( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // professor
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // pessoaId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // observacao
            cursor.getShort(offset + 4) != 0 // isNew
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AvaliacaoAluno entity, int offset) {
        // Fills an existing instance from the row instead of creating one, in the same column
        // order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProfessor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPessoaId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setObservacao(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsNew(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AvaliacaoAluno entity, long rowId) {
        // The new SQLite row id is written back into the entity, so a later update or hasKey sees
        // it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AvaliacaoAluno entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AvaliacaoAluno entity) {
        // Unlike getKey, a null entity throws NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
