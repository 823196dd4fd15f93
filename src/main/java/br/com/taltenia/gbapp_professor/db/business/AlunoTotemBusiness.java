/*
 * Stores and reads AlunoTotem rows through greenDAO, and init opens the database via Business
 * before taking the DAO from the session. Every catch casts the context to Activity and shows its
 * message only when that activity is not finishing, so the constructor must receive an Activity.
 * insert reports failure with a toast and the other methods use DialogUtil.showDbError. Failures
 * print the stack trace, and reads fall back to an empty list or null.
 */
package br.com.taltenia.gbapp_professor.db.business;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.AlunoTotem;
import br.com.taltenia.gbapp_professor.db.model.AlunoTotemDao;
import br.com.taltenia.gbapp_professor.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class AlunoTotemBusiness extends Business {
    AlunoTotemDao alunoDao;

    public AlunoTotemBusiness(Context context) {
        super(context);
        this.init();
    }

    public void init(){
        this.initializeDB();
        this.alunoDao = this.getDaoSession().getAlunoTotemDao();
    }

    public void insert(AlunoTotem aluno){
        try {
            this.alunoDao.insert(aluno);
        } catch (Exception e) {
            // The message is skipped while the activity is finishing, so no UI is shown for a
            // screen that is closing.
            if ( !((Activity) getContext()).isFinishing())
                Toast.makeText(getContext(), R.string.ts_aluno_business_insert_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void insertList(List<AlunoTotem> alunoList){
        try {
            this.alunoDao.insertInTx(alunoList);
        } catch (Exception e) {
            if ( !((Activity) getContext()).isFinishing())
                DialogUtil.showDbError(getContext(), getContext().getString(R.string.ts_aluno_business_insert_list_error));
            e.printStackTrace();
        }
    }

    public List<AlunoTotem> getAll(){
        try {
            return this.alunoDao.queryBuilder().list();
        } catch (Exception e) {
            if ( !((Activity) getContext()).isFinishing())
                DialogUtil.showDbError(getContext(), getContext().getString(R.string.ts_aluno_business_get_all_error));
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Because of limit(1), unique sees at most one row: duplicate registration numbers yield the
     * first match instead of throwing, and no match yields null.
     */
    public AlunoTotem getAluno(int nr_matricula){
        try {
            return this.alunoDao.queryBuilder().where(AlunoTotemDao.Properties.Numero_matricula.eq(nr_matricula)).limit(1).unique();
        } catch (Exception e) {
            if ( !((Activity) getContext()).isFinishing())
                DialogUtil.showDbError(getContext(), getContext().getString(R.string.ts_aluno_business_get_error));
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns whichever row the query yields first, or null when the table is empty.
     */
    public AlunoTotem getAluno(){
        try {
            return this.alunoDao.queryBuilder().limit(1).unique();
        } catch (Exception e) {
            if ( !((Activity) getContext()).isFinishing())
                DialogUtil.showDbError(getContext(), getContext().getString(R.string.ts_aluno_business_get_error));
            e.printStackTrace();
            return null;
        }
    }

    public void deleteAll(){
        try {
            this.alunoDao.deleteAll();
        } catch (Exception e) {
            if ( !((Activity) getContext()).isFinishing())
                DialogUtil.showDbError(getContext(), getContext().getString(R.string.ts_aluno_business_delete_all_error));
            e.printStackTrace();
        }
    }

    public void update(AlunoTotem aluno){
        try {
            this.alunoDao.update(aluno);
        } catch (Exception e) {
            if ( !((Activity) getContext()).isFinishing())
                DialogUtil.showDbError(getContext(), getContext().getString(R.string.ts_aluno_business_update_error));
            e.printStackTrace();
        }
    }
}
