/*
 * Wraps greenDAO access to Pergunta rows: insert, read all, read one, update and clear. Each
 * failure shows its own toast string and logs the exception under the tag. The reads fall back to
 * an empty list or to null.
 */
package br.com.taltenia.gbapp_professor.db.business;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.Pergunta;
import br.com.taltenia.gbapp_professor.db.model.PerguntaDao;

import java.util.ArrayList;
import java.util.List;

public class PerguntaBusiness extends Business {

    //----------- TAG ---------------------//
    String tag = "PerguntaBusiness";
    //END------- TAG ---------------------//

    //----------- VARIAVEIS ---------------------//
    PerguntaDao perguntaDao;
    //END----- VARIAVEIS ---------------------//

    //----------- CONSTRUTORES ---------------------//
    public PerguntaBusiness(Context context) {
        super(context);
        init();
    }
    //END----- CONSTRUTORES ---------------------//

    //----------- IMPLEMENTACAO ABSTRACT METHOD ---------------------//
    @Override
    public void init(){
        initializeDB();
        perguntaDao = getDaoSession().getPerguntaDao();
    }
    //END----- IMPLEMENTACAO ABSTRACT METHOD ---------------------//

    //----------- METODOS ---------------------//
    public void insert(Pergunta pergunta){
        try{
            perguntaDao.insert(pergunta);
        }catch (Exception e) {
            Toast.makeText(getContext(),R.string.ts_perguntaBusiness_falha_inserir, Toast.LENGTH_SHORT).show();
            // Log.e needs a non-null message, so the exception's text form is logged rather than
            // its message, which may be null.
            Log.e(tag, e.toString());
        }
    }

    public List<Pergunta> getAll(){
        try{
            // No ordering is given, so rows come back in whatever order the database returns them.
            return perguntaDao.queryBuilder()
                    .list();
        }catch (Exception e){
            Toast.makeText(getContext(),R.string.ts_perguntaBusiness_falha_listarTodos, Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
        }

        // Only reached after a failure, so an empty result can also mean a failed query.
        return new ArrayList<>();
    }

    public Pergunta getPergunta(){
        Pergunta pergunta = null;
        try{
            // limit(1) keeps unique() from throwing when several rows exist; an empty table gives
            // null, as does a failure.
            pergunta = perguntaDao.queryBuilder().
                    limit(1).
                    unique();

        }catch (Exception e){
            Toast.makeText(getContext(),R.string.ts_perguntaBusiness_falha_falhaBusca, Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
        }
       return pergunta;
    }

    public void deleteAll(){
        try {
            perguntaDao.deleteAll();
        }catch (Exception e) {
            Toast.makeText(getContext(),R.string.ts_perguntaBusiness_falha_apagar, Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
        }
    }

    public void update(Pergunta pergunta){
        try {
            // Matches by the entity key, so the object should come from getAll or getPergunta.
            perguntaDao.update(pergunta);
        }catch (Exception e) {
            Toast.makeText(getContext(),R.string.ts_perguntaBusiness_falha_atualizar, Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
        }
    }
    //END----- METODOS ---------------------//
}
