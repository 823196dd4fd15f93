/*
 * Maps PerguntaJoinResposta objects to and from the PERGUNTA_JOIN_RESPOSTA table through
 * greenDAO's AbstractDao, which calls the bind methods to fill insert and update statements and
 * the read methods to turn cursor rows back into objects. Column positions are fixed in three
 * places that must change together: the Properties ordinals, the 1-based bind indexes (ordinal +
 * 1) and the cursor offsets (offset + ordinal). The table has no primary key and the key type is
 * Void, so every key method reports that no key exists and rows cannot be fetched, updated or
 * deleted by key through this DAO.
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
 * DAO for table "PERGUNTA_JOIN_RESPOSTA".
*/
public class PerguntaJoinRespostaDao extends AbstractDao<PerguntaJoinResposta, Void> {

    /**
     * Same table name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "PERGUNTA_JOIN_RESPOSTA";

    /**
     * Properties of entity PerguntaJoinResposta.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, the fourth (false for every property here)
         * marks that the column is not a primary key, and the last is the SQL column name used in
         * QueryBuilder conditions.
         */
        public final static Property Codigo = new Property(0, long.class, "codigo", false, "CODIGO");
        public final static Property Texto = new Property(1, String.class, "texto", false, "TEXTO");
        public final static Property Data_cadastro = new Property(2, String.class, "data_cadastro", false, "DATA_CADASTRO");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property _idResposta = new Property(4, long.class, "_idResposta", false, "_ID_RESPOSTA");
        public final static Property Tipo_resposta = new Property(5, int.class, "tipo_resposta", false, "TIPO_RESPOSTA");
        public final static Property Fk_questionario = new Property(6, long.class, "fk_questionario", false, "FK_QUESTIONARIO");
        public final static Property Fk_pta_codigo = new Property(7, long.class, "fk_pta_codigo", false, "FK_PTA_CODIGO");
        public final static Property Resposta = new Property(8, String.class, "resposta", false, "RESPOSTA");
        public final static Property IdAluno = new Property(9, Long.class, "idAluno", false, "ID_ALUNO");
        public final static Property AlunoNome = new Property(10, String.class, "alunoNome", false, "ALUNO_NOME");
        public final static Property Foto = new Property(11, String.class, "foto", false, "FOTO");
    }


    public PerguntaJoinRespostaDao(DaoConfig config) {
        super(config);
    }
    
    public PerguntaJoinRespostaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, creating an existing table makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only RESPOSTA and FOTO are created without NOT NULL, matching the two fields that
        // bindValues and readEntity treat as optional.
        db.execSQL("CREATE TABLE " + constraint + "\"PERGUNTA_JOIN_RESPOSTA\" (" + //
                "\"CODIGO\" INTEGER NOT NULL ," + // 0: codigo
                "\"TEXTO\" TEXT NOT NULL ," + // 1: texto
                "\"DATA_CADASTRO\" TEXT NOT NULL ," + // 2: data_cadastro
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"_ID_RESPOSTA\" INTEGER NOT NULL ," + // 4: _idResposta
                "\"TIPO_RESPOSTA\" INTEGER NOT NULL ," + // 5: tipo_resposta
                "\"FK_QUESTIONARIO\" INTEGER NOT NULL ," + // 6: fk_questionario
                "\"FK_PTA_CODIGO\" INTEGER NOT NULL ," + // 7: fk_pta_codigo
                "\"RESPOSTA\" TEXT," + // 8: resposta
                "\"ID_ALUNO\" INTEGER NOT NULL ," + // 9: idAluno
                "\"ALUNO_NOME\" TEXT NOT NULL ," + // 10: alunoNome
                "\"FOTO\" TEXT);"); // 11: foto
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails with an SQLite error instead of
        // being a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERGUNTA_JOIN_RESPOSTA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PerguntaJoinResposta entity) {
        // Statements are reused between rows, so bindings are cleared first; otherwise a null
        // resposta or foto would keep the previous row's value instead of becoming NULL.
        stmt.clearBindings();
        // Parameter n fills the column of ordinal n-1, e.g. bindLong(5, ...) fills _ID_RESPOSTA,
        // ordinal 4.
        stmt.bindLong(1, entity.getCodigo());
        stmt.bindString(2, entity.getTexto());
        stmt.bindString(3, entity.getData_cadastro());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.get_idResposta());
        stmt.bindLong(6, entity.getTipo_resposta());
        stmt.bindLong(7, entity.getFk_questionario());
        stmt.bindLong(8, entity.getFk_pta_codigo());
 
        // An unbound parameter stays NULL after clearBindings, which is how a null resposta is
        // stored.
        String resposta = entity.getResposta();
        if (resposta != null) {
            stmt.bindString(9, resposta);
        }
        stmt.bindLong(10, entity.getIdAluno());
        stmt.bindString(11, entity.getAlunoNome());
 
        String foto = entity.getFoto();
        if (foto != null) {
            stmt.bindString(12, foto);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for the raw Android SQLiteStatement; the
     * two must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PerguntaJoinResposta entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCodigo());
        stmt.bindString(2, entity.getTexto());
        stmt.bindString(3, entity.getData_cadastro());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.get_idResposta());
        stmt.bindLong(6, entity.getTipo_resposta());
        stmt.bindLong(7, entity.getFk_questionario());
        stmt.bindLong(8, entity.getFk_pta_codigo());
 
        String resposta = entity.getResposta();
        if (resposta != null) {
            stmt.bindString(9, resposta);
        }
        stmt.bindLong(10, entity.getIdAluno());
        stmt.bindString(11, entity.getAlunoNome());
 
        String foto = entity.getFoto();
        if (foto != null) {
            stmt.bindString(12, foto);
        }
    }

    /**
     * Always null because the entity has no key column.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public PerguntaJoinResposta readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the same code works when these columns follow
        // other columns in a joined cursor; with offset 3, for example, texto is read from cursor
        // column 4.
        PerguntaJoinResposta entity = new PerguntaJoinResposta( //
            cursor.getLong(offset + 0), // codigo
            cursor.getString(offset + 1), // texto
            cursor.getString(offset + 2), // data_cadastro
            cursor.getInt(offset + 3), // status
            cursor.getLong(offset + 4), // _idResposta
            cursor.getInt(offset + 5), // tipo_resposta
            cursor.getLong(offset + 6), // fk_questionario
            cursor.getLong(offset + 7), // fk_pta_codigo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // resposta
            cursor.getLong(offset + 9), // idAluno
            cursor.getString(offset + 10), // alunoNome
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // foto
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity in place instead of creating a new one;
     * nullable columns get the same isNull checks as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, PerguntaJoinResposta entity, int offset) {
        entity.setCodigo(cursor.getLong(offset + 0));
        entity.setTexto(cursor.getString(offset + 1));
        entity.setData_cadastro(cursor.getString(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.set_idResposta(cursor.getLong(offset + 4));
        entity.setTipo_resposta(cursor.getInt(offset + 5));
        entity.setFk_questionario(cursor.getLong(offset + 6));
        entity.setFk_pta_codigo(cursor.getLong(offset + 7));
        entity.setResposta(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIdAluno(cursor.getLong(offset + 9));
        entity.setAlunoNome(cursor.getString(offset + 10));
        entity.setFoto(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /**
     * Returns null and leaves the entity unchanged, since there is no key field to receive the
     * SQLite row id.
     */
    @Override
    protected final Void updateKeyAfterInsert(PerguntaJoinResposta entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(PerguntaJoinResposta entity) {
        return null;
    }

    /**
     * Always false, so every instance is reported as having no key.
     */
    @Override
    public boolean hasKey(PerguntaJoinResposta entity) {
        return false;
    }

    /**
     * True lets greenDAO use the in-place readEntity overload to update existing objects.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
