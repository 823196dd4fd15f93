/*
 * Maps Aula entities to the AULA table for greenDAO and adds deep loading of each Aula together
 * with its Professor. Plain reads and writes use the column order shared by Properties,
 * createTable, the bindValues overloads and readEntity. Deep reads build one SELECT that LEFT
 * JOINs PROFESSOR on PROFESSOR_ID. They read the Aula block at offset 0 and the Professor block
 * right after it. Deep loading and attachEntity rely on the DaoSession kept by the two-argument
 * constructor.
 */
package br.com.taltenia.gbapp_professor.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * {@link AbstractDao} for {@link Aula}.
 */
public class AulaDao extends AbstractDao<Aula, Long> {

    /**
     * Table name that must match the quoted AULA in the create, drop and deep-select SQL.
     */
    public static final String TABLENAME = "AULA";

    /**
     * Properties of entity Aula.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Nullable Long foreign key. It is the join column the deep select matches against
         * PROFESSOR._id.
         */
        public final static Property ProfessorId = new Property(1, Long.class, "professorId", false, "PROFESSOR_ID");
        public final static Property Descricao = new Property(2, String.class, "descricao", false, "DESCRICAO");
        public final static Property Data = new Property(3, java.util.Date.class, "data", false, "DATA");
        public final static Property Dia = new Property(4, String.class, "dia", false, "DIA");
        public final static Property Hora_inicial_prevista = new Property(5, String.class, "hora_inicial_prevista", false, "HORA_INICIAL_PREVISTA");
        public final static Property Hora_final_prevista = new Property(6, String.class, "hora_final_prevista", false, "HORA_FINAL_PREVISTA");
        public final static Property Hora_inicial = new Property(7, String.class, "hora_inicial", false, "HORA_INICIAL");
        public final static Property Hora_final = new Property(8, String.class, "hora_final", false, "HORA_FINAL");
        /**
         * Boolean properties are stored as INTEGER 1 or 0 and read back as nonzero means true.
         */
        public final static Property Active = new Property(9, boolean.class, "active", false, "ACTIVE");
        public final static Property Selected = new Property(10, boolean.class, "selected", false, "SELECTED");
        public final static Property Nome = new Property(11, String.class, "nome", false, "NOME");
        public final static Property Nome_prof = new Property(12, String.class, "nome_prof", false, "NOME_PROF");
    }

    /**
     * Set only by the two-argument constructor. attachEntity, getSelectDeep and loadCurrentDeep
     * all read it, so deep queries need a DAO built with a session.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so this instance suits only non-deep operations.
     */
    public AulaDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so this DAO can reach the ProfessorDao's columns and loader during deep
     * reads.
     */
    public AulaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when requested, so creating an existing table does not raise an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PROFESSOR_ID and NOME_PROF are the only data columns without NOT NULL, matching the two
        // fields bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"AULA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROFESSOR_ID\" INTEGER," + // 1: professorId
                "\"DESCRICAO\" TEXT NOT NULL ," + // 2: descricao
                "\"DATA\" INTEGER NOT NULL ," + // 3: data
                "\"DIA\" TEXT NOT NULL ," + // 4: dia
                "\"HORA_INICIAL_PREVISTA\" TEXT NOT NULL ," + // 5: hora_inicial_prevista
                "\"HORA_FINAL_PREVISTA\" TEXT NOT NULL ," + // 6: hora_final_prevista
                "\"HORA_INICIAL\" TEXT NOT NULL ," + // 7: hora_inicial
                "\"HORA_FINAL\" TEXT NOT NULL ," + // 8: hora_final
                "\"ACTIVE\" INTEGER NOT NULL ," + // 9: active
                "\"SELECTED\" INTEGER NOT NULL ," + // 10: selected
                "\"NOME\" TEXT NOT NULL ," + // 11: nome
                "\"NOME_PROF\" TEXT);"); // 12: nome_prof
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing AULA table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AULA\"";
        db.execSQL(sql);
    }

    /**
     * Binds ordinal n at index n + 1; for example, Descricao (ordinal 2) goes to slot 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Aula entity) {
        // The statement is reused, so clearing it keeps a skipped optional slot NULL rather than
        // holding the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // An Aula without a professor leaves slot 2 NULL. The LEFT JOIN in deep loads then yields
        // no Professor for it.
        Long professorId = entity.getProfessorId();
        if (professorId != null) {
            stmt.bindLong(2, professorId);
        }
        stmt.bindString(3, entity.getDescricao());
        // The date is stored as epoch milliseconds via getTime(), so data must be non-null when
        // saving.
        stmt.bindLong(4, entity.getData().getTime());
        stmt.bindString(5, entity.getDia());
        stmt.bindString(6, entity.getHora_inicial_prevista());
        stmt.bindString(7, entity.getHora_final_prevista());
        stmt.bindString(8, entity.getHora_inicial());
        stmt.bindString(9, entity.getHora_final());
        // true becomes 1L and false becomes 0L; readEntity reverses this with getShort(...) != 0.
        stmt.bindLong(10, entity.getActive() ? 1L: 0L);
        stmt.bindLong(11, entity.getSelected() ? 1L: 0L);
        stmt.bindString(12, entity.getNome());
 
        // The only optional text column, bound only when set.
        String nome_prof = entity.getNome_prof();
        if (nome_prof != null) {
            stmt.bindString(13, nome_prof);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for raw Android statements. Both must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Aula entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long professorId = entity.getProfessorId();
        if (professorId != null) {
            stmt.bindLong(2, professorId);
        }
        stmt.bindString(3, entity.getDescricao());
        stmt.bindLong(4, entity.getData().getTime());
        stmt.bindString(5, entity.getDia());
        stmt.bindString(6, entity.getHora_inicial_prevista());
        stmt.bindString(7, entity.getHora_final_prevista());
        stmt.bindString(8, entity.getHora_inicial());
        stmt.bindString(9, entity.getHora_final());
        stmt.bindLong(10, entity.getActive() ? 1L: 0L);
        stmt.bindLong(11, entity.getSelected() ? 1L: 0L);
        stmt.bindString(12, entity.getNome());
 
        String nome_prof = entity.getNome_prof();
        if (nome_prof != null) {
            stmt.bindString(13, nome_prof);
        }
    }

    /**
     * After the superclass registers the entity, it receives this DAO's session through
     * __setDaoSession.
     */
    @Override
    protected final void attachEntity(Aula entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of this entity's block. NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Aula readEntity(Cursor cursor, int offset) {
    	// Creates an Aula from the 13 columns starting at offset. Nullable id, professorId and
    	// nome_prof are checked with isNull; the booleans are decoded as nonzero means true.
    	Aula entity = new Aula( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // professorId
            cursor.getString(offset + 2), // descricao
            new java.util.Date(cursor.getLong(offset + 3)), // data
            cursor.getString(offset + 4), // dia
            cursor.getString(offset + 5), // hora_inicial_prevista
            cursor.getString(offset + 6), // hora_final_prevista
            cursor.getString(offset + 7), // hora_inicial
            cursor.getString(offset + 8), // hora_final
            cursor.getShort(offset + 9) != 0, // active
            cursor.getShort(offset + 10) != 0, // selected
            cursor.getString(offset + 11), // nome
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // nome_prof
        );
        
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Aula entity, int offset) {
        // Refreshes an existing instance field by field from the same column layout used by the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProfessorId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDescricao(cursor.getString(offset + 2));
        entity.setData(new java.util.Date(cursor.getLong(offset + 3)));
        entity.setDia(cursor.getString(offset + 4));
        entity.setHora_inicial_prevista(cursor.getString(offset + 5));
        entity.setHora_final_prevista(cursor.getString(offset + 6));
        entity.setHora_inicial(cursor.getString(offset + 7));
        entity.setHora_final(cursor.getString(offset + 8));
        // Any nonzero stored value reads as true, not just 1.
        entity.setActive(cursor.getShort(offset + 9) != 0);
        entity.setSelected(cursor.getShort(offset + 10) != 0);
        entity.setNome(cursor.getString(offset + 11));
        entity.setNome_prof(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Aula entity, long rowId) {
        // Stores the rowid SQLite returned for the insert as the entity's id, which equals _id for
        // this AUTOINCREMENT key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Aula entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Aula entity) {
        // Dereferences the entity, so a null entity throws NullPointerException. An id of null
        // means the Aula has not been inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing Aula instances in place.
        return true;
    }
    
    /**
     * Cached deep-select prefix, built on first use and reused afterwards.
     */
    private String selectDeep;
    
    /**
     * Builds the prefix once, in the form SELECT T.<aula columns>,T0.<professor columns> FROM AULA
     * T LEFT JOIN PROFESSOR T0 ON T."PROFESSOR_ID"=T0."_id". Aula columns come first, so a row
     * holds the 13 Aula columns followed by the Professor columns.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getProfessorDao().getAllColumns());
            builder.append(" FROM AULA T");
            // A LEFT JOIN keeps Aula rows whose PROFESSOR_ID is NULL or has no matching professor;
            // the T0 columns are then NULL.
            builder.append(" LEFT JOIN PROFESSOR T0 ON T.\"PROFESSOR_ID\"=T0.\"_id\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads the Aula block at column 0, then the Professor block starting at offset = number of
     * Aula columns. With 13 Aula columns, the Professor's first column is at index 13.
     */
    protected Aula loadCurrentDeep(Cursor cursor, boolean lock) {
        Aula entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Professor professor = loadCurrentOther(daoSession.getProfessorDao(), cursor, offset);
        entity.setProfessor(professor);

        return entity;    
    }

    /**
     * Loads one Aula and its Professor by primary key. assertSinglePk requires exactly one key
     * column. A null key returns null without running a query.
     */
    public Aula loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? so the key is passed as a bound argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result returns null. If the cursor is not on the last row after
            // moveToFirst, more than one row matched, and an IllegalStateException reports the
            // count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock = true because only one row is read, so no lock is held around it.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed in every case, including the early null return and the
            // exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new Aula objects. */
    public List<Aula> loadAllDeepFromCursor(Cursor cursor) {
        // The list is pre-sized to the row count, so an empty cursor returns an empty list.
        int count = cursor.getCount();
        List<Aula> list = new ArrayList<Aula>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and space is reserved for count
            // entries. For that reason, each loadCurrentDeep call passes lock = false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Wraps the list loading so the cursor is always closed, which lets queryDeep hand off its
     * cursor.
     */
    protected List<Aula> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Aula> queryDeep(String where, String... selectionArg) {
        // The where argument is appended right after the join clause, so it must include its own
        // WHERE keyword and use the T and T0 aliases. For example, "WHERE T.\"ACTIVE\"=?" with
        // argument "1" returns the active classes with their professors.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
