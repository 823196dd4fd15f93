/*
 * Wraps the greenDAO AlunoDao with reads and writes of Aluno rows, plus one raw SQL query that
 * finds present Aluno rows with pending answers. The constructor calls init, which opens the
 * database through Business.initializeDB and only then takes the DAO from the new session, so
 * every method depends on that order. Each method catches any exception and logs it under the tag
 * field; all but getAllNaoRespondido also show a short toast. Reads then fall back to an empty
 * list or null, so callers never receive the exception.
 */
package br.com.taltenia.gbapp_professor.db.business;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.db.model.AlunoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Faz a comuniação com os dados do {@link Aluno}
 */

public class AlunoBusiness extends Business {
    /**
     * Assigned in init from the session built by initializeDB.
     */
    AlunoDao alunoDao;
    /**
     * Log tag shared by every catch block in the class.
     */
    String tag = "AlunoBusinnes";

    public AlunoBusiness(Context context) {
        super(context);
        this.init();
    }

    public void init() {
        this.initializeDB();
        this.alunoDao = this.getDaoSession().getAlunoDao();
    }

    public void insert(Aluno aluno) {
        try {
            this.alunoDao.insert(aluno);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_aluno_business_insert_error, Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
        }
    }

    /**
     * insertInTx writes the whole list in one greenDAO transaction, so a failure on one row undoes
     * the rest instead of leaving a partial insert.
     */
    public void insertList(List<Aluno> alunoList) {
        try {
            this.alunoDao.insertInTx(alunoList);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_aluno_business_insert_list_error, Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
        }
    }

    public void delete(Aluno aluno) {
        try {
            this.alunoDao.delete(aluno);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_aluno_business_delete_error, Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
        }
    }

    public List<Aluno> getAll() {
        try {
            return this.alunoDao.queryBuilder().list();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_aluno_business_get_all_error, Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
            return new ArrayList<>();
        }
    }

    public void deleteAll() {
        try {
            this.alunoDao.deleteAll();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_aluno_business_delete_all_error, Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
        }
    }

    /**
     * Same presence condition that getAllNaoRespondido writes in raw SQL as PRESENCA = 1.
     */
    public List<Aluno> getAllPresente() {
        try {
            return this.alunoDao.queryBuilder().where(AlunoDao.Properties.Presenca.eq(true)).list();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_aluno_business_get_all_presente_error, Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
            return new ArrayList<>();
        }
    }

    public void update(Aluno aluno) {
        try {
            this.alunoDao.update(aluno);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_aluno_business_update_error, Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
        }
    }

    public void updateAll(List<Aluno> alunoList) {
        try {
            this.alunoDao.updateInTx(alunoList);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_aluno_business_update_all_error, Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
        }
    }

    /**
     * unique returns null when no row has this id. The catch also returns null, so a null result
     * does not tell a missing row from a failed query. The error toast formats the id into its
     * message.
     */
    public Aluno get(Long id) {
        try {
            return this.alunoDao.queryBuilder().where(AlunoDao.Properties.Id.eq(id)).unique();
        } catch (Exception e) {
            Toast.makeText(getContext(), String.format(getContext().getString(R.string.ts_aluno_business_get_error), id), Toast.LENGTH_SHORT).show();
            Log.e(tag, e.toString());
            return null;
        }
    }

    /**
     * Pairs each Aluno with every pergunta row and left-joins resposta by Aluno id and pergunta
     * id. A pair is kept when the answer is missing or empty and the Aluno is present, and the
     * group by leaves one row per Aluno. Example: a present Aluno who answered pergunta 1 but not
     * pergunta 2 keeps the row for pergunta 2 and is returned once. One who answered both has no
     * rows left. With no pergunta rows the cross join is empty, so the result is empty too.
     */
    public List<Aluno> getAllNaoRespondido() {
        try {
            // Both aluno and pergunta have an _id column, so the alias gives the Aluno id a name
            // of its own; cursorToJoin reads it from alunoId.
            String query = "select *, aluno._id as 'alunoId'" +
                    " from aluno cross join pergunta" +
                    " left join resposta on ID_ALUNO = aluno._id and FK_PTA_CODIGO = pergunta._id" +
                    " where (resposta is null or resposta = '') and PRESENCA = 1" +
                    " group by aluno._id;";
            Cursor cursor = alunoDao.getDatabase().rawQuery(query, null);
            cursor.getCount();
            return cursorToJoin(cursor);
        } catch (Exception e) {
            // This path only logs and shows no toast, so to the caller a failure looks the same as
            // no Aluno having a pending answer.
            Log.e(tag, e.toString());
            return new ArrayList<>();
        }
    }

    /**
     * Builds one Aluno per cursor row by looking up each column by name, so the cursor must hold
     * these upper-case columns plus alunoId. getColumnIndexOrThrow throws when a column is absent;
     * the catch then ends the loop, and the rows read so far are still returned. The cursor is
     * closed before returning, so the caller must not reuse it.
     */
    public List<Aluno> cursorToJoin(Cursor cursor){
        List<Aluno> alunoList =  new ArrayList<>();
        try {
            Aluno aluno;
            while (cursor.moveToNext()) {
                aluno = new Aluno();
                aluno.setId(cursor.getLong(cursor.getColumnIndexOrThrow("alunoId")));
                aluno.setNome(cursor.getString(cursor.getColumnIndexOrThrow("NOME")));
                aluno.setNumero_matricula(cursor.getInt(cursor.getColumnIndexOrThrow("NUMERO_MATRICULA")));
                aluno.setAno_matricula(cursor.getString(cursor.getColumnIndexOrThrow("ANO_MATRICULA")));
                aluno.setData_nascimento(cursor.getString(cursor.getColumnIndexOrThrow("DATA_NASCIMENTO")));
                aluno.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("EMAIL")));
                aluno.setTel_res(cursor.getString(cursor.getColumnIndexOrThrow("TEL_RES")));
                aluno.setTel_cel(cursor.getString(cursor.getColumnIndexOrThrow("TEL_CEL")));
                aluno.setTel_com(cursor.getString(cursor.getColumnIndexOrThrow("TEL_COM")));
                aluno.setCpf(cursor.getString(cursor.getColumnIndexOrThrow("CPF")));
                aluno.setEndereco(cursor.getString(cursor.getColumnIndexOrThrow("ENDERECO")));
                aluno.setCep(cursor.getString(cursor.getColumnIndexOrThrow("CEP")));
                aluno.setNome_mae(cursor.getString(cursor.getColumnIndexOrThrow("NOME_MAE")));
                aluno.setNome_pai(cursor.getString(cursor.getColumnIndexOrThrow("NOME_PAI")));
                aluno.setData_inicio(cursor.getString(cursor.getColumnIndexOrThrow("DATA_INICIO")));
                aluno.setGenero(cursor.getString(cursor.getColumnIndexOrThrow("GENERO")));
                // booleanos são gravados como inteiros (1/0)
                aluno.setGraduado(cursor.getInt(cursor.getColumnIndexOrThrow("GRADUADO")) == 1);
                aluno.setPresenca(cursor.getInt(cursor.getColumnIndexOrThrow("PRESENCA")) == 1);
                aluno.setFoto(cursor.getString(cursor.getColumnIndexOrThrow("FOTO")));
                aluno.setData_hora(cursor.getString(cursor.getColumnIndexOrThrow("DATA_HORA")));
                alunoList.add(aluno);
            }
        }catch (Exception e){
            Log.e(tag, e.toString());
        }

        //No final de tudo fecha o cursor
        cursor.close();
        return alunoList;
    }
}
