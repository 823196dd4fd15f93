/*
 * Shows observations as grid rows, each pairing a teacher name with an observation text taken from
 * the same index of two parallel string lists. The row count follows the observation list, so the
 * teacher list must be at least as long. getItem reads a third list of cards by the same index.
 * update_list replaces all three lists together and redraws the grid.
 */
package br.com.taltenia.gbapp_professor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.taltenia.gbapp_professor.R;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardGridArrayAdapter;

import java.util.List;

public class ObservacaoAdapter extends CardGridArrayAdapter {

    private LayoutInflater layoutInflater;
    private List<String> proflist;
    private List<String> obsList;
    private List<Card> cards;
    private Context context;
    /**
     * Caches the two text views in the row's tag so recycled rows skip lookups.
     */
    static class ViewHolder {
        TextView tv_obs_prof;
        TextView tv_obs_text;
    }

    public ObservacaoAdapter(Context context, List<Card> cards, List<String> proflist, List<String> obsList) {
        super(context, cards);
        this.layoutInflater = LayoutInflater.from(context);
        this.proflist = proflist;
        this.obsList = obsList;
        this.cards = cards;
        this.context = context;
    }

    /**
     * Swaps all three lists by reference; each must cover every index below the observation list's
     * size.
     */
    public void update_list(List<Card> cards, List<String> proflist, List<String> obsList)
    {
        this.proflist = proflist;
        this.obsList = obsList;
        this.cards = cards;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With an empty observation list no row is drawn, even if the other lists have entries.
        return obsList.size();
    }

    @Override
    public Card getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ObservacaoAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listview_item_observacao, parent, false);
            viewHolder = new ObservacaoAdapter.ViewHolder();
            viewHolder.tv_obs_prof=  convertView.findViewById(R.id.tv_obs_prof);
            viewHolder.tv_obs_text=  convertView.findViewById(R.id.tv_obs_text);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses the holder stored at inflation; a row with no tag yields null
            // and is returned without new text.
            viewHolder = (ObservacaoAdapter.ViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {

            // Position n shows teacher n beside observation n, e.g. index 2 of each list forms the
            // third row.
            viewHolder.tv_obs_prof.setText(proflist.get(position));
            viewHolder.tv_obs_text.setText(obsList.get(position));
        }
        return convertView;
    }
    public List<String> getProflist() {
        return proflist;
    }

    public List<String> getObsList() {
        return obsList;
    }
}
