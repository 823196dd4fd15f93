/*
 * Maps Pergunta objects to the PERGUNTA table for greenDAO. bindValues writes the six fields into
 * insert and update statements at parameters 1 to 6. readEntity builds or refills an entity from
 * cursor columns offset to offset + 5, and updateKeyAfterInsert writes the rowid back into codigo.
 * Properties, createTable and these methods all share that single column order. The two text
 * fields are nullable and bound only when set, while status, answer type and fk_questionario are
 * primitives bound on every write.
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
 * DAO for table "PERGUNTA".
 * The key column is _id and holds the server's question code (the raw SQL joins on pergunta._id).
 * No column may share a name with RESPOSTA or ALUNO columns: those are read unqualified from joins.
*/
public class PerguntaDao extends AbstractDao<Pergunta, Long> {

    public static final String TABLENAME = "PERGUNTA";

    /**
     * Properties of entity Pergunta.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * codigo is the key property but is stored in the _id column, so queries must name _id;
         * there is no CODIGO column.
         */
        public final static Property Codigo = new Property(0, Long.class, "codigo", true, "_id");
        public final static Property Texto = new Property(1, String.class, "texto", false, "TEXTO");
        public final static Property Data_cadastro = new Property(2, String.class, "data_cadastro", false, "DATA_CADASTRO");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property Tipo_resposta = new Property(4, int.class, "tipo_resposta", false, "TIPO_RESPOSTA");
        public final static Property Fk_questionario = new Property(5, long.class, "fk_questionario", false, "FK_QUESTIONARIO");
    }


    public PerguntaDao(DaoConfig config) {
        super(config);
    }
    
    public PerguntaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Although _id is AUTOINCREMENT, a bound codigo is stored as given: inserting a question
        // with codigo 42 puts 42 in _id. SQLite chooses the value only when codigo is null.
        db.execSQL("CREATE TABLE " + constraint + "\"PERGUNTA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: codigo
                "\"TEXTO\" TEXT," + // 1: texto
                "\"DATA_CADASTRO\" TEXT," + // 2: data_cadastro
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"TIPO_RESPOSTA\" INTEGER NOT NULL ," + // 4: tipo_resposta
                "\"FK_QUESTIONARIO\" INTEGER NOT NULL );"); // 5: fk_questionario
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERGUNTA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Pergunta entity) {
        // Clearing first makes null text fields go in as SQL NULL instead of keeping values bound
        // for an earlier entity.
        stmt.clearBindings();
 
        Long codigo = entity.getCodigo();
        if (codigo != null) {
            stmt.bindLong(1, codigo);
        }
 
        String texto = entity.getTexto();
        if (texto != null) {
            stmt.bindString(2, texto);
        }
 
        String data_cadastro = entity.getData_cadastro();
        if (data_cadastro != null) {
            stmt.bindString(3, data_cadastro);
        }
        // status, tipo_resposta and fk_questionario are bound on every call, so a question whose
        // type was never set is stored with tipo_resposta 0 (text).
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getTipo_resposta());
        stmt.bindLong(6, entity.getFk_questionario());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Pergunta entity) {
        // Mirrors the DatabaseStatement overload; any column change must be applied to both.
        stmt.clearBindings();
 
        Long codigo = entity.getCodigo();
        if (codigo != null) {
            stmt.bindLong(1, codigo);
        }
 
        String texto = entity.getTexto();
        if (texto != null) {
            stmt.bindString(2, texto);
        }
 
        String data_cadastro = entity.getData_cadastro();
        if (data_cadastro != null) {
            stmt.bindString(3, data_cadastro);
        }
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getTipo_resposta());
        stmt.bindLong(6, entity.getFk_questionario());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Pergunta readEntity(Cursor cursor, int offset) {
        // offset lets a query that selects other columns first still read this entity. With offset
        // 4, codigo comes from column 4 and fk_questionario from column 9.
        Pergunta entity = new Pergunta( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // codigo
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // texto
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data_cadastro
            cursor.getInt(offset + 3), // status
            cursor.getInt(offset + 4), // tipo_resposta
            cursor.getLong(offset + 5) // fk_questionario
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Pergunta entity, int offset) {
        entity.setCodigo(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTexto(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData_cadastro(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The primitive columns are read without isNull checks because createTable declares them
        // NOT NULL.
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setTipo_resposta(cursor.getInt(offset + 4));
        entity.setFk_questionario(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Pergunta entity, long rowId) {
        // In the codigo 42 example, rowId is 42, so the entity keeps the server's code. With a
        // null codigo, the entity receives the value SQLite assigned.
        entity.setCodigo(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Pergunta entity) {
        if(entity != null) {
            return entity.getCodigo();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Pergunta entity) {
        // save uses this to choose between insert and update: a null codigo counts as a new row.
        return entity.getCodigo() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
