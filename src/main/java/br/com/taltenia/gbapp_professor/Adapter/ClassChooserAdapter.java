/*
 * Shows each class (Aula) as a grid card with the teacher's photo, the class description, the
 * teacher's name and the start time, and opens the check-in screen for the tapped class. Two
 * parallel lists are held. getCount and getView read the Aula list while getItem reads the Card
 * list, so update_list must replace both together and keep them the same length. A tap passes the
 * chosen class's data to the hosting MainActivity before asking it to switch fragments, so the
 * screen that opens can read the selection.
 */
package br.com.taltenia.gbapp_professor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.Aula;
import br.com.taltenia.gbapp_professor.util.BitmapUtil;

import com.wnafee.vector.compat.ResourcesCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardGridArrayAdapter;

import java.util.List;

public class ClassChooserAdapter extends CardGridArrayAdapter {

    private LayoutInflater layoutInflater;
    private List<Aula> list;
    private List<Card> cards;
    private Context context;
    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        CircleImageView iv_class_chooser_coach;
        TextView tv_class_chooser_class;
        TextView tv_class_chooser_coach;
        TextView tv_class_chooser_time;
    }

    public ClassChooserAdapter(Context context, List<Card> cards, List<Aula> list) {
        super(context, cards);
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.cards = cards;
        this.context = context;
    }

    /**
     * Swaps both lists by reference and redraws the whole grid; lists of different lengths make
     * getItem and getView disagree on positions.
     */
    public void update_list(List<Card> cards, List<Aula> list)
    {
        this.list = list;
        this.cards = cards;

        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // The count follows the Aula list, not the card list, so a card list shorter than this one
        // makes getItem throw for the trailing positions.
        return list.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listview_item_class_chooser, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_class_chooser_coach = convertView.findViewById(R.id.iv_class_chooser_coach);
            // The default profile drawable is set only when a row is first inflated; on reuse the
            // image shown is whatever BitmapUtil.setPicture leaves.
            viewHolder.iv_class_chooser_coach.setImageDrawable(ResourcesCompat.getDrawable(getContext(),R.drawable.ic_profile_default));
            viewHolder.tv_class_chooser_class=  convertView.findViewById(R.id.tv_class_chooser_class);
            viewHolder.tv_class_chooser_coach=  convertView.findViewById(R.id.tv_class_chooser_coach);
            viewHolder.tv_class_chooser_time=  convertView.findViewById(R.id.tv_class_chooser_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {

            BitmapUtil.setPicture(viewHolder.iv_class_chooser_coach,list.get(position).getProfessor().getFoto(),getContext());
            viewHolder.tv_class_chooser_class.setText(list.get(position).getDescricao());
            viewHolder.tv_class_chooser_coach.setText(list.get(position).getProfessor().getNome());
            // Keeps the first five characters of the start time, e.g. "08:30:00" becomes "08:30";
            // a value shorter than five characters throws StringIndexOutOfBoundsException.
            viewHolder.tv_class_chooser_time.setText(list.get(position).getHora_inicial_prevista().substring(0,5));

            // A fresh listener replaces the recycled one on each bind, so it always targets the
            // current position. It assumes the row's context is a MainActivity and passes the
            // full, untrimmed start time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity)v.getContext()).setSelectedCoach(list.get(position).getProfessor().getNome(),list.get(position).getDescricao(),list.get(position).getHora_inicial_prevista(),list.get(position).getId());
                    ((MainActivity)v.getContext()).fragmentTransaction(MainActivity.CHECK_IN_FRAGMENT);
                }
            });
        }
        return convertView;
    }
    public List<Aula> getList() {
        return list;
    }
}
