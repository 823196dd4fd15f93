/*
 * Wraps greenDAO access to Habilidade rows: single and batch insert, delete, reading all rows and
 * clearing the table. Each operation catches its exception, shows a toast and prints the stack
 * trace, so callers get no error back, and the read returns an empty list on failure.
 */
package br.com.taltenia.gbapp_professor.db.business;

import android.content.Context;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.Habilidade;
import br.com.taltenia.gbapp_professor.db.model.HabilidadeDao;

import java.util.ArrayList;
import java.util.List;

public class HabilidadeBusiness extends Business {

    //----------- VARIAVEIS ---------------------//
    HabilidadeDao habilidadeDao;
    //END------- VARIAVEIS ---------------------//

    //----------- CONSTRUTORES ---------------------//
    public HabilidadeBusiness(Context context) {
        super(context);
        // init must run before any other call, since it is what sets habilidadeDao.
        init();
    }
    //END------- CONSTRUTORES ---------------------//

    //----------- IMPLEMENTACAO ABSTRACT METHOD ---------------------//
    @Override
    public void init() {
        initializeDB();
        habilidadeDao = getDaoSession().getHabilidadeDao();
    }
    //END----- IMPLEMENTACAO ABSTRACT METHOD ---------------------//

    //----------- METODOS ---------------------//

    public void insert(Habilidade habilidade) {
        try {
            habilidadeDao.insert(habilidade);
        }catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_habilidade_business_insert_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void insertList(List<Habilidade> listHabilidade) {
        try {
            // One transaction for the whole list, so if any row fails none of them remain stored.
            habilidadeDao.insertInTx(listHabilidade);
        }catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_habilidade_business_insertlist_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void delete(Habilidade habilidade){
        try {
            // greenDAO deletes by the entity key, so the object passed must carry the id of a
            // stored row; a missing key ends in the toast.
            habilidadeDao.delete(habilidade);
        }catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_habilidade_business_delete_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public List<Habilidade> getAll(){
        try {
            return habilidadeDao.queryBuilder().list();

        }catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_habilidade_business_getall_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // Reached only after a failure, so an empty list can mean either no rows or a failed
        // query.
        return new ArrayList<>();
    }

    public void deleteAll() {
        try {
            habilidadeDao.deleteAll();
        }catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_habilidade_business_deleteall_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    //END------- METODOS ---------------------//

}
