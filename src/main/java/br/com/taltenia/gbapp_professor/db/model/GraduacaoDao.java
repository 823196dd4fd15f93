/*
 * Maps Graduacao entities to rows of the GRADUACAO table and back, and adds deep loads that join
 * each row to its ALUNO row through PESSOA_ID. The Properties ordinals fix the column order used
 * throughout: bindValues writes in it, readEntity reads at the same offsets, and the deep query
 * appends AlunoDao's columns after this table's six. That is why loadCurrentDeep starts reading
 * the Aluno at getAllColumns().length. Deep queries and attachEntity depend on the DaoSession from
 * the two-argument constructor; the one-argument constructor leaves it null.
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
 * DAO for table "GRADUACAO".
*/
public class GraduacaoDao extends AbstractDao<Graduacao, Long> {

    public static final String TABLENAME = "GRADUACAO";

    /**
     * Properties of entity Graduacao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. The
         * ordinal is the position bindValues and readEntity use, here index 0 for the _id key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as epoch milliseconds in an INTEGER column, written with getTime and read back
         * with new Date(long).
         */
        public final static Property Data = new Property(1, Date.class, "data", false, "DATA");
        public final static Property Faixa = new Property(2, String.class, "faixa", false, "FAIXA");
        public final static Property Tipo = new Property(3, int.class, "tipo", false, "TIPO");
        public final static Property PessoaId = new Property(4, Long.class, "pessoaId", false, "PESSOA_ID");
        /**
         * Stored as INTEGER 1 or 0.
         */
        public final static Property HasChanged = new Property(5, boolean.class, "hasChanged", false, "HAS_CHANGED");
    }

    /**
     * Set only by the two-argument constructor. getSelectDeep, loadCurrentDeep and attachEntity
     * all use it.
     */
    private DaoSession daoSession;


    public GraduacaoDao(DaoConfig config) {
        super(config);
    }
    
    public GraduacaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With "_id" declared INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns the id when the
        // insert leaves it NULL. Every other column is NOT NULL, so an entity needs all five
        // values before insert.
        db.execSQL("CREATE TABLE " + constraint + "\"GRADUACAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATA\" INTEGER NOT NULL ," + // 1: data
                "\"FAIXA\" TEXT NOT NULL ," + // 2: faixa
                "\"TIPO\" INTEGER NOT NULL ," + // 3: tipo
                "\"PESSOA_ID\" INTEGER NOT NULL ," + // 4: pessoaId
                "\"HAS_CHANGED\" INTEGER NOT NULL );"); // 5: hasChanged
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRADUACAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Graduacao entity) {
        // Clearing first matters because statements are reused. Without it, an entity with a null
        // id would be inserted with the previous entity's id still bound at index 1. With the
        // binding cleared, that slot stays NULL and SQLite picks the id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are the property ordinal plus one. A null data or faixa makes these calls
        // fail rather than write NULL into a NOT NULL column.
        stmt.bindLong(2, entity.getData().getTime());
        stmt.bindString(3, entity.getFaixa());
        stmt.bindLong(4, entity.getTipo());
        stmt.bindLong(5, entity.getPessoaId());
        // true becomes 1 and false becomes 0, the form readEntity decodes with a non-zero test.
        stmt.bindLong(6, entity.getHasChanged() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Graduacao entity) {
        // Same binding for the platform statement type. Both overloads must keep identical indexes
        // or inserts and updates through the two paths would write different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getData().getTime());
        stmt.bindString(3, entity.getFaixa());
        stmt.bindLong(4, entity.getTipo());
        stmt.bindLong(5, entity.getPessoaId());
        stmt.bindLong(6, entity.getHasChanged() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Graduacao entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session. With the one-argument constructor that session is
        // null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this table's columns do not start at index 0. A
        // NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Graduacao readEntity(Cursor cursor, int offset) {
        // Offsets follow the Properties ordinals. For example, DATA holding 86400000 becomes a
        // Date one day after the epoch, and HAS_CHANGED holding 0 becomes false.
        Graduacao entity = new Graduacao( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            new Date(cursor.getLong(offset + 1)), // data
            cursor.getString(offset + 2), // faixa
            cursor.getInt(offset + 3), // tipo
            cursor.getLong(offset + 4), // pessoaId
            cursor.getShort(offset + 5) != 0 // hasChanged
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Graduacao entity, int offset) {
        // Refreshes an existing object in place instead of creating a new one, using the same
        // offsets as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setData(new Date(cursor.getLong(offset + 1)));
        entity.setFaixa(cursor.getString(offset + 2));
        entity.setTipo(cursor.getInt(offset + 3));
        entity.setPessoaId(cursor.getLong(offset + 4));
        entity.setHasChanged(cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Graduacao entity, long rowId) {
        // Because "_id" is an INTEGER PRIMARY KEY, the rowid SQLite returns from the insert is the
        // new id, so it is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Graduacao entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Graduacao entity) {
        // Returns false for an entity whose id was never set, as before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for Graduacao rows.
        return true;
    }
    
    /**
     * Cached SELECT prefix for the joined query. It is built on first use and then reused for the
     * life of this DAO.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Produces a prefix like SELECT T."_id",…,T0."_id",… FROM GRADUACAO T LEFT JOIN ALUNO
            // T0 ON T."PESSOA_ID"=T0."_id". The LEFT JOIN keeps graduations whose PESSOA_ID
            // matches no ALUNO row, with those Aluno columns NULL.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAlunoDao().getAllColumns());
            builder.append(" FROM GRADUACAO T");
            builder.append(" LEFT JOIN ALUNO T0 ON T.\"PESSOA_ID\"=T0.\"_id\"");
            // The trailing space lets loadDeep and queryDeep append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Graduacao loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the Graduacao from column 0. The lock flag tells the base class whether to take
        // the identity-scope lock itself.
        Graduacao entity = loadCurrent(cursor, 0, lock);
        // With six Graduacao columns, the offset is 6, so the Aluno columns are read from index 6
        // onward.
        int offset = getAllColumns().length;

        Aluno aluno = loadCurrentOther(daoSession.getAlunoDao(), cursor, offset);
         // The aluno is set only when the joined row produced one. When the LEFT JOIN found no
         // match, the entity's aluno field is left as it was.
         if(aluno != null) {
            entity.setAluno(aluno);
        }

        return entity;    
    }

    public Graduacao loadDeep(Long key) {
        // The WHERE clause below binds a single value, so the key must be a single column.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? and binds the key as its decimal string, for example 42 becomes "42".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row returns null, and more than one row raises an exception. Since the
            // join is on ALUNO's primary key, one graduation yields at most one row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no outer loop holds the identity-scope lock here.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the return of null and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Graduacao objects. */
    public List<Graduacao> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front. An empty cursor returns an empty list and
        // never touches the identity scope.
        int count = cursor.getCount();
        List<Graduacao> list = new ArrayList<Graduacao>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The lock is held for the whole loop, which is why each row is read with lock
                // false. reserveRoom sizes the cache for count entries. The finally block releases
                // the lock even if a row fails to read.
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
     * Closes the cursor after reading, whether or not reading succeeded.
     */
    protected List<Graduacao> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Graduacao> queryDeep(String where, String... selectionArg) {
        // The where string is appended right after the prefix's trailing space, so it must start
        // with WHERE. Columns need the T or T0 alias because both tables have "_id", for example
        // queryDeep("WHERE T.\"TIPO\"=?", "2").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
