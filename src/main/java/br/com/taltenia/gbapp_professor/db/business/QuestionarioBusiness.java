/*
 * Wraps the greenDAO QuestionarioDao for inserting, reading, updating and clearing questionnaires.
 * Each call catches any exception, shows a Toast and logs the error under the class tag. After a
 * failure the two read methods return null, so callers must check for it.
 */
package br.com.taltenia.gbapp_professor.db.business;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.Questionario;
import br.com.taltenia.gbapp_professor.db.model.QuestionarioDao;

import java.util.List;

public class QuestionarioBusiness extends Business {

    QuestionarioDao questionarioDao;
    /**
     * Log tag for the error lines written by every catch block.
     */
    String tag = "QuestionarioBusiness";

    public QuestionarioBusiness(Context context) {
        super(context);
        init();
    }

    public void init() {
        initializeDB();
        questionarioDao = getDaoSession().getQuestionarioDao();
    }

    public void insert(Questionario questionario){
        try{
            questionarioDao.insert(questionario);
        }
        catch (Exception ex){
            Toast.makeText(getContext(), R.string.ts_questionarioBusiness_falha_inserirQuestionario, Toast.LENGTH_SHORT).show();
            Log.e(tag, ex.toString());
        }
    }

    public Questionario getQuestionario(){
        try{
            // limit(1) keeps at most one row, so unique cannot fail on several matches; the result
            // is the first stored questionnaire, or null when the table is empty.
            return questionarioDao.queryBuilder().limit(1).unique();
        }
        catch (Exception ex){
            Toast.makeText(getContext(), R.string.ts_questionarioBusiness_falha_consulta, Toast.LENGTH_SHORT).show();
            Log.e(tag, ex.toString());
        }
        return null;
    }

    public List<Questionario> getAllQuestionario(){
        try{
            return questionarioDao.queryBuilder().list();
        }
        catch (Exception ex){
            Toast.makeText(getContext(), R.string.ts_questionarioBusiness_falha_recuperarTodos, Toast.LENGTH_SHORT).show();
            Log.e(tag, ex.toString());
        }
        // Null here, not an empty list, marks a failed read.
        return null;
    }

    public void deleteAll(){
        try{
            questionarioDao.deleteAll();
        }
        catch (Exception ex){
            Toast.makeText(getContext(), R.string.ts_questionarioBusiness_falha_deleta, Toast.LENGTH_SHORT).show();
            Log.e(tag, ex.toString());
        }
    }

    public void update(Questionario questionario){
        try {
            questionarioDao.update(questionario);
        }
        catch (Exception ex){
            Toast.makeText(getContext(), R.string.ts_questionarioBusiness_falha_atualizar, Toast.LENGTH_SHORT).show();
            Log.e(tag, ex.toString());
        }
    }
}
