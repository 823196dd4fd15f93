/*
 * Reads and writes AvaliacaoAluno rows through the AvaliacaoAlunoDao that init takes from the
 * session opened in Business. Queries split the rows by PessoaId and by the IsNew flag: rows with
 * IsNew false count as old. Each Aluno is expected to have at most one row with IsNew true. Every
 * method catches exceptions, prints them and shows a toast, then returns -1, an empty list or null
 * instead of throwing.
 */
package br.com.taltenia.gbapp_professor.db.business;

import android.content.Context;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.AvaliacaoAluno;
import br.com.taltenia.gbapp_professor.db.model.AvaliacaoAlunoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Faz a comunicação com {@link AvaliacaoAluno}
 */

public class AvaliacaoAlunoBusiness extends Business {
    AvaliacaoAlunoDao avaliacaoAlunoDao;

    public AvaliacaoAlunoBusiness(Context context) {
        super(context);
        this.init();
    }

    public void init() {
        this.initializeDB();
        this.avaliacaoAlunoDao = this.getDaoSession().getAvaliacaoAlunoDao();
    }

    /**
     * Returns the row id greenDAO assigns on insert; -1 marks a failed insert.
     */
    public long insert(AvaliacaoAluno avaliacaoAluno) {
        try {
            return this.avaliacaoAlunoDao.insert(avaliacaoAluno);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_avaliacao_aluno_business_insert_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Inserts the whole list in a single transaction, so a failure undoes all of it.
     */
    public void insertList(List<AvaliacaoAluno> avaliacaoAlunoList) {
        try {
            this.avaliacaoAlunoDao.insertInTx(avaliacaoAlunoList);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_avaliacao_aluno_business_insertlist_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void delete(AvaliacaoAluno avaliacaoAluno) {
        try {
            this.avaliacaoAlunoDao.delete(avaliacaoAluno);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_avaliacao_aluno_business_delete_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public List<AvaliacaoAluno> getAll() {
        try {
            return this.avaliacaoAlunoDao.queryBuilder().list();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_avaliacao_aluno_business_getall_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void deleteAll() {
        try {
            this.avaliacaoAlunoDao.deleteAll();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_avaliacao_aluno_business_deleteall_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Returns every row of this PessoaId, whatever its IsNew flag.
     */
    public List<AvaliacaoAluno> getFromThisAluno(Long id_aluno) {
        try {
            return this.avaliacaoAlunoDao.queryBuilder().where(AvaliacaoAlunoDao.Properties.PessoaId.eq(id_aluno)).list();
        } catch (Exception e) {
            Toast.makeText(getContext(), String.format(getContext().getString(R.string.ts_avaliacao_aluno_business_getfromthisaluno_error), id_aluno), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<AvaliacaoAluno> getOldFromThisAluno(Long id_aluno) {
        try {
            return this.avaliacaoAlunoDao.queryBuilder().where(AvaliacaoAlunoDao.Properties.PessoaId.eq(id_aluno), AvaliacaoAlunoDao.Properties.IsNew.eq(false)).list();
        } catch (Exception e) {
            Toast.makeText(getContext(), String.format(getContext().getString(R.string.ts_avaliacao_aluno_business_getoldfromthisaluno_error), id_aluno), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * unique throws when more than one row matches. An Aluno with two IsNew rows therefore reaches
     * the catch and gets null plus a toast, the same result as a failed query. With no matching
     * row it returns null and shows no toast.
     */
    public AvaliacaoAluno getNewFromThisAluno(Long id_aluno){
        try {
            return this.avaliacaoAlunoDao.queryBuilder().where(AvaliacaoAlunoDao.Properties.PessoaId.eq(id_aluno), AvaliacaoAlunoDao.Properties.IsNew.eq(true)).unique();
        } catch (Exception e) {
            Toast.makeText(getContext(), String.format(getContext().getString(R.string.ts_avaliacao_aluno_business_getnewfromthisaluno_error), id_aluno), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns rows still flagged IsNew for all PessoaId values, unlike getNewFromThisAluno, which
     * filters to one.
     */
    public List<AvaliacaoAluno> getAllNew(){
        try {
            return this.avaliacaoAlunoDao.queryBuilder().where(AvaliacaoAlunoDao.Properties.IsNew.eq(true)).list();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_avaliacao_aluno_business_getallnew_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
