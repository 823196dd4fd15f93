/*
 * Accesses PerguntaJoinResposta rows through greenDAO, and in getJoinPergunta reads those that are
 * linked to Resposta rows. The write methods catch their exception, show a literal message and log
 * it under the tag. getJoinPergunta shows no toast and returns null on failure instead of an empty
 * list.
 */
package br.com.taltenia.gbapp_professor.db.business;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.db.model.PerguntaJoinResposta;
import br.com.taltenia.gbapp_professor.db.model.PerguntaJoinRespostaDao;
import br.com.taltenia.gbapp_professor.db.model.Resposta;
import br.com.taltenia.gbapp_professor.db.model.RespostaDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PerguntaJoinRespostBusiness extends Business {

    //----------- TAG ---------------------//
    String tag = "PerguntaJRespostasBuss";
    //END------- TAG ---------------------//

    //----------- VARIAVEIS ---------------------//
    PerguntaJoinRespostaDao perguntaJoinRespostaDao;
    //END----- VARIAVEIS ---------------------//

    //----------- CONSTRUTORES ---------------------//
    public PerguntaJoinRespostBusiness(Context context) {
        super(context);
        init();
    }
    //END----- CONSTRUTORES ---------------------//

    //----------- IMPLEMENTACAO ABSTRACT METHOD ---------------------//
    @Override
    public void init(){
        initializeDB();
        perguntaJoinRespostaDao = getDaoSession().getPerguntaJoinRespostaDao();
    }
    //END----- IMPLEMENTACAO ABSTRACT METHOD ---------------------//

    //----------- METODOS ---------------------//
    public void insert(PerguntaJoinResposta perguntaJoinResposta){
        try{
            perguntaJoinRespostaDao.insert(perguntaJoinResposta);
        }catch (Exception e) {
            Toast.makeText(getContext(), "Falha ao inserir Questionario", Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
        }
    }

    public void deleteAll(){
        try {
            perguntaJoinRespostaDao.deleteAll();
        }catch (Exception e) {
            Toast.makeText(getContext(), "Falha ao deletar respostas", Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
        }
    }

    public void update(PerguntaJoinResposta perguntaJoinResposta){
        try {
            perguntaJoinRespostaDao.update(perguntaJoinResposta);
        }catch (Exception e) {
            Toast.makeText(getContext(), "Falha ao atualizar resposta", Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
        }
    }

    public List<PerguntaJoinResposta> getJoinPergunta(){
        try {
            QueryBuilder<PerguntaJoinResposta> qb = perguntaJoinRespostaDao.queryBuilder();
            // greenDAO's join(Class, Property) matches this entity's primary key against
            // Resposta's Fk_pta_codigo, so only rows with at least one matching Resposta come
            // back.
            qb.join(Resposta.class, RespostaDao.Properties.Fk_pta_codigo);

            return qb.list();
        }catch (Exception e){
            Log.e(tag, e.toString());
            // Callers must check for null here, since failure does not give an empty list.
            return null;
        }
    }

    //END----- METODOS ---------------------//

}
