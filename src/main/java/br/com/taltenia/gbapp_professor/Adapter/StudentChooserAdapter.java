/*
 * Shows students (NovoAluno) as grid cards with photo, uppercase name and zero-padded enrolment
 * number, and opens the check-in screen for the tapped student. It reuses the class-chooser row
 * layout and ClassChooserAdapter's holder, showing the student in the teacher fields and hiding
 * the class-description text. Two parallel lists are held: count and binding read the student list
 * while getItem reads the card list, so update_list must replace both with matching lengths. A tap
 * stores the student's enrolment number in MainActivity before switching fragments.
 */
package br.com.taltenia.gbapp_professor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.util.BitmapUtil;
import br.com.taltenia.gbapp_professor.util.NovoAluno;

import com.wnafee.vector.compat.ResourcesCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardGridArrayAdapter;

import java.util.List;

public class StudentChooserAdapter extends CardGridArrayAdapter {

    private LayoutInflater layoutInflater;
    private List<NovoAluno> list;
    private List<Card> cards;
    private Context context;
    static class ViewHolder {
        CircleImageView iv_class_chooser_coach;
        TextView tv_class_chooser_class;
        TextView tv_class_chooser_coach;
        TextView tv_class_chooser_time;
    }

    public StudentChooserAdapter(Context context, List<Card> cards, List<NovoAluno> list) {
        super(context, cards);
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.cards = cards;
        this.context = context;
    }

    public void update_list(List<Card> cards, List<NovoAluno> list)
    {
        this.list = list;
        this.cards = cards;

        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        // The count follows the student list; the card list must be at least as long for getItem
        // to work at every position.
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
        // Uses ClassChooserAdapter's holder type, since that is what this adapter tags the shared
        // layout's rows with.
        ClassChooserAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listview_item_class_chooser, parent, false);
            viewHolder = new ClassChooserAdapter.ViewHolder();
            viewHolder.iv_class_chooser_coach = convertView.findViewById(R.id.iv_class_chooser_coach);
            viewHolder.iv_class_chooser_coach.setImageDrawable(ResourcesCompat.getDrawable(getContext(),R.drawable.ic_profile_default));
            viewHolder.tv_class_chooser_class=  convertView.findViewById(R.id.tv_class_chooser_class);
            viewHolder.tv_class_chooser_coach=  convertView.findViewById(R.id.tv_class_chooser_coach);
            viewHolder.tv_class_chooser_time=  convertView.findViewById(R.id.tv_class_chooser_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClassChooserAdapter.ViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {


            // The coach image and text views show the student's photo and name, and the name's
            // text size is set to 12 on every bind.
            BitmapUtil.setPicture(viewHolder.iv_class_chooser_coach,list.get(position).getFoto(),getContext());
            viewHolder.tv_class_chooser_coach.setText(list.get(position).getNome().toUpperCase());
            viewHolder.tv_class_chooser_coach.setTextSize(12f);
            // The class text view is hidden because a student row has no description line.
            viewHolder.tv_class_chooser_class.setVisibility(View.GONE);
            // Converts the enrolment number to an Integer and pads it to at least four digits,
            // e.g. 7 becomes "0007" and 12345 stays "12345". If the number is held as text, a
            // non-numeric value throws NumberFormatException.
            viewHolder.tv_class_chooser_time.setText(String.format("%04d",Integer.valueOf(list.get(position).getNumero_matricula())));

            // Passes the raw enrolment number, not the padded display text, to the activity, which
            // must be a MainActivity.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity)v.getContext()).setNumero(list.get(position).getNumero_matricula());
                    ((MainActivity)v.getContext()).fragmentTransaction(MainActivity.CHECK_IN_FRAGMENT);
                }
            });
        }
        return convertView;
    }
    public List<NovoAluno> getList() {
        return list;
    }
}
