/*
 * Shows an end-of-class summary of the students held by the activity's ClassInfoFragment and lets
 * the user confirm sending their evaluations. onCreateView inflates a landscape or portrait layout
 * once, caches it in rootView and looks up the list, counter and panel views. Each onResume then
 * builds a fresh SummaryStudentAdapter over the info fragment's student list, wires the four
 * panels to adapter filters and the activity's navigation action button to a confirmation dialog,
 * and recounts the indicators. Confirming saves every student through the activity's AlunoBusiness
 * and starts PutAvaliacaoAluno, guarded by the activity's enviando flag.
 */
package br.com.taltenia.gbapp_professor.Fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Adapter.SummaryStudentAdapter;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.PutAvaliacaoAluno.PutAvaliacaoAluno;
import br.com.taltenia.gbapp_professor.db.model.Aluno;

public class ClassSummaryFragment extends Fragment {

    /**
     * Cached across calls to onCreateView, so the layout picked for the orientation at first
     * creation is the one reused afterwards.
     */
    private View rootView;

    private RecyclerView recyclerStudentView;
    private TextView tv_total_students_totem;
    private TextView tv_total_students_attendance;
    private TextView tv_total_students_to_graduate;
    private TextView tv_total_students_graduated;

    private LinearLayout ll_all_students;
    private LinearLayout ll_attendance;
    private LinearLayout ll_graduation;
    private LinearLayout ll_graduated;

    private Button bt_choose_class;

    private SummaryStudentAdapter summaryAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only the first call inflates; later calls return the same view, so the fields found
        // below keep pointing at the views that listeners are attached to. If the orientation is
        // neither landscape nor portrait, rootView stays null, recyclerStudentView.setAdapter
        // throws into the catch, and null is returned.
        if (rootView == null) {
            try {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    rootView = inflater.inflate(R.layout.fragment_class_summary, container, false);
                    // The two layouts give the list different ids, so the lookup must match the
                    // layout just inflated.
                    recyclerStudentView = rootView.findViewById(R.id.person_card);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    rootView = inflater.inflate(R.layout.fragment_class_summary2, container, false);
                    recyclerStudentView = rootView.findViewById(R.id.person_card2);
                }

                // This slot of the activity must hold a ClassInfoFragment; the summary lists the same
                // student objects that fragment's adapter holds.
                ClassInfoFragment fragment = (ClassInfoFragment) ((MainActivity)getContext()).getFragment(MainActivity.CLASS_INFO_FRAGMENT);
                // This adapter is built from the student list returned by the info fragment's
                // adapter plus the activity's token; setLayouts replaces it on every resume.
                summaryAdapter = new SummaryStudentAdapter(ClassSummaryFragment.this, fragment.getAdapterStudent().getAll_student_list(), getContext(), ((MainActivity) getActivity()).getToken());

                recyclerStudentView.setAdapter(summaryAdapter);

                tv_total_students_totem = rootView.findViewById(R.id.tv_class_summary_total_students);
                tv_total_students_attendance = rootView.findViewById(R.id.tv_class_summary_missing_students);
                tv_total_students_to_graduate = rootView.findViewById(R.id.tv_class_summary_pending_graduations);
                tv_total_students_graduated = rootView.findViewById(R.id.tv_class_summary_students_graduated);

                ll_all_students = rootView.findViewById(R.id.ll_class_summary_all_students);
                ll_attendance = rootView.findViewById(R.id.ll_class_summary_attendance);
                ll_graduation = rootView.findViewById(R.id.ll_class_summary_graduation);
                ll_graduated = rootView.findViewById(R.id.ll_class_summary_graduated);

                // The button belongs to the activity rather than this layout; setLayouts attaches
                // the end-of-class dialog to it.
                bt_choose_class = ((MainActivity) getContext()).getNav_context_action();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return rootView;
    }

