/*
 * Shows a class's students as attendance cards, rebuilt from a full list through the parent
 * fragment's filters, an optional name search and a chosen sort order. The adapter keeps two
 * lists: the full list it was given and the visible list that filter_list refills on every change,
 * and that RecyclerView reads through getItemCount and getStudent. Each bound card loads the
 * student's photo from a local file or an authenticated URL, shows the belt state for the current
 * orientation, and toggles attendance when tapped, which refilters the list and asks the parent
 * fragment to refresh its indicators. Setting the search text or the order takes effect only on
 * the next filter_list call.
 */
package br.com.taltenia.gbapp_professor.Adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Fragment.ClassInfoFragment;
import br.com.taltenia.gbapp_professor.Fragment.FilterDetailDialogFragment;
import br.com.taltenia.gbapp_professor.Fragment.StudentDetailFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.business.GraduacaoBusiness;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.util.BitmapUtil;
import br.com.taltenia.gbapp_professor.util.Filter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.signature.StringSignature;
import com.rey.material.widget.Button;
import com.wnafee.vector.compat.ResourcesCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * RecyclerView adapter whose rows are the filtered and sorted students; it needs the parent
 * fragment for filters and strings and a context that is a MainActivity for belt lookups and the
 * long-press action.
 */
public class StudentRecyclerViewAdapter extends RecyclerView.Adapter<StudentRecyclerViewAdapter.ViewHolder> {

    /**
     * Visible rows, filled only by filter_list and cleared before each refill.
     */
    private List<Aluno> student_list;
    /**
     * Full unfiltered list; it holds the reference passed in, so later changes to that list appear
     * at the next filter_list.
     */
    private List<Aluno> all_student_list;
    private ClassInfoFragment parent;
    private Context context;
    /**
     * Sent as the Authorization header when the photo is fetched from its URL.
     */
    private String token;
    /**
     * Empty string means no name search.
     */
    private String name_to_search;
    /**
     * Null until the first filter_list, which replaces it with NAME.
     */
    private ORDER orderBy;

    /**
     * Stores the given list as the full list and builds the visible list at once, so the adapter
     * has rows before its first bind.
     */
    public StudentRecyclerViewAdapter(ClassInfoFragment parent,
                                      List<Aluno>       student_list,
                                      Context           context,
                                      String            token)
    {
        this.all_student_list = student_list;
        this.student_list    = new ArrayList<>();
        this.parent          = parent;
        this.context         = context;
        this.token           = token;
        this.name_to_search  = "";
        this.orderBy         = null;

        filter_list();
    }

    /**
     * Replaces the full list and refilters; filter_list already notifies, and the second
     * notifyDataSetChanged redraws again.
     */
    public void update_list(List<Aluno> student_list) {

        this.all_student_list = student_list;

        filter_list();

        notifyDataSetChanged();
    }

