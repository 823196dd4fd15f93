package br.com.taltenia.gbapp_professor.db.business;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.taltenia.gbapp_professor.db.model.DaoMaster;
import br.com.taltenia.gbapp_professor.db.model.DaoSession;

/**
 * Each subclass instance owns its own connection and DaoSession. Nothing here shares them between
 * instances.
 */
public abstract class Business {
    private Context context;
    private SQLiteDatabase db;
    private DaoSession daoSession;

    public Business(Context context) {
        this.context = context;
    }

    /**
     * Every call builds a new helper and a new DaoSession, but it opens the database again only
     * when db is null or closed. greenDAO's DevOpenHelper drops and recreates all tables when the
     * schema version changes.
     */
    public void initializeDB() {
        //Inicializa o helper passando o contexto da activity, o nome do banco
        //e null como CursorFactory.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "db", null);

        if (this.db == null) {
            db = helper.getWritableDatabase(); // aqui efetivamente cria/atualiza o bd
            Log.d("Business", "initializeDB->: db==null");
        } else if (!this.db.isOpen()) {
            db = helper.getWritableDatabase(); // aqui efetivamente cria/atualiza o bd
            Log.d("Business", "initializeDB->: db!=null && !db.isOpen()");
        } else {
            Log.d("Business", "initializeDB->: db!=null && db.isOpen()");
        }

        DaoMaster master = new DaoMaster(db); // classe responsável por gerenciar o esquema
        daoSession = master.newSession();// gerencia todos os objetos DAO para um esquema específico
    }

    /**
     * Throws NullPointerException if initializeDB was never called. After closing, the DAOs need
     * initializeDB (or init) to run again before use.
     */
    public void closeDb() {
        this.db.close();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Replacing the session switches every DAO taken from it afterwards; DAOs fetched earlier keep
     * the old session.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Context getContext() {
        return context;
    }

    public abstract void init();
}
