/*
 * Lists classes (Aula) as cards for an InstructorFragment, coloring each by its start time and
 * opening the instructor confirmation screen when one is tapped. Binding sets the colors, then the
 * texts, then the click handler, each step in its own try block so a failure in one leaves the
 * others in effect. A tap stores the class and its teacher in the hosting MainActivity before
 * switching fragments, so the confirmation screen can read them.
 */
package br.com.taltenia.gbapp_professor.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Fragment.InstructorFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.Aula;

import java.util.List;

public class InstructorRecyclerViewAdapter extends RecyclerView.Adapter<InstructorRecyclerViewAdapter.ViewHolder> {


    /**
     * Replaced by reference in update_list; the adapter reads it on every bind and count.
     */
    private List<Aula> mValues;
    private InstructorFragment fragment;


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView name;
        public final TextView time;
        public final TextView info;
        public Aula mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            name = view.findViewById(R.id.tv_card_class_instructor);
            time = view.findViewById(R.id.tv_card_class_time);
            info = view.findViewById(R.id.tv_card_class_info);
         }


    }

    public InstructorRecyclerViewAdapter(
            List<Aula> items,InstructorFragment fragment) {
        mValues = items;
        this.fragment = fragment;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_class, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are never recycled, so each bound row keeps its own view and the colors and
        // listener set here are not carried to another class.
        holder.setIsRecyclable(false);
        holder.mItem = mValues.get(position);
        System.out.println(holder.mItem);
        try {
            // A start time of exactly "00:00:00" gets the graciered_600 background and any other
            // value gets green. A null start time throws and is caught, leaving the layout's
            // background and text colors.
            if (holder.mItem.getHora_inicial().equals("00:00:00")) {
                holder.mView.setBackgroundColor(fragment.getContext().getResources().getColor(R.color.graciered_600));
            } else {
                holder.mView.setBackgroundColor(fragment.getContext().getResources().getColor(R.color.green));

            }
            holder.name.setTextColor(fragment.getContext().getResources().getColor(R.color.white));
            holder.time.setTextColor(fragment.getContext().getResources().getColor(R.color.white));
            holder.info.setTextColor(fragment.getContext().getResources().getColor(R.color.white));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Any failure here, such as a class with no teacher, is swallowed silently, leaving the
        // texts set so far.
        try {
            holder.name.setText(holder.mItem.getProfessor().getNome());
            holder.time.setText(holder.mItem.getHora_inicial_prevista());
            holder.info.setText(holder.mItem.getDescricao());
        }
        catch (Exception e)
        {

        }

        try {
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println(holder.mItem);
                    // Marks the tapped row selected before the activity switches screens; the
                    // fragment's context is assumed to be a MainActivity.
                    holder.itemView.setSelected(true);
                    ((MainActivity) fragment.getContext()).setAula(holder.mItem);
                    ((MainActivity) fragment.getContext()).setProfessor(holder.mItem.getProfessor());
                    ((MainActivity) fragment.getContext()).fragmentTransaction(MainActivity.INSTRUCTOR_CONFIRMATION_FRAGMENT);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Redraws every row rather than computing a diff.
     */
    public void update_list(List<Aula> list){
        mValues = list;
        notifyDataSetChanged();

    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, so all cards share one layout.
        return 1;
    }
}
