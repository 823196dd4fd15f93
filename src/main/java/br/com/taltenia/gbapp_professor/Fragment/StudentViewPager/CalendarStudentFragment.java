/*
 * Shows one student's attendance days and graduation days on a month calendar and lets the user
 * move that student's next graduation to another date. The student and the business objects that
 * supply the data both come from the host MainActivity. Tapping the next graduation of a student
 * who has not graduated offers a reschedule. Confirming turns on rescheduleMode, and the next
 * tapped date then cancels (same date), is refused (before today) or, after a second confirmation,
 * is saved, after which the calendar is redecorated. cancelReschedule ends that mode from outside
 * the calendar listener.
 */
package br.com.taltenia.gbapp_professor.Fragment.StudentViewPager;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.business.AlunoBusiness;
import br.com.taltenia.gbapp_professor.db.business.GraduacaoBusiness;
import br.com.taltenia.gbapp_professor.db.business.PresencaBusiness;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.decorator.GraduationDecorator;
import br.com.taltenia.gbapp_professor.decorator.PresenceDecorator;

import com.google.android.material.snackbar.Snackbar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.wnafee.vector.compat.ResourcesCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarStudentFragment extends DialogFragment implements OnDateSelectedListener {

    /**
     * Graduation and attendance days as calendar days, used both for decorating and for matching
     * taps; graduacaoList is reloaded after each saved reschedule.
     */
    private List<CalendarDay> graduacaoList, presencaList;
    /**
     * Belt drawable drawn on graduation days; stays null if loading it fails.
     */
    private Drawable proxFaixa;
    /**
     * Last reschedule prompt, kept so cancelReschedule can dismiss it.
     */
    private Snackbar sb_calendar_student_reschedule;
    /**
     * Inflated once and reused, so the calendar is built only the first time a view is requested.
     */
    private View rootView;
    /**
     * True from confirming the reschedule prompt until a new date is saved or the reschedule is
     * cancelled.
     */
    private boolean rescheduleMode;

    public CalendarStudentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is requested again the cached view is returned as is, so neither
        // rescheduleMode nor the calendar is reset.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_student_calendar, container, false);
            rescheduleMode = false;
            init_calendar();
        }
        return rootView;
    }

    public void init_calendar() {
        // Needs rootView to be inflated, so call this only after onCreateView has set it.
        final MaterialCalendarView materialCalendarView = rootView.findViewById(R.id.mcv_calendar);
        materialCalendarView.setOnDateChangedListener(this);
        // Days of neighbouring months are hidden, and today starts out selected.
        materialCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_NONE);
        materialCalendarView.setSelectedDate(Calendar.getInstance().getTime());

        // The host must be MainActivity or these casts throw; the clicked student id selects whose
        // data is shown.
        final PresencaBusiness presencaBusiness = ((MainActivity) getContext()).getPresencaBusiness();
        final GraduacaoBusiness graduacaoBusiness = ((MainActivity) getContext()).getGraduacaoBusiness();
        final AlunoBusiness alunoBusiness = ((MainActivity) getContext()).getAlunoBusiness();
        final Long alunoId = ((MainActivity) getContext()).getClickedStudentId();

        graduacaoList = graduacaoBusiness.getGraduacaoAsCalendarDayByDateFromThisAluno(alunoId);
        // Visible range: from January 1st of the previous graduation's year to December 31st
        // of the next graduation's year (or of the current year, whichever is later)
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        // Index 0 is treated as the next graduation and index 1 as the previous one, so the list
        // is expected newest first; a bound with no graduation for it starts from today's year.
        if (graduacaoList.size() >= 2) {
            // Worked case: graduations in years Y+1 and Y-1 with today in Y give a range from
            // January 1 of Y-1 to December 31 of Y+1; an empty list gives January 1 to December 31
            // of Y.
            minDate.setTime(graduacaoList.get(1).getDate());
        }
        if (graduacaoList.size() >= 1) {
            maxDate.setTime(graduacaoList.get(0).getDate());
        }
        // Only the date changes; the time of day stays that of the source.
        minDate.set(minDate.get(Calendar.YEAR), Calendar.JANUARY, 1);
        Calendar hoje = new GregorianCalendar();
        if (maxDate.get(Calendar.YEAR) < hoje.get(Calendar.YEAR)) {
            maxDate.set(hoje.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        } else {
            maxDate.set(maxDate.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        }
        materialCalendarView.state().edit()
                .setMinimumDate(minDate.getTime())
                .setMaximumDate(maxDate.getTime())
                .commit();
        presencaList = presencaBusiness.getPresencaAsCalendarDayByDateFromThisAluno(alunoId);
        final Aluno aluno = alunoBusiness.get(alunoId);
        // The drawable name is "ic_belt" followed by what getFaixa_grad returns for the student's
        // id and birth date. Android's getIdentifier returns 0 when no drawable has that name.
        String caminhoFaixa = "ic_belt" + graduacaoBusiness.getFaixa_grad(aluno.getId(), aluno.getData_nascimento());
        int id = getContext().getResources().getIdentifier(caminhoFaixa, "drawable", getContext().getPackageName());
        // Any failure is only logged and proxFaixa keeps its previous value, null on the first
        // run, which is then passed to GraduationDecorator.
        try {
            proxFaixa = ResourcesCompat.getDrawable(getContext(), id);
        } catch (Exception e) {
            Log.e("ERRO", e.toString());
        }
        materialCalendarView.addDecorators(new PresenceDecorator(getContext(), presencaList), new GraduationDecorator(proxFaixa, graduacaoList));
        // This listener replaces the fragment registered above, so all date taps are handled here.
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            // Graduation date the reschedule was offered for; it lives across taps and is what the
            // saved update replaces.
            CalendarDay oldDate;

            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull final CalendarDay clickedDate, boolean selected) {
                // Debug output of the values the branches below test.
                Log.d("teste", aluno.isGraduado() + " graduado");
                Log.d("teste", graduacaoList.contains(clickedDate) + " contem");
                Log.d("teste", graduacaoList.indexOf(clickedDate) + " index");
                Log.d("teste", clickedDate.isBefore(CalendarDay.today()) + " data antes");
                if (rescheduleMode) {
                    // Tapping the original date again cancels; while oldDate is null this never
                    // matches.
                    if (clickedDate.equals(oldDate)) {
                        imFeelingSnacky(getString(R.string.sb_calendar_student_cancel), Snackbar.LENGTH_SHORT);
                        rescheduleMode = false;
                        oldDate = null;
                    } else {
                        // isBefore excludes today, so today is an accepted new date.
                        if (clickedDate.isBefore(CalendarDay.today())) {
                            // Dates before today are refused; with LENGTH_INDEFINITE the message
                            // stays until replaced.
                            imFeelingSnacky(getString(R.string.sb_calendar_student_invalid_date), Snackbar.LENGTH_INDEFINITE);
                        } else {
                            // "dd/MMM" uses the default locale, giving a day number and a short
                            // month name.
                            final SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM");
                            // Stays up until the user confirms or another snackbar replaces it;
                            // nothing is saved before confirmation.
                            Snackbar sb_calendar_student = Snackbar.make(rootView, String.format(getResources().getString(R.string.sb_calendar_student_reschedule_to), sdf.format(clickedDate.getDate())), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(R.string.sb_calendar_student_confirmation, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            imFeelingSnacky(String.format(getResources().getString(R.string.sb_calendar_student_new_grad), sdf.format(clickedDate.getDate())), Snackbar.LENGTH_LONG);
                                            rescheduleMode = false;
                                            // Moves the graduation from oldDate to the tapped
                                            // date, then reloads the list, so later taps compare
                                            // against the new dates.
                                            graduacaoBusiness.update(oldDate, clickedDate, alunoId);
                                            graduacaoList = graduacaoBusiness.getGraduacaoAsCalendarDayByDateFromThisAluno(alunoId);
                                            // All decorators are removed and both are added again,
                                            // because the graduation days changed; the attendance
                                            // list is reused without reloading.
                                            materialCalendarView.removeDecorators();
                                            materialCalendarView.addDecorators(
                                                    new PresenceDecorator(getContext(), presencaList),
                                                    new GraduationDecorator(proxFaixa, graduacaoList));
                                        }
                                    });
                            sb_calendar_student.setActionTextColor(getResources().getColor(R.color.graciered_300));
                            sb_calendar_student.show();
                        }

                    }
                } else if (!aluno.isGraduado() && graduacaoList.contains(clickedDate) && graduacaoList.indexOf(clickedDate) == 0) {
                    sb_calendar_student_reschedule = Snackbar.make(rootView, R.string.sb_calendar_student_reschedule, Snackbar.LENGTH_LONG)
                            .setAction(R.string.sb_calendar_student_confirmation, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    imFeelingSnacky(getString(R.string.sb_calendar_student_new_date), Snackbar.LENGTH_INDEFINITE);
                                    // Only now does the next tap count as a new date.
                                    rescheduleMode = true;
                                }
                            });
                    sb_calendar_student_reschedule.setActionTextColor(getResources().getColor(R.color.graciered_300));
                    sb_calendar_student_reschedule.show();
                    // Recorded as soon as the prompt is shown, even if the user never confirms; a
                    // later prompt overwrites it.
                    oldDate = clickedDate;
                }
            }
        });
    }

    /**
     * Shows a snackbar on rootView; length is a Snackbar LENGTH_ constant.
     */
    public void imFeelingSnacky(String text, int length) {
        Snackbar sb_reschedule = Snackbar.make(rootView, text, length);
        sb_reschedule.setActionTextColor(getResources().getColor(R.color.graciered_300));
        sb_reschedule.show();
    }

    public void cancelReschedule(){
        // The cancellation is announced only if a reschedule was in progress, while the mode is
        // cleared and any prompt dismissed either way.
        if (rescheduleMode){ imFeelingSnacky(getString(R.string.sb_calendar_student_cancel), Snackbar.LENGTH_LONG);}
        rescheduleMode = false;
        if (sb_calendar_student_reschedule != null){sb_calendar_student_reschedule.dismiss();}
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

    }
}
