/*
 * Wraps the greenDAO AulaDao, which init obtains after Business opens the database and builds the
 * session. Errors are caught, printed and shown as a toast, except in alterarProfessor, which only
 * prints them; list reads return an empty list on failure. getActive builds on getAll, so it sees
 * Aula rows in order of Hora_inicial_prevista.
 */
package br.com.taltenia.gbapp_professor.db.business;

import android.content.Context;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.Aula;
import br.com.taltenia.gbapp_professor.db.model.AulaDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Faz a comunicação {@link Aula}
 */

public class AulaBusiness extends Business {
    AulaDao aulaDao;

    public AulaBusiness(Context context) {
        super(context);
        this.init();
    }

    public void init() {
        this.initializeDB();
        this.aulaDao = this.getDaoSession().getAulaDao();
    }

    public void insert(Aula aula){
        try {
            this.aulaDao.insert(aula);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_aula_business_insert_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void insertList(List<Aula> aulaList) {
        try {
            this.aulaDao.insertInTx(aulaList);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_aula_business_insertlist_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void delete(Aula aula) {
        try {
            this.aulaDao.delete(aula);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_aula_business_delete_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Sorted ascending by Hora_inicial_prevista; getActive relies on this order.
     */
    public List<Aula> getAll() {
        try {
            return this.aulaDao.queryBuilder().orderAsc(AulaDao.Properties.Hora_inicial_prevista).list();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_aula_business_getall_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void deleteAll() {
        try {
            this.aulaDao.deleteAll();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_aula_business_deleteall_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Writes every field of the given Aula back to its row, not only the professor. Apart from the
     * stack trace, a failure goes unreported.
     */
    public void alterarProfessor(Aula aula) {
        try {
            this.aulaDao.update(aula);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Aula> getAulaFromThisProfessor(Long id_professor) {
        try {
            return this.aulaDao.queryBuilder().where(AulaDao.Properties.ProfessorId.eq(id_professor)).list();
        } catch (Exception e) {
            Toast.makeText(getContext(), String.format(getContext().getString(R.string.ts_aula_business_getaulafromthisprofessor_error), id_professor), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Returns the first Aula whose active flag is set, which is the earliest by
     * Hora_inicial_prevista when several are active. Returns null when none is active, and also
     * when getAll failed and gave an empty list.
     */
    public Aula getActive() {
        for(Aula aula: getAll())
            if(aula.getActive())
                return aula;

        return null;
    }

}
