/*
 * Central entry point for this greenDAO schema at version 7. It creates or drops the fifteen
 * entity tables, registers one DAO class per entity, and hands out DaoSession objects built from
 * those registrations. A typical path starts with an OpenHelper opening the database, whose
 * onCreate runs createAllTables. A DaoMaster then wraps that database, and newSession produces a
 * session that clones the registered configs. The master and both helpers share SCHEMA_VERSION, so
 * raising it makes Android call onUpgrade on a database stored with a lower version.
 */
package br.com.taltenia.gbapp_professor.db.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 7): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helpers, so the version the helpers compare
     * against and the one the master reports never differ.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, any table that already exists is left untouched. With false, as
        // onCreate passes, execSQL fails on the first table that already exists, so false only
        // suits a brand-new database file.
        AlunoDao.createTable(db, ifNotExists);
        AlunoTotemDao.createTable(db, ifNotExists);
        AulaDao.createTable(db, ifNotExists);
        AvaliacaoAlunoDao.createTable(db, ifNotExists);
        AvaliacaoAlunoHabilidadeDao.createTable(db, ifNotExists);
        GraduacaoDao.createTable(db, ifNotExists);
        HabilidadeDao.createTable(db, ifNotExists);
        LoginDao.createTable(db, ifNotExists);
        OAuth2Dao.createTable(db, ifNotExists);
        PerguntaDao.createTable(db, ifNotExists);
        PerguntaJoinRespostaDao.createTable(db, ifNotExists);
        ProfessorDao.createTable(db, ifNotExists);
        QuestionarioDao.createTable(db, ifNotExists);
        RespostaDao.createTable(db, ifNotExists);
        PresencaDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table that was never created is skipped. With false, execSQL fails
        // on the first absent table and stops before dropping the ones listed after it.
        AlunoDao.dropTable(db, ifExists);
        AlunoTotemDao.dropTable(db, ifExists);
        AulaDao.dropTable(db, ifExists);
        AvaliacaoAlunoDao.dropTable(db, ifExists);
        AvaliacaoAlunoHabilidadeDao.dropTable(db, ifExists);
        GraduacaoDao.dropTable(db, ifExists);
        HabilidadeDao.dropTable(db, ifExists);
        LoginDao.dropTable(db, ifExists);
        OAuth2Dao.dropTable(db, ifExists);
        PerguntaDao.dropTable(db, ifExists);
        PerguntaJoinRespostaDao.dropTable(db, ifExists);
        ProfessorDao.dropTable(db, ifExists);
        QuestionarioDao.dropTable(db, ifExists);
        RespostaDao.dropTable(db, ifExists);
        PresencaDao.dropTable(db, ifExists);
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}. */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade before returning,
        // so the tables exist by the time the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface so both constructors end in
        // the same registration code.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call puts a DaoConfig for that DAO into daoConfigMap. DaoSession
        // looks each one up by class, so a DAO left out here makes daoConfigMap.get return null
        // and the session constructor fail on clone.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AlunoDao.class);
        registerDaoClass(AlunoTotemDao.class);
        registerDaoClass(AulaDao.class);
        registerDaoClass(AvaliacaoAlunoDao.class);
        registerDaoClass(AvaliacaoAlunoHabilidadeDao.class);
        registerDaoClass(GraduacaoDao.class);
        registerDaoClass(HabilidadeDao.class);
        registerDaoClass(LoginDao.class);
        registerDaoClass(OAuth2Dao.class);
        registerDaoClass(PerguntaDao.class);
        registerDaoClass(PerguntaJoinRespostaDao.class);
        registerDaoClass(ProfessorDao.class);
        registerDaoClass(QuestionarioDao.class);
        registerDaoClass(RespostaDao.class);
        registerDaoClass(PresencaDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches entities by key, so loading the same row twice through one session
        // returns the same Java object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the cache behaviour, for example IdentityScopeType.None to get a
        // fresh object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The version given here is the one SQLiteOpenHelper compares with the stored version
            // to choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the database file has no tables yet, which is why createAllTables is
            // called without IF NOT EXISTS.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row is lost here: tables are dropped with IF EXISTS, so tables missing from
            // the old schema do not abort the loop, and onCreate then builds the current schema
            // from scratch.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