    /**
     * The landscape layout has the old-belt, arrow and next-belt views used for graduating
     * students; the other layout shows a text label instead.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            view = inflater.inflate(R.layout.card_person, parent, false);
        else
            view = inflater.inflate(R.layout.card_person2, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Binds one visible row: photo, name, attendance button, belt display and the click handlers
     * that change attendance.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.mItem = getStudent(position);
        holder.name.setText(getStudent(position).getNome());

        // Null means no local photo was found; the finally block then falls back to the remote
        // URL.
        Object source = null;
        try {
            if(!holder.mItem.getFoto().equals(""))
            {
                // downloadFile does not wait for the network: without a current local copy it
                // answers false and fetches the copy in the background for a later bind.
                if(BitmapUtil.downloadFile(holder.mItem.getFoto(),
                        context,
                        String.valueOf(holder.mItem.getNumero_matricula()),
                        holder.mItem.getData_hora()))
                {
                    // Both extensions are checked; if both files exist the jpeg is checked last
                    // and wins.
                    if(new File(Environment.getExternalStorageDirectory() + File.separator + ".GBPROFESSOR" + File.separator + holder.mItem.getNumero_matricula() + ".png").exists())
                        source = new File(Environment.getExternalStorageDirectory() + File.separator + ".GBPROFESSOR" + File.separator + holder.mItem.getNumero_matricula() + ".png");

                    if(new File(Environment.getExternalStorageDirectory() + File.separator + ".GBPROFESSOR" + File.separator + holder.mItem.getNumero_matricula() + ".jpeg").exists())
                        source = new File(Environment.getExternalStorageDirectory() + File.separator + ".GBPROFESSOR" + File.separator + holder.mItem.getNumero_matricula() + ".jpeg");
                }
                else source = new GlideUrl(holder.mItem.getFoto(), new LazyHeaders.Builder().addHeader("Authorization", token).build());
            }
        } catch (Exception e) {
            // the photo is loaded from the remote URL below
        } finally {
            // Runs after any failure above as well, so the card still tries the remote photo with
            // the token.
            try {
                if (source == null)
                    source = new GlideUrl(holder.mItem.getFoto(), new LazyHeaders.Builder().addHeader("Authorization", token).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The signature changes every millisecond, so each bind makes a new cache key and a
            // bitmap cached by an earlier bind is not reused; on failure the default profile
            // drawable is shown.
            Glide.with(context).load(source).asBitmap().fitCenter().signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).error(ResourcesCompat.getDrawable(context, R.drawable.ic_profile_default)).into(holder.photo);
        }

        // Long press vibrates for 500 ms, stores the student's id on MainActivity, then opens the
        // detail dialog, which reads the clicked student from there.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Vibrator vib = (Vibrator) v.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(500);

                ((MainActivity)parent.getContext()).setClickedStudent(getStudent(position).getId());

                StudentDetailFragment dialog = new StudentDetailFragment();
                dialog.show(parent.getFragmentManager(), "dialog");

                return true;
            }
        });

        // One listener serves both the whole card and the attend button, so either tap toggles
        // this student's attendance.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // toggle changes the student object itself, which is shared with the full list, so
                // the new state survives refiltering.
                holder.mItem.toggle();

                // Refilters before the parent refreshes, so a filter depending on the new state
                // drops or keeps the card before the counts are redrawn.
                filter_list();

                parent.refresh_indicators();
                parent.attend_all();

                // Updates this holder's button straight away to match the toggled state.
                if(holder.mItem.isPresenca()) {
                    holder.attend.setText(parent.getString(R.string.bt_attend_true));
                    holder.attend.setBackgroundResource(R.drawable.rounded_rectangle_green);
                } else {
                    holder.attend.setText(parent.getString(R.string.bt_attend_false));
                    holder.attend.setBackgroundResource(R.drawable.rounded_rectangle_red_600);
                }
            }
        };

        holder.itemView.setOnClickListener(listener);
        holder.attend.setOnClickListener(listener);
        // Card views are reused, so the button is made visible and restyled on every bind instead
        // of keeping the state of an earlier student.
        holder.attend.setVisibility(View.VISIBLE);

        if(holder.mItem.isPresenca()) {
            holder.attend.setText(parent.getString(R.string.bt_attend_true));
            holder.attend.setBackgroundResource(R.drawable.rounded_rectangle_green);
        } else {
            holder.attend.setText(parent.getString(R.string.bt_attend_false));
            holder.attend.setBackgroundResource(R.drawable.rounded_rectangle_red_600);
        }

        // In landscape a graduating student shows current and next belt side by side and hides the
        // single belt; other students show only the single belt.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            if(holder.mItem.isGraduando()) {
                holder.old_belt.setImageBitmap(holder.mItem.getBitmap_faixa());
                holder.next_belt.setImageBitmap(holder.mItem.getBitmap_prox_faixa());
                holder.belt.setVisibility(View.GONE);
                holder.graduating.setVisibility(View.VISIBLE);
            } else {
                holder.belt.setImageBitmap(holder.mItem.getBitmap_faixa());
                holder.belt.setVisibility(View.VISIBLE);
                holder.graduating.setVisibility(View.GONE);
            }
        }
        else
        {
            // In portrait the label reads "to graduate" in red for graduating students,
            // "graduated" in green for graduated ones, and is hidden otherwise; the single belt is
            // always shown.
            if(holder.mItem.isGraduando()) {
                holder.graduation.setVisibility(View.VISIBLE);
                holder.graduation.setTextColor(parent.getResources().getColor(R.color.red));
                holder.graduation.setText(parent.getString(R.string.tv_student_tograduate));
                holder.belt.setImageBitmap(holder.mItem.getBitmap_faixa());
                holder.belt.setVisibility(View.VISIBLE);
            } else {
                // Hidden first so a reused card that showed a label for an earlier student does
                // not keep it.
                holder.graduation.setVisibility(View.GONE);
                if(holder.mItem.isGraduado()){
                    holder.graduation.setVisibility(View.VISIBLE);
                    holder.graduation.setText(parent.getString(R.string.tv_student_graduated));
                    holder.graduation.setTextColor(parent.getResources().getColor(R.color.green));
                }
                holder.belt.setImageBitmap(holder.mItem.getBitmap_faixa());
                holder.belt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Counts visible rows only; countStudents gives the full total.
     */
    @Override
    public int getItemCount() {
        return getStudent_list().size();
    }

