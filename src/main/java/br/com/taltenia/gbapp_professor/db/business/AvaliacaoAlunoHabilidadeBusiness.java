/*
 * Stores AvaliacaoAlunoHabilidade rows through the DAO that init obtains after Business opens the
 * database. Rows are read either by their AvaliacaoId or by the IsNew flag. Each method catches
 * any exception, prints it and shows a toast. The list reads then return an empty list, so callers
 * can iterate without a null check.
 */
package br.com.taltenia.gbapp_professor.db.business;

import android.content.Context;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.AvaliacaoAlunoHabilidade;
import br.com.taltenia.gbapp_professor.db.model.AvaliacaoAlunoHabilidadeDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Faz a comunicaçào com {@link AvaliacaoAlunoHabilidade}
 */

public class AvaliacaoAlunoHabilidadeBusiness extends Business {
    AvaliacaoAlunoHabilidadeDao avaliacaoAlunoHabilidadeDao;

    public AvaliacaoAlunoHabilidadeBusiness(Context context) {
        super(context);
        this.init();
    }

    public void init() {
        this.initializeDB();
        this.avaliacaoAlunoHabilidadeDao = this.getDaoSession().getAvaliacaoAlunoHabilidadeDao();
    }

    /**
     * Unlike AvaliacaoAlunoBusiness.insert, no id is returned, so the toast is the only sign of a
     * failed insert.
     */
    public void insert(AvaliacaoAlunoHabilidade avaliacaoAlunoHabilidade) {
        try {
            this.avaliacaoAlunoHabilidadeDao.insert(avaliacaoAlunoHabilidade);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_avaliacao_aluno_habilidade_business_insert_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Inserts the whole list in one transaction, so a failure leaves none of the rows behind.
     */
    public void insertList(List<AvaliacaoAlunoHabilidade> avaliacaoAlunoHabilidadeList) {
        try {
            this.avaliacaoAlunoHabilidadeDao.insertInTx(avaliacaoAlunoHabilidadeList);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_avaliacao_aluno_habilidade_business_insertlist_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void delete(AvaliacaoAlunoHabilidade avaliacaoAlunoHabilidade) {
        try {
            this.avaliacaoAlunoHabilidadeDao.delete(avaliacaoAlunoHabilidade);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_avaliacao_aluno_habilidade_business_delete_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public List<AvaliacaoAlunoHabilidade> getAll() {
        try {
            return this.avaliacaoAlunoHabilidadeDao.queryBuilder().list();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_avaliacao_aluno_habilidade_business_getall_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void deleteAll() {
        try {
            this.avaliacaoAlunoHabilidadeDao.deleteAll();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_avaliacao_aluno_habilidade_business_deleteall_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * The primitive id is boxed for the eq condition. Returns every row whose AvaliacaoId equals
     * it, or an empty list when none does.
     */
    public List<AvaliacaoAlunoHabilidade> getFromThisAvaliacao(long id_avaliacao) {
        try {
            return avaliacaoAlunoHabilidadeDao.queryBuilder().where(AvaliacaoAlunoHabilidadeDao.Properties.AvaliacaoId.eq(id_avaliacao)).list();
        } catch (Exception e) {
            Toast.makeText(getContext(), String.format(getContext().getString(R.string.ts_avaliacao_aluno_habilidade_business_getfromthisavaliacao_error), id_avaliacao), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Returns rows still flagged IsNew for every AvaliacaoId, the same filter that
     * AvaliacaoAlunoBusiness.getAllNew applies to its own table.
     */
    public List<AvaliacaoAlunoHabilidade> getAllNew() {
        try {
            return avaliacaoAlunoHabilidadeDao.queryBuilder().where(AvaliacaoAlunoHabilidadeDao.Properties.IsNew.eq(true)).list();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_avaliacao_aluno_habilidade_business_getallnew_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
