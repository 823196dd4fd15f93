/*
 * Stores Presenca records in the PRESENCA table and loads them either alone or "deep", together
 * with the Aluno row that PESSOA_ID points to. Plain loads go through the bind and read methods
 * used by AbstractDao. Deep loads build one cached LEFT JOIN query, read the Presenca columns
 * first and the Aluno columns after them from the same cursor row, and attach the Aluno to the
 * Presenca. The DaoSession passed to the two-argument constructor is needed both to attach
 * entities and to reach AlunoDao for deep loads.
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
 * DAO for table "PRESENCA".
*/
public class PresencaDao extends AbstractDao<Presenca, Long> {

    public static final String TABLENAME = "PRESENCA";

    /**
     * Properties of entity Presenca.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key; it is a boxed Long so that null can mean the
         * entity has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Data = new Property(1, java.util.Date.class, "data", false, "DATA");
        public final static Property PessoaId = new Property(2, Long.class, "pessoaId", false, "PESSOA_ID");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity and every deep-load
     * method depend on it.
     */
    private DaoSession daoSession;


    public PresencaDao(DaoConfig config) {
        super(config);
    }
    
    public PresencaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite choose _id when none is bound; DATA holds a Date as
        // milliseconds since the epoch.
        db.execSQL("CREATE TABLE " + constraint + "\"PRESENCA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATA\" INTEGER NOT NULL ," + // 1: data
                "\"PESSOA_ID\" INTEGER);"); // 2: pessoaId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRESENCA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Presenca entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound (NULL), so SQLite assigns a new row id, which
        // updateKeyAfterInsert then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // getTime() is called directly, so getData() must not be null when the entity is saved.
        stmt.bindLong(2, entity.getData().getTime());
 
        Long pessoaId = entity.getPessoaId();
        if (pessoaId != null) {
            stmt.bindLong(3, pessoaId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Presenca entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getData().getTime());
 
        Long pessoaId = entity.getPessoaId();
        if (pessoaId != null) {
            stmt.bindLong(3, pessoaId);
        }
    }

    /**
     * Gives each entity the session it belongs to so that it can later resolve related objects
     * such as its Aluno.
     */
    @Override
    protected final void attachEntity(Presenca entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Null when the _id column is NULL, otherwise the row id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Presenca readEntity(Cursor cursor, int offset) {
        // DATA is rebuilt from the stored milliseconds, so a saved Date reads back with the same
        // getTime() value.
        Presenca entity = new Presenca( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            new java.util.Date(cursor.getLong(offset + 1)), // data
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // pessoaId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Presenca entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setData(new java.util.Date(cursor.getLong(offset + 1)));
        entity.setPessoaId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /**
     * Called after an insert: writes SQLite's new row id into the entity and returns it as the
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Presenca entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Presenca entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Presenca entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds the join query once and caches it in selectDeep. The LEFT JOIN keeps Presenca rows
     * with no matching Aluno, whose Aluno columns then come back as NULL. The trailing space lets
     * callers append a WHERE clause directly.
     */
    protected String getSelectDeep() {
		if (selectDeep == null) {
			StringBuilder builder = new StringBuilder("SELECT ");
			SqlUtils.appendColumns(builder, "T", getAllColumns());
			builder.append(',');
			SqlUtils.appendColumns(builder, "T0", daoSession.getAlunoDao().getAllColumns());
			builder.append(" FROM PRESENCA T");
			builder.append(" LEFT JOIN ALUNO T0 ON T.\"PESSOA_ID\"=T0.\"_id\"");
			builder.append(' ');
			selectDeep = builder.toString();
		}
		return selectDeep;
	}
    
    protected Presenca loadCurrentDeep(Cursor cursor, boolean lock) {
		// lock controls whether the identity scope is locked for this single row; callers that
		// already hold the lock pass false.
		Presenca entity = loadCurrent(cursor, 0, lock);
		// Aluno columns start right after this DAO's own columns; with its three columns the
		// offset is 3.
		int offset = getAllColumns().length;

		Aluno aluno = loadCurrentOther(daoSession.getAlunoDao(), cursor, offset);
		entity.setAluno(aluno);

		return entity;    
    }
    
    public Presenca loadDeep(Long key) {
		// Deep loading by key requires exactly one primary-key column; a null key returns null
		// without running a query.
		assertSinglePk();
		if (key == null) {
			return null;
		}

		StringBuilder builder = new StringBuilder(getSelectDeep());
		builder.append("WHERE ");
		// Appends a condition on T's primary-key column with one ? placeholder, filled from
		// keyArray.
		SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
		String sql = builder.toString();
		
		String[] keyArray = new String[] { key.toString() };
		Cursor cursor = db.rawQuery(sql, keyArray);
		
		try {
			// No row gives null and a second row raises IllegalStateException; the cursor is
			// closed in finally in every case.
			boolean available = cursor.moveToFirst();
			if (!available) {
				return null;
			} else if (!cursor.isLast()) {
				throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
			}
			return loadCurrentDeep(cursor, true);
		} finally {
			cursor.close();
		}
	}
    
	/** Reads all available rows from the given cursor and returns a list of new Presenca objects. */
    public List<Presenca> loadAllDeepFromCursor(Cursor cursor) {
		int count = cursor.getCount();
		List<Presenca> list = new ArrayList<Presenca>(count);
		
		// For an empty cursor moveToFirst is false and an empty list is returned.
		if (cursor.moveToFirst()) {
			// The identity scope is locked once for the whole batch and sized for count rows,
			// which is why loadCurrentDeep is called with lock false inside the loop.
			if (identityScope != null) {
				identityScope.lock();
				identityScope.reserveRoom(count);
			}
			try {
				do {
					list.add(loadCurrentDeep(cursor, false));
				} while (cursor.moveToNext());
			} finally {
				if (identityScope != null) {
					identityScope.unlock();
				}
			}
		}
		return list;
	}
    
	/**
	 * Closes the cursor even when reading throws.
	 */
	protected List<Presenca> loadDeepAllAndCloseCursor(Cursor cursor) {
		try {
			return loadAllDeepFromCursor(cursor);
		} finally {
			cursor.close();
		}
	}
    

	/** A raw-style query where you can pass any WHERE clause and arguments. */
	public List<Presenca> queryDeep(String where, String... selectionArg) {
		// where is appended straight after the join, so it must begin with a keyword such as WHERE
		// and qualify columns with the aliases T (Presenca) or T0 (Aluno); selectionArg fills its
		// ? placeholders in order.
		Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
		return loadDeepAllAndCloseCursor(cursor);
	}
 

    /**
     * Built lazily by getSelectDeep; null until the first deep query.
     */
    private String selectDeep;

}
