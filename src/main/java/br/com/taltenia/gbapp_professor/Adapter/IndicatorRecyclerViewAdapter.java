/*
 * Shows a row of indicator cards (title and value) for a ClassInfoFragment and lets the first two
 * cards change that fragment's student filters. The first card clears every filter and the second
 * adds a grade filter with value 1. Both then ask the fragment to recompute its indicators and its
 * student adapter to refilter, in that order. The indicator list belongs to this adapter and is
 * filled by the caller through getIndicator_list.
 */
package br.com.taltenia.gbapp_professor.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.taltenia.gbapp_professor.Fragment.ClassInfoFragment;
import br.com.taltenia.gbapp_professor.Fragment.FilterDetailDialogFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.util.Filter;
import br.com.taltenia.gbapp_professor.util.Indicator;

import java.util.ArrayList;
import java.util.List;

public  class IndicatorRecyclerViewAdapter extends RecyclerView.Adapter<IndicatorRecyclerViewAdapter.ViewHolder> {

    /**
     * Holds the card's views, found once at creation, and the Indicator bound to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final ImageView logo;
        public final TextView title;
        public final TextView value;
        public Indicator mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            logo = view.findViewById(R.id.iv_card_logo);
            title = view.findViewById(R.id.tv_card_title);
            value = view.findViewById(R.id.tv_card_value);
        }
    }

    /**
     * Starts empty; the caller fills it through getIndicator_list.
     */
    private List<Indicator> indicator_list = new ArrayList<>();
    /**
     * The fragment whose filters, indicators and student adapter the card taps drive; it must stay
     * attached while clicks can arrive.
     */
    private ClassInfoFragment parent;



    public IndicatorRecyclerViewAdapter( ClassInfoFragment parent) {
        this.parent = parent;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_indicator, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reads the list at bind time, so the list must not shrink below a position the
        // RecyclerView was told about.
        holder.mItem = indicator_list.get(position);

        holder.title.setText(holder.mItem.getTitle());
        holder.value.setText(holder.mItem.getValue());

        // Only positions 0 and 1 receive a listener; a holder recycled to another position has its
        // old one removed.
        if (position == 0)
        {
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    parent.getFilters().clear();
                    // Indicators are recomputed before the student list is refiltered, so both
                    // reflect the now-empty filter set.
                    parent.refresh_indicators();
                    parent.getAdapterStudent().filter_list();
                }
            });
        }
        else if (position == 1)
        {
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each tap appends another new Filter object to the fragment's filters.
                    parent.getFilters().add(new Filter(FilterDetailDialogFragment.GRADE,1));

                    parent.refresh_indicators();
                    parent.getAdapterStudent().filter_list();
                }
            });
        }
        else
        {
            holder.mView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return indicator_list.size();
    }


    /**
     * Returns the live list, not a copy. This adapter does not announce changes made through it,
     * so the caller must call a notify method afterwards.
     */
    public List<Indicator> getIndicator_list() {
        return indicator_list;
    }



}
