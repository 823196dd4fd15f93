/*
 * Stores Presenca rows through greenDAO and turns their dates into CalendarDay values.
 * getAllbyDate and getPresencaAsCalendarDayByDate cover every student, newest first, while
 * getPresencaAsCalendarDayByDateFromThisAluno filters by PessoaId. Most methods catch failures,
 * show a toast and print the stack trace; the per-student list has no catch and lets query errors
 * reach the caller.
 */
package br.com.taltenia.gbapp_professor.db.business;

import android.content.Context;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.Presenca;
import br.com.taltenia.gbapp_professor.db.model.PresencaDao;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PresencaBusiness extends Business {

    //----------- VARIAVEIS ---------------------//
    PresencaDao presencaDao;
    //END------- VARIAVEIS ---------------------//

    //----------- CONSTRUTORES ---------------------//
    public PresencaBusiness(Context context) {
        super(context);
        // init runs after the base constructor so presencaDao is set before any other method is
        // used.
        init();
    }

    //END------- CONSTRUTORES ---------------------//

    //----------- IMPLEMENTACAO ABSTRACT METHOD ---------------------//
    @Override
    public void init() {
        initializeDB();
        presencaDao = getDaoSession().getPresencaDao();
    }
    //END----- IMPLEMENTACAO ABSTRACT METHOD ---------------------//

    //----------- METODOS ---------------------//

    public void insert(Presenca presenca){
        try {
            // A failed insert is reported only by the toast and the stack trace; nothing is
            // returned to the caller.
            presencaDao.insert(presenca);
        }
        catch (Exception e){
            Toast.makeText(getContext(), R.string.ts_presenca_business_insert_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void insertList(List<Presenca> listPresenca){
        try {
            // insertOrReplaceInTx writes the whole list in one transaction, so a failure leaves none
            // of the rows stored; a presence already stored (same id) is replaced.
            presencaDao.insertOrReplaceInTx(listPresenca);
        }catch (Exception e){
            Toast.makeText(getContext(), R.string.ts_presenca_business_list_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * One CalendarDay per row, newest first and across all students. Rows sharing a date give
     * repeated days, and a failed query gives an empty list.
     */
    public List<CalendarDay> getPresencaAsCalendarDayByDate() {
        List<CalendarDay> calendarDays = new ArrayList<>();
        for (Presenca presenca :
                getAllbyDate()) {
            calendarDays.add(new CalendarDay(presenca.getData()));
        }
        return calendarDays;
    }

    public List<Presenca> getAllbyDate(){
        try {
            return presencaDao.queryBuilder().
                                    orderDesc(PresencaDao.Properties.Data).
                                    list();

        }catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_presenca_business_getallbydate_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // Only reached after a failure, so the caller cannot tell a failed query from an empty
        // table.
        return new ArrayList<>();
    }

    public void delete(Date date){
        try {
            Presenca presenca = new Presenca();
            presenca.setData(date);
            presencaDao.delete(presenca);

        }catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_presenca_business_delete_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void deleteAll(){
        try {
            presencaDao.deleteAll();
        }catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_presenca_business_deleteall_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Compares the stored Date exactly, time included, across all students. limit(1) takes the
     * first match so unique() does not throw on several matches, and no match returns null.
     */
    public Presenca get(Date calendarDay){
        Presenca presenca = null;
        try {
            presenca = presencaDao.queryBuilder().
                    where(PresencaDao.Properties.Data.eq(calendarDay)).
                    limit(1).unique();
        }catch (Exception e) {
            Toast.makeText(getContext(), R.string.ts_presenca_business_get_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return presenca;
    }

    /**
     * Filters by PessoaId and orders newest first. With no catch, a query failure propagates
     * instead of showing a toast.
     */
    public List<CalendarDay> getPresencaAsCalendarDayByDateFromThisAluno(Long aluno_id) {
        List<CalendarDay> calendarDays = new ArrayList<>();
        for (Presenca presenca : presencaDao.queryBuilder().where(PresencaDao.Properties.PessoaId.eq(aluno_id)).
                orderDesc(PresencaDao.Properties.Data).
                list()) {
            calendarDays.add(new CalendarDay(presenca.getData()));
        }
        return calendarDays;
    }
    //END------- METODOS ---------------------//
}