    /**
     * Counts present, pending and graduated students in one pass over the adapter's list and
     * writes the totals into the four counters. Example: 10 students, 7 present, 2 graduating with
     * belts "3_a" and "9_b", 1 graduated gives 7, 3, 1 and 1.
     */
    public void refresh_indicators() {
        int totens = 0;
        int faltas = 0;
        int pendentes = 0;
        int graduados = 0;

        for (Aluno aluno : summaryAdapter.getAll_student_list()) {
            if (aluno.isGraduando()) {
                // only belt codes 0-7 count as pending graduations
                String faixa_atual = ((MainActivity) getContext()).getGraduacaoBusiness().getFaixa_atual(aluno.getId());
                // Only the text before the first underscore is compared, so "3_b" counts as
                // pending while "8_a" or "10" leaves pendentes unchanged; a code without an
                // underscore is compared whole.
                switch (faixa_atual.split("_")[0]) {
                    case "0":
                        pendentes++;
                        break;
                    case "1":
                        pendentes++;
                        break;
                    case "2":
                        pendentes++;
                        break;
                    case "3":
                        pendentes++;
                        break;
                    case "4":
                        pendentes++;
                        break;
                    case "5":
                        pendentes++;
                        break;
                    case "6":
                        pendentes++;
                        break;
                    case "7":
                        pendentes++;
                        break;
                }
            }

            // The present count is also what the total-students counter shows.
            if (aluno.isPresenca()) {
                totens++;
            }

            // Checked separately from isGraduando, so one student can add to both the pending and
            // the graduated totals.
            if (aluno.isGraduado()) {
                graduados++;
            }
        }


        // Absences are derived rather than counted: 12 students with 9 present gives 3.
        faltas = summaryAdapter.getAll_student_list().size() - totens;

        tv_total_students_totem.setText(String.valueOf(totens));
        tv_total_students_attendance.setText(String.valueOf(faltas));
        tv_total_students_to_graduate.setText(String.valueOf(pendentes));

        tv_total_students_graduated.setText(String.valueOf(graduados));

    }

    /**
     * Returns the adapter built by the latest onResume, or the one from onCreateView before the
     * first resume.
     */
    public SummaryStudentAdapter getSummaryAdapter() {
        return summaryAdapter;
    }

    /**
     * Runs on every resume, so the summary always wraps the info fragment's current list;
     * setOnClickListener replaces any listener from an earlier resume rather than adding another.
     */
    private void setLayouts() {
        try {
            final ClassInfoFragment fragment = (ClassInfoFragment) ((MainActivity)getContext()).getFragment(MainActivity.CLASS_INFO_FRAGMENT);
            summaryAdapter = new SummaryStudentAdapter(ClassSummaryFragment.this, fragment.getAdapterStudent().getAll_student_list(), getContext(), ((MainActivity) getActivity()).getToken());

            // Tapping this panel narrows the list to FILTER.ATTENDANCE.
            ll_all_students.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    summaryAdapter.filter(SummaryStudentAdapter.FILTER.ATTENDANCE);
                }
            });

            // The new adapter must be attached here, or the list would keep showing the old
            // adapter while the panel filters act on the new one.
            recyclerStudentView.setAdapter(summaryAdapter);

            ll_attendance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    summaryAdapter.filter(SummaryStudentAdapter.FILTER.NOT_ATTENDANCE);
                }
            });

            ll_graduation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    summaryAdapter.filter(SummaryStudentAdapter.FILTER.GRADUATION);
                }
            });

            ll_graduated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    summaryAdapter.filter(SummaryStudentAdapter.FILTER.GRADUATED);

                }
            });

            // Opens a confirmation dialog; only the confirm button sends, cancel just closes it.
            bt_choose_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final Dialog dialog = new Dialog(getContext());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_confirm_class_end);

                        final Button bt_confirm = dialog.findViewById(R.id.bt_confirm_class_end);
                        final Button bt_cancel = dialog.findViewById(R.id.bt_cancel_class_end);

                        bt_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The activity-wide enviando flag keeps a second tap from
                                    // starting another send while one is running; such taps are
                                    // only logged.
                                    if (!((MainActivity)getContext()).isEnviando()) {
                                        ((MainActivity)getContext()).setEnviando(true);
                                        ((MainActivity)getContext()).getAlunoBusiness().updateAll(summaryAdapter.getAll_student_list());

                                        // Students are saved locally through updateAll before this
                                        // request is created, and the flag is set before both, so
                                        // a repeated tap during the save is already blocked.
                                        new PutAvaliacaoAluno(ClassSummaryFragment.this,
                                                              null);

                                        dialog.dismiss();
                                    } else {
                                        Log.d("FINALIZA", "ENVIANDO");
                                    }

                                } catch (Exception e) {
                                    ((MainActivity)getContext()).setEnviando(false);
                                    // On failure the flag is cleared so the user can try again,
                                    // the dialog is closed, and the info fragment's activity is
                                    // recreated if that fragment is still attached.
                                    dialog.dismiss();
                                    e.printStackTrace();
                                    if (fragment.getActivity() != null)
                                        fragment.getActivity().recreate();
                                }
                            }
                        });

                        bt_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        try {
            // setLayouts runs before refresh_indicators so the counts are taken from the freshly
            // built adapter's list.
            super.onResume();
            setLayouts();
            refresh_indicators();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
