package br.com.taltenia.gbapp_professor.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.util.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog de filtros da lista de alunos da aula: idade, graduandos, genero e faixas (varias
 * faixas marcadas somam alunos). Abre com os filtros atuais de ClassInfoFragment marcados e, ao
 * aplicar, troca a lista de filtros dela e refiltra os alunos.
 */
public class FilterDetailDialogFragment extends DialogFragment {

    // Tipos de Filter, como StudentRecyclerViewAdapter.filter_list os le
    public static final int AGE = 0;
    public static final int GRADE = 1;
    public static final int GENDER = 2;
    public static final int BELT = 3;

    private ClassInfoFragment parent;
    private RadioButton rb_age_under_16, rb_age_16_over, rb_gender_male, rb_gender_female;
    private CheckBox cb_grade;
    private List<CheckBox> cb_belts;

    public FilterDetailDialogFragment() {
        // Required empty public constructor
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog must run over MainActivity with the class-info fragment registered; otherwise
        // these casts throw.
        parent = (ClassInfoFragment) ((MainActivity) getContext()).getFragment(MainActivity.CLASS_INFO_FRAGMENT);

        // No parent here, since AlertDialog attaches the view itself through setView.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_filter_detail, null);
        rb_age_under_16 = rootView.findViewById(R.id.rb_filter_detail_age_under_16);
        rb_age_16_over = rootView.findViewById(R.id.rb_filter_detail_age_16_over);
        rb_gender_male = rootView.findViewById(R.id.rb_filter_detail_gender_male);
        rb_gender_female = rootView.findViewById(R.id.rb_filter_detail_gender_female);
        cb_grade = rootView.findViewById(R.id.cb_filter_detail_grade);

        // Uma CheckBox por faixa; a posicao na lista e o codigo da faixa
        GridLayout gl_belts = rootView.findViewById(R.id.gl_filter_detail_belts);
        cb_belts = new ArrayList<>();
        // Checkbox order follows R.array.faixas, so reordering that array changes which belt each
        // stored id selects.
        for (String faixa : getResources().getStringArray(R.array.faixas)) {
            CheckBox cb_belt = new CheckBox(getContext());
            cb_belt.setText(faixa);
            gl_belts.addView(cb_belt);
            cb_belts.add(cb_belt);
        }

        //Marca os filtros atuais
        for (Filter f : parent.getFilters()) {
            // Age and gender each hold at most one id, matching their radio buttons.
            if (f.getType() == AGE) {
                (f.getId() == 0 ? rb_age_under_16 : rb_age_16_over).setChecked(true);
            } else if (f.getType() == GRADE) {
                cb_grade.setChecked(true);
            } else if (f.getType() == GENDER) {
                (f.getId() == 0 ? rb_gender_male : rb_gender_female).setChecked(true);
            } else if (f.getType() == BELT) {
                // The id must be below the number of belts in the array, or get throws.
                cb_belts.get(f.getId()).setChecked(true);
            }
        }

        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.filter_title)
                .setView(rootView)
                .setPositiveButton(R.string.filter_apply, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applyFilters(false);
                    }
                })
                .setNeutralButton(R.string.filter_clear, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applyFilters(true);
                    }
                })
                .create();
    }

    /**
     * Replaces the parent's filters with the checked options (none when clear is true), then
     * refilters the list, refreshes the counters and the filter button icon.
     */
    private void applyFilters(boolean clear) {
        // This is the parent's own list, changed in place, so its adapter reads the new filters.
        List<Filter> filters = parent.getFilters();
        filters.clear();
        if (!clear) {
            // Idade: id 0 menores de 16, id 1 de 16 em diante
            if (rb_age_under_16.isChecked()) {
                filters.add(new Filter(AGE, 0));
            } else if (rb_age_16_over.isChecked()) {
                filters.add(new Filter(AGE, 1));
            }
            if (cb_grade.isChecked()) {
                // The graduandos filter is always stored with id 1.
                filters.add(new Filter(GRADE, 1));
            }
            // Genero: id 0 "M", id 1 "F"
            if (rb_gender_male.isChecked()) {
                filters.add(new Filter(GENDER, 0));
            } else if (rb_gender_female.isChecked()) {
                filters.add(new Filter(GENDER, 1));
            }
            for (int faixa = 0; faixa < cb_belts.size(); faixa++) {
                if (cb_belts.get(faixa).isChecked()) {
                    filters.add(new Filter(BELT, faixa));
                }
            }
        }
        // The list is refiltered first, so the notify and the counters see the new result.
        parent.getAdapterStudent().filter_list();
        parent.notifyDataSetChanged();
        parent.refresh_indicators();
        // The icon shows whether any filter is active; clear always turns it off.
        parent.setBt_add_filterState(!filters.isEmpty());
    }
}