    public List<Aluno> getStudent_list() {
        return student_list;
    }

    public Aluno getStudent(int position) {
        return getStudent_list().get(position);
    }

    /**
     * Clears the visible list in place, so the reference returned by getStudent_list stays the
     * same.
     */
    public void clearStudent_list() {
        getStudent_list().clear();
    }

    public void addToStudent_list(Aluno aluno) {
        getStudent_list().add(aluno);
    }

    public List<Aluno> getAll_student_list(){
        return all_student_list;
    }

    /**
     * Rebuilds the visible list: each student must pass every non-belt filter and the name search,
     * and if any belt filter is active must match at least one of them; the result is then sorted
     * and the adapter notified.
     */
    public void filter_list() {

        try {
            clearStudent_list();

            // Without a parent fragment there are no filters, so every student is copied across
            // unfiltered.
            if(parent != null) {

                for(int i=0; i < all_student_list.size(); i++)
                {
                    Aluno aluno = all_student_list.get(i);

                    // 1 while the student still passes; any failing filter sets it to 0 and ends
                    // the filter loop early.
                    int present_filter = 1;

                    // belt_filter marks that a belt filter exists and belt_check that one matched,
                    // so several belt filters act as alternatives while other filters must all
                    // hold.
                    int belt_filter = 0;
                    int belt_check = 0;

                    // Para cada filtro ativo
                    for (Filter f : parent.getFilters()) {
                        switch (f.getType()) {
                            case FilterDetailDialogFragment.AGE:
                                // Filter id 0 keeps students under 16 and id 1 keeps those aged 16
                                // or more; for example a 16-year-old is dropped by id 0 and kept
                                // by id 1.
                                if(f.getId() == 0) {
                                    if (aluno.getIdade() >= 16) {
                                        present_filter = 0;
                                    }
                                } else if(f.getId() == 1) {
                                    if (aluno.getIdade() < 16) {
                                        present_filter = 0;
                                    }
                                }

                                break;
                            case FilterDetailDialogFragment.GRADE:
                                if(!aluno.isGraduando()) {
                                    present_filter = 0;
                                }

                                break;
                            case FilterDetailDialogFragment.GENDER:

                                // Id 0 keeps students whose gender is "M" and id 1 those whose
                                // gender is "F".
                                if(f.getId() == 0) {
                                    if (!aluno.getGenero().equals("M")) {
                                        present_filter = 0;
                                    }
                                } else if(f.getId() == 1) {
                                    if (!aluno.getGenero().equals("F")) {
                                        present_filter = 0;
                                    }
                                }

                                break;

                            case FilterDetailDialogFragment.BELT:
                                belt_filter = 1;

                                // The current belt string has the form "group_step"; only the part
                                // before the underscore is compared, so "3_2" matches a belt
                                // filter with id 3.
                                String faixa = ((MainActivity)context).getGraduacaoBusiness().getFaixa_atual(aluno.getId());

                                if(f.getId() == (Integer.parseInt(faixa.split("_")[0]))) {
                                    belt_check = 1;
                                }

                                break;
                        }

                        if (present_filter == 0)
                            break;
                    }

                    // Case-insensitive substring search: a search for "ana" keeps "Mariana".
                    if (!name_to_search.isEmpty() && !aluno.getNome().toUpperCase().contains(name_to_search.toUpperCase()))
                        present_filter =0;

                    // A student who passed every other filter is added only if no belt filter is
                    // active or one of them matched.
                    if (present_filter == 1) {
                        if(belt_filter == 1) {
                            if(belt_check == 1)
                                addToStudent_list(aluno);
                        }
                        else addToStudent_list(aluno);
                    }
                }
            }
            else {
                for(int i=0; i<all_student_list.size(); i++)
                    addToStudent_list(all_student_list.get(i));
            }

            // Ordena a lista de acordo com o critério selecionado
            if(orderBy == null)
                orderBy = ORDER.NAME;

            // The visible list is always sorted, with NAME used when no order was set.
            if(orderBy != null) {

                Comparator<Aluno> comparator;

                switch (orderBy) {

                    // Orders by the number before the underscore, then by the number after it,
                    // both compared as integers; "10_0" sorts after "9_4", and "2_1" before "2_3".
                    case BELT:
                        comparator = new Comparator<Aluno>() {
                            @Override
                            public int compare(Aluno aluno1, Aluno aluno2) {
                                GraduacaoBusiness graduacaoBusiness = ((MainActivity)context).getGraduacaoBusiness();

                                String faixa1 = graduacaoBusiness.getFaixa_atual(aluno1.getId());
                                String faixa2 = graduacaoBusiness.getFaixa_atual(aluno2.getId());

                                if(faixa1.split("_")[0].equals(faixa2.split("_")[0])) {
                                    if(Integer.valueOf(faixa1.split("_")[1]) > Integer.valueOf(faixa2.split("_")[1]))
                                        return  1;
                                    else if(Integer.valueOf(faixa2.split("_")[1]) > Integer.valueOf(faixa1.split("_")[1]))
                                        return -1;
                                } else {
                                    if(Integer.valueOf(faixa1.split("_")[0]) > Integer.valueOf(faixa2.split("_")[0]))
                                        return  1;
                                    else if(Integer.valueOf(faixa2.split("_")[0]) > Integer.valueOf(faixa1.split("_")[0]))
                                        return -1;
                                }

                                return 0;
                            }
                        };
                        break;
                    case NAME:
                        // String.compareTo compares character codes, so upper-case names sort
                        // before lower-case ones.
                        comparator = new Comparator<Aluno>() {
                            @Override
                            public int compare(Aluno aluno1, Aluno aluno2) {
                                return aluno1.getNome().compareTo(aluno2.getNome());
                            }
                        };
                        break;

                    // Ascending by age; equal ages compare as 0 and keep their filtered order.
                    case AGE:
                        comparator = new Comparator<Aluno>() {
                            @Override
                            public int compare(Aluno aluno1, Aluno aluno2) {
                                if(aluno1.getIdade() > aluno2.getIdade())
                                    return 1;
                                else if(aluno2.getIdade() > aluno1.getIdade())
                                    return -1;

                                return 0;
                            }
                        };
                        break;

                    // Returns 0 for every pair; Collections.sort is stable, so the filtered order
                    // is kept.
                    default:
                        comparator = new Comparator<Aluno>() {
                            @Override
                            public int compare(Aluno aluno1, Aluno aluno2) {
                                return 0;
                            }
                        };
                        break;
                }

                Collections.sort(getStudent_list(), comparator);
            }


            // Warns only when students exist but the filters removed all of them, not when the
            // class itself is empty.
            if(!getAll_student_list().isEmpty() && getStudent_list().isEmpty()) {
                Toast.makeText(context, R.string.filter_no_student, Toast.LENGTH_SHORT).show();
            }

            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not refilter; call filter_list afterwards for the new search text to apply.
     */
    public void setName_to_search(String name_to_search) {
        this.name_to_search = name_to_search;
    }

    public int countStudents(){
        return this.all_student_list.size();
    }

    /**
     * Holds the views of one card; landscape-only views are looked up in both layouts but used
     * only in landscape.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final CircleImageView photo;
        public final TextView name;
        public final TextView graduation;
        public final ImageView belt;
        public final LinearLayout graduating;
        public final ImageView old_belt;
        public final TextView arrow;
        public final ImageView next_belt;
        public final Button attend;

        /**
         * Student bound to this card, replaced on each bind and read by the click handlers.
         */
        public Aluno mItem;

        public ViewHolder(View view) {
            super(view);

            photo       = view.findViewById(R.id.iv_card_person_profile);
            // Shows the default profile image until Glide loads the real photo.
            photo.setImageDrawable(ResourcesCompat.getDrawable(view.getContext(), R.drawable.ic_profile_default));
            name        = view.findViewById(R.id.tv_card_person_name);
            graduation  = view.findViewById(R.id.tv_card_graduation);
            belt        = view.findViewById(R.id.iv_card_person_belt);
            graduating  = view.findViewById(R.id.ll_card_person_graduating);
            old_belt    = view.findViewById(R.id.iv_card_person_belt_old);
            arrow       = view.findViewById(R.id.tv_card_person_arrow);
            next_belt   = view.findViewById(R.id.iv_card_person_belt_next);
            attend      = view.findViewById(R.id.bt_card_person_attend);
        }
    }

    public ORDER getOrderBy(){
        return orderBy;
    }

    /**
     * Does not re-sort; call filter_list afterwards for the new order to apply.
     */
    public void setOrderBy(ORDER orderBy) {
        this.orderBy = orderBy;
    }

    public enum ORDER {
        BELT,
        NAME,
        AGE
    }
}
