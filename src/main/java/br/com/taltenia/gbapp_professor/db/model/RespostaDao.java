/*
 * greenDAO mapper between Resposta objects and the RESPOSTA table. createTable and dropTable run
 * the DDL. Both bindValues overloads write the four fields into statement slots 1 to 4. readKey
 * and the two readEntity methods read the same columns back from a cursor at a given offset.
 * updateKeyAfterInsert copies the generated row id into _idResposta. Every step addresses columns
 * by position, so the order in Properties, createTable, binding and reading must stay in step.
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
 * DAO for table "RESPOSTA".
 * The key column is named _idResposta so that it stays apart from the _id of PERGUNTA and ALUNO in the
 * joins of RespostaBusiness, which reads it by that name.
*/
public class RespostaDao extends AbstractDao<Resposta, Long> {

    public static final String TABLENAME = "RESPOSTA";

    /**
     * Properties of entity Resposta.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and primary-key flag true. Unlike the usual _id, the column name equals the
         * property name.
         */
        public final static Property _idResposta = new Property(0, Long.class, "_idResposta", true, "_idResposta");
        /**
         * The link to the question is a plain integer column; the table declares no FOREIGN KEY
         * clause for it.
         */
        public final static Property Fk_pta_codigo = new Property(1, long.class, "fk_pta_codigo", false, "FK_PTA_CODIGO");
        public final static Property Resposta = new Property(2, String.class, "resposta", false, "RESPOSTA");
        public final static Property IdAluno = new Property(3, Long.class, "idAluno", false, "ID_ALUNO");
    }


    public RespostaDao(DaoConfig config) {
        super(config);
    }
    
    public RespostaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only FK_PTA_CODIGO is declared NOT NULL among the non-key columns; RESPOSTA and ID_ALUNO
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"RESPOSTA\" (" + //
                "\"_idResposta\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _idResposta
                "\"FK_PTA_CODIGO\" INTEGER NOT NULL ," + // 1: fk_pta_codigo
                "\"RESPOSTA\" TEXT," + // 2: resposta
                "\"ID_ALUNO\" INTEGER);"); // 3: idAluno
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESPOSTA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Resposta entity) {
        // The statement is reused across entities and null fields are skipped below. Clearing
        // first makes a skipped slot NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long _idResposta = entity.get_idResposta();
        // A null key leaves slot 1 NULL, so SQLite assigns the AUTOINCREMENT id on insert.
        if (_idResposta != null) {
            stmt.bindLong(1, _idResposta);
        }
        // Always bound because the getter returns a primitive long; an unset value is stored as 0.
        stmt.bindLong(2, entity.getFk_pta_codigo());
 
        String resposta = entity.getResposta();
        if (resposta != null) {
            stmt.bindString(3, resposta);
        }
 
        Long idAluno = entity.getIdAluno();
        // A null idAluno leaves slot 4 NULL, which the nullable ID_ALUNO column accepts.
        if (idAluno != null) {
            stmt.bindLong(4, idAluno);
        }
    }

    /**
     * Twin of the DatabaseStatement overload for Android's SQLiteStatement. Both must change
     * together when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Resposta entity) {
        stmt.clearBindings();
 
        Long _idResposta = entity.get_idResposta();
        if (_idResposta != null) {
            stmt.bindLong(1, _idResposta);
        }
        stmt.bindLong(2, entity.getFk_pta_codigo());
 
        String resposta = entity.getResposta();
        if (resposta != null) {
            stmt.bindString(3, resposta);
        }
 
        Long idAluno = entity.getIdAluno();
        if (idAluno != null) {
            stmt.bindLong(4, idAluno);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 4, for example, the key is read from cursor column 4; a NULL there yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Resposta readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+3 in table order. fk_pta_codigo is read without a null
        // check, matching its primitive field and the NOT NULL column.
        Resposta entity = new Resposta( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _idResposta
            cursor.getLong(offset + 1), // fk_pta_codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resposta
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // idAluno
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Resposta entity, int offset) {
        // Overwrites all four fields of an existing object in place instead of allocating a new
        // one.
        entity.set_idResposta(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFk_pta_codigo(cursor.getLong(offset + 1));
        entity.setResposta(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIdAluno(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Resposta entity, long rowId) {
        // Example: inserting an answer whose key is null gets row id 12; _idResposta becomes 12
        // and 12 is returned.
        entity.set_idResposta(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Resposta entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.get_idResposta();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Resposta entity) {
        // True once _idResposta is set, for example after an insert has filled it.
        return entity.get_idResposta() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO updates of existing rows for this entity.
        return true;
    }
    
}
