/*
 * Keeps student graduation records in a greenDAO table and moves each record between three Tipo
 * values. Tipo 0 is a former record, Tipo 1 is the one getAtual and getFaixa_atual read, and Tipo
 * 2 is the one getGrad and getAllProxGrad read. setFaixa_atual promotes a student's Tipo 2 record
 * to 1 and demotes the old 1 to 0, and resetFaixa_atual reverses that. update moves a record's
 * date and keeps the student's graduando flag in step with it, and writes that set HasChanged are
 * later gathered by getAllChanged. Most methods catch failures, show a toast and return null, an
 * empty string or an empty list; update and setGraduandoNosAlunos cast the context to
 * MainActivity, so they need that activity.
 */
package br.com.taltenia.gbapp_professor.db.business;

import android.content.Context;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Fragment.ClassInfoFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.db.model.Graduacao;
import br.com.taltenia.gbapp_professor.db.model.GraduacaoDao;
import br.com.taltenia.gbapp_professor.util.Util;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GraduacaoBusiness extends Business {

    //----------- TAG ---------------------//
    final static String TAG = "GraduacaoBusiness";
    //END------- TAG ---------------------//

    //----------- VARIAVEIS ---------------------//

    GraduacaoDao graduacaoDao;

    //END------- VARIAVEIS ---------------------//

    //----------- CONSTRUTORES ---------------------//
    public GraduacaoBusiness(Context context) {
        super(context);
        // init runs here, after the base constructor, so graduacaoDao is set before any other
        // method can be called on the new object.
        init();
    }
    //END------- CONSTRUTORES ---------------------//

    //----------- IMPLEMENTACAO ABSTRACT METHOD ---------------------//
    @Override
    public void init() {
        initializeDB();
        graduacaoDao = getDaoSession().getGraduacaoDao();
    }
    //END----- IMPLEMENTACAO ABSTRACT METHOD ---------------------//

    //----------- METODOS ---------------------//

    public void insert(Graduacao graduacao) {
        try {
            graduacaoDao.insert(graduacao);
        } catch (Exception e) {
            // A failed insert is reported only through the toast and the stack trace; the caller
            // gets nothing back to tell it the row was not stored.
            Toast.makeText(getContext(), R.string.ts_graduacao_business_insert_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void insertList(List<Graduacao> graduacoes) {
        try {
            // insertInTx writes the whole list in one transaction, so an exception leaves none of
            // the list stored.
            graduacaoDao.insertInTx(graduacoes);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_graduacao_business_insertlist_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Turns every graduation of every student into a calendar day, newest first. Two records on
     * one date give two equal entries, and a failed query gives an empty list.
     */
    public List<CalendarDay> getGraduacaoAsCalendarDayByDate() {
        List<CalendarDay> calendarDays = new ArrayList<>();
        for (Graduacao graduacao : getAllbyDate()) {
            calendarDays.add(new CalendarDay(graduacao.getData()));
        }
        return calendarDays;
    }

    public List<Graduacao> getAllbyDate() {
        try {
            return graduacaoDao.queryBuilder().
                    orderDesc(GraduacaoDao.Properties.Data).
                    list();

        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_graduacao_business_getallbydate_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void deleteAll() {
        try {
            graduacaoDao.deleteAll();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_graduacao_business_deleteall_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Matches the stored Date exactly, time included, together with the student id. With no match
     * list() is empty, get(0) throws IndexOutOfBoundsException, a toast is shown and null is
     * returned; with several matches the first one returned wins.
     */
    public Graduacao get(Date date, Long aluno_id) {
        Graduacao graduacao = null;
        try {
            graduacao = graduacaoDao.queryBuilder().
                    where(GraduacaoDao.Properties.Data.eq(date),
                            GraduacaoDao.Properties.PessoaId.eq(aluno_id)
                    ).list().get(0);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_graduacao_business_get_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        return graduacao;
    }

    /**
     * Returns the student's first Tipo 1 record, or null after a toast when none exists, through
     * the same get(0) path as get.
     */
    public Graduacao getAtual(Long aluno_id) {
        Graduacao graduacao = null;
        try {
            graduacao = graduacaoDao.queryBuilder()
                    .where(GraduacaoDao.Properties.Tipo.eq(1),
                            GraduacaoDao.Properties.PessoaId.eq(aluno_id)).list().get(0);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_graduacao_business_get_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        return graduacao;
    }

    /**
     * Same lookup as getAtual but for Tipo 2; setFaixa_atual reads its null result as nothing to
     * promote.
     */
    public Graduacao getGrad(Long aluno_id) {
        Graduacao graduacao = null;
        try {
            graduacao = graduacaoDao.queryBuilder()
                    .where(GraduacaoDao.Properties.Tipo.eq(2), GraduacaoDao.Properties.PessoaId.eq(aluno_id)).list().get(0);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_graduacao_business_get_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        return graduacao;
    }

    /**
     * Moves the record that get finds for the old day to the new day and sets the student's
     * graduando flag from where the new day falls. For example, moving a graduation from next week
     * to yesterday turns the flag on and refreshes the class list. If no record matches the old
     * day, get returns null and setData throws, and the catch shows the update-error toast after
     * any student save has already run.
     */
    public void update(CalendarDay calendarDayOld, CalendarDay calendarDayNew, Long aluno_id) {
        try {
            Graduacao grad = get(calendarDayOld.getDate(), aluno_id);
            Aluno aluno = ((MainActivity) getContext()).getAlunoBusiness().get(aluno_id);
            System.out.println("atualizando: " + calendarDayNew.getDate() + "       " + CalendarDay.today().getDate());

            // A before-or-equal test on the two CalendarDay dates, so a day equal to today counts
            // as due.
            if (calendarDayNew.getDate().before(CalendarDay.today().getDate()) || calendarDayNew.getDate().equals(CalendarDay.today().getDate())) {
                System.out.println("marcado para hoje!");
                // The student is saved and the class fragment refreshed only when the flag
                // actually changes, so repeated moves on the same side of today write nothing to
                // the student.
                if (!aluno.getGraduando()) {
                    aluno.setGraduando(true);
                    ((MainActivity) getContext()).getAlunoBusiness().update(aluno);
                    ((ClassInfoFragment) ((MainActivity) getContext()).getFragment(MainActivity.CLASS_INFO_FRAGMENT)).update_list();
                }
            } else {
                System.out.println("marcado para outro dia!");
                if (aluno.getGraduando()) {
                    aluno.setGraduando(false);
                    ((MainActivity) getContext()).getAlunoBusiness().update(aluno);
                    ((ClassInfoFragment) ((MainActivity) getContext()).getFragment(MainActivity.CLASS_INFO_FRAGMENT)).update_list();
                }
            }

            grad.setData(calendarDayNew.getDate());
            // HasChanged marks the record for getAllChanged, and the single update writes the new
            // date and the mark together.
            grad.setHasChanged(true);
            graduacaoDao.update(grad);

        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_graduacao_business_update_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Collects every record whose HasChanged is true, as set by update and setFaixa_atual and
     * cleared by resetFaixa_atual; an empty list also stands for a failed query.
     */
    public List<Graduacao> getAllChanged() {
        try {
            return graduacaoDao.queryBuilder().where(
                    GraduacaoDao.Properties.HasChanged.eq(true)
            ).list();

        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_graduacao_business_getallchanged_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Same conversion as getGraduacaoAsCalendarDayByDate but for one student. There is no catch
     * here, so a query failure reaches the caller.
     */
    public List<CalendarDay> getGraduacaoAsCalendarDayByDateFromThisAluno(Long aluno_id) {
        List<CalendarDay> calendarDays = new ArrayList<>();
        for (Graduacao graduacao : graduacaoDao.queryBuilder().where(GraduacaoDao.Properties.PessoaId.eq(aluno_id)).
                orderDesc(GraduacaoDao.Properties.Data).
                list()) {
            calendarDays.add(new CalendarDay(graduacao.getData()));
        }
        return calendarDays;
    }

    public String getFaixa_atual(Long aluno_id) {
        String faixa = "";
        try {
            // unique() gives null when the student has no Tipo 1 row, and getFaixa() on it throws;
            // greenDAO's unique() also throws on more than one row. Both cases end in the catch
            // with an empty string.
            faixa = graduacaoDao.queryBuilder().
                    where(GraduacaoDao.Properties.PessoaId.eq(aluno_id), GraduacaoDao.Properties.Tipo.eq(1)).
                    unique().
                    getFaixa();
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_graduacao_business_getallchanged_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        return faixa;
    }

    //retorna a proxima faixa para ser dada a graduação
    public String getFaixa_grad(Long aluno_id, String strDataNasc) {
        String faixa = "";
        try {
            // When the current belt cannot be read, alunoBelt is the empty string and is still
            // passed on to Util.getNextBelt.
            String alunoBelt = getFaixa_atual(aluno_id);

            faixa = Util.getNextBelt(alunoBelt, strDataNasc);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_graduacao_business_getallchanged_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        return faixa;
    }

    /**
     * Promotes the scheduled graduation: current Tipo 1 goes to 0, then scheduled Tipo 2 becomes
     * 1. Without a scheduled graduation nothing is written; without a current one the
     * NullPointerException is caught before any update.
     */
    public void setFaixa_atual(Long aluno_id) {
        try {
            Graduacao graduacao_atual = getAtual(aluno_id);
            Graduacao graduacao_grad = getGrad(aluno_id);
            if (graduacao_grad == null)
                return;

            graduacao_atual.setTipo(0);
            graduacaoDao.update(graduacao_atual);

            // Only the promoted record is marked for getAllChanged; the demoted Tipo 0 record is
            // written without HasChanged.
            graduacao_grad.setHasChanged(true);
            graduacao_grad.setTipo(1);
            graduacaoDao.update(graduacao_grad);

        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_graduacao_business_update_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Sets graduando on each student whose Tipo 2 record is due, meaning dated before now or on
     * today's calendar day, and saves them all in one updateAll call. It only ever sets the flag
     * to true, and the cast to MainActivity has no catch here, so a failing cast propagates.
     */
    public void setGraduandoNosAlunos() {
        List<Graduacao> graduacaoList = getAllProxGrad();
        SimpleDateFormat dateFormatNumbers = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();

        List<Aluno> aluno_to_update = new ArrayList<>();
        AlunoBusiness alunoBusiness = ((MainActivity) getContext()).getAlunoBusiness();
        for (Graduacao graduacao : graduacaoList) {
            // The yyyyMMdd strings compare calendar days. A record for later today is not before
            // now, but both format to the same eight digits, so it still counts as due.
            if (!(graduacao.getData().before(date)
                    || dateFormatNumbers.format(date).equals(dateFormatNumbers.format(graduacao.getData()))))
                continue;

            Aluno aluno = graduacao.getAluno();
            aluno.setGraduando(true);
            aluno_to_update.add(aluno);

        }
        // Runs even when nothing is due, and then receives an empty list.
        alunoBusiness.updateAll(aluno_to_update);
    }

    /**
     * All Tipo 2 records of every student, newest first. On failure the list is empty, so
     * setGraduandoNosAlunos then updates nobody.
     */
    public List<Graduacao> getAllProxGrad() {
        try {
            return graduacaoDao.queryBuilder()
                    .where(GraduacaoDao.Properties.Tipo.eq(2))
                    .orderDesc(GraduacaoDao.Properties.Data)
                    .list();

        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_graduacao_business_getallbydate_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Reverses setFaixa_atual: the newest Tipo 0 record becomes 1 again and the current Tipo 1
     * record goes back to 2, with HasChanged cleared.
     */
    public void resetFaixa_atual(Long aluno_id) {
        try {
            Graduacao oldAtual = getOldAtual(aluno_id);
            Graduacao atual = getAtual(aluno_id);

            oldAtual.setTipo(1);
            graduacaoDao.update(oldAtual);

            // Clearing HasChanged drops the record from getAllChanged, undoing the mark that
            // setFaixa_atual set.
            atual.setHasChanged(false);
            atual.setTipo(2);
            graduacaoDao.update(atual);

        } catch (Exception e) {
            // No toast here because getOldAtual shows its own before rethrowing, so a missing Tipo
            // 0 record stops the method before either update.
            e.printStackTrace();
        }
    }

    /**
     * Picks the student's newest Tipo 0 record by Data. Unlike the other lookups it rethrows a
     * plain Exception after the toast instead of returning null.
     */
    private Graduacao getOldAtual(Long aluno_id) throws Exception {
        Graduacao graduacao = null;
        try {
            graduacao = graduacaoDao.queryBuilder()
                    .where(GraduacaoDao.Properties.Tipo.eq(0), GraduacaoDao.Properties.PessoaId.eq(aluno_id))
                    .orderDesc(GraduacaoDao.Properties.Data).list().get(0);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_graduacao_business_get_error, Toast.LENGTH_SHORT).show();
            throw new Exception();
        }
        return graduacao;
    }

    //END------- METODOS ---------------------//

}
