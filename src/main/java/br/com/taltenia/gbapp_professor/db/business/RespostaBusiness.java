/*
 * Stores students' answers to questions through the greenDAO RespostaDao, keeping one answer per
 * question and student pair. insert rewrites the existing rows for that pair with raw SQL through
 * update, and inserts only when none exist. getJoinPergunta reads answers joined with their
 * question and student and hands the cursor to cursorToJoin, which maps and closes it. Failures
 * are caught: writes show a Toast, and reads return null or an empty list.
 */
package br.com.taltenia.gbapp_professor.db.business;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.PerguntaJoinResposta;
import br.com.taltenia.gbapp_professor.db.model.Resposta;
import br.com.taltenia.gbapp_professor.db.model.RespostaDao;

import java.util.ArrayList;
import java.util.List;

public class RespostaBusiness extends Business {

    RespostaDao respostaDao;
    String tag = "RespostaBusiness";

    public RespostaBusiness(Context context) {
        super(context);
        init();
    }

    public void init() {
        initializeDB();
        respostaDao = getDaoSession().getRespostaDao();
    }

    public void insert(Resposta resposta){
        try{

            //verificar se Pergunta aluno ja existe, caso existe fazer update
            List<Resposta> atualizarResposta = respostaDao.queryBuilder().where(RespostaDao.Properties.Fk_pta_codigo.eq(resposta.getFk_pta_codigo()),
                                                                                RespostaDao.Properties.IdAluno.eq(resposta.getIdAluno())).list();
            // Copies the new answer text onto each match and writes it through the raw UPDATE, so
            // a second answer for a pair replaces the first instead of adding a row.
            for (Resposta r : atualizarResposta){
                r.setResposta(resposta.getResposta());
                update(r);
            }

            //apenas inserir caso nao exista
            if (atualizarResposta.isEmpty())
                respostaDao.insert(resposta);
        }
        catch (Exception ex){

            Toast.makeText(getContext(), R.string.ts_respostaBusiness_falha_inserir, Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    public Resposta getResposta(){
        try{
            // Gives at most one row, or null when no answer is stored.
            return respostaDao.queryBuilder().limit(1).unique();
        }
        catch (Exception ex){
            Toast.makeText(getContext(), R.string.ts_respostaBusiness_falha_resposta, Toast.LENGTH_SHORT).show();
            Log.e(tag, ex.toString());
        }
        return null;
    }

    public List<Resposta> getAllResposta(){
        try{
            // Sorted by student id so that each student's answers come together.
            return respostaDao.queryBuilder().orderAsc(RespostaDao.Properties.IdAluno).list();
        }
        catch (Exception ex){
            Toast.makeText(getContext(), R.string.ts_respostaBusiness_falha_recuperarTodas, Toast.LENGTH_SHORT).show();
            Log.e(tag, ex.toString());
        }
        return null;
    }

    public void deleteAll(){
        try{
            respostaDao.deleteAll();
        }
        catch (Exception ex){
            Toast.makeText(getContext(), R.string.ts_respostaBusiness_falha_apagarTodasRespostas, Toast.LENGTH_SHORT).show();
            Log.e(tag, ex.toString());
        }
    }

    public void update(Resposta resposta){
        try {
            // The WHERE clause matches the question code and student pair, not the row id, so it
            // rewrites every row for that pair.
            String sqlUpdate = "update resposta set resposta = ? where FK_PTA_CODIGO = ? and ID_ALUNO = ?";
            // String.valueOf turns each value into a bind argument; a null value becomes the text
            // null.
            String[] args = new String[]{String.valueOf(resposta.getResposta()), String.valueOf(resposta.getFk_pta_codigo()), String.valueOf(resposta.getIdAluno())};
            Cursor res = respostaDao.getDatabase().rawQuery(sqlUpdate, args);
                // The UPDATE runs only when the cursor is first moved, so this step is needed
                // before close releases the cursor.
                res.moveToFirst();
                res.close();
            // Clears greenDAO's cached entities, which the raw SQL bypassed, so later queries
            // reload the new answer instead of returning stale objects.
            respostaDao.detachAll();
        }
        catch (Exception ex){
            Toast.makeText(getContext(), getContext().getString(R.string.ts_respostaBusiness_falha_atualizar), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    public List<PerguntaJoinResposta> getJoinPergunta(){
        try {
            // Joins each answer to its question by FK_PTA_CODIGO and to its student by ID_ALUNO;
            // the inner joins leave out answers with no matching question or student.
            String sql = "select *from pergunta inner join resposta on pergunta._id = FK_PTA_CODIGO  inner join aluno on aluno._id = ID_ALUNO;";

            Cursor cursor = respostaDao.getDatabase().rawQuery(sql, null);
            cursor.getCount();
            return cursorToJoin(cursor);
        }
        catch (Exception ex)
        {
            Log.e(tag, ex.toString());
        }

        // Reached after a failure, which is only logged, with no Toast.
        return new ArrayList<PerguntaJoinResposta>();
    }

    /**
     * Takes ownership of the cursor and closes it after mapping, even when mapping fails. Columns
     * are read by name. If one is missing, getColumnIndexOrThrow throws, the catch logs it, and
     * the rows mapped before that point are still returned.
     */
    public List<PerguntaJoinResposta> cursorToJoin(Cursor cursor){

        List<PerguntaJoinResposta> join = new ArrayList<PerguntaJoinResposta>();

        try {
            while (cursor.moveToNext()) {

                PerguntaJoinResposta pjr = new PerguntaJoinResposta();
                pjr.set_idResposta(cursor.getInt(cursor.getColumnIndexOrThrow("_idResposta")));
                pjr.setTexto(cursor.getString(cursor.getColumnIndexOrThrow("TEXTO")));
                pjr.setTipo_resposta(cursor.getInt(cursor.getColumnIndexOrThrow("TIPO_RESPOSTA")));
                pjr.setResposta(cursor.getString(cursor.getColumnIndexOrThrow("RESPOSTA")));
                pjr.setAlunoNome(cursor.getString(cursor.getColumnIndexOrThrow("NOME")));
                pjr.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                pjr.setIdAluno(cursor.getLong(cursor.getColumnIndexOrThrow("ID_ALUNO")));
                pjr.setFk_pta_codigo(cursor.getLong(cursor.getColumnIndexOrThrow("FK_PTA_CODIGO")));
                pjr.setFoto(cursor.getString(cursor.getColumnIndexOrThrow("FOTO")));
                join.add(pjr);
            }

        }
        catch (Exception ex)
        {
            Log.e(tag, ex.toString());
        }

        cursor.close();

        return join;

    }
}
