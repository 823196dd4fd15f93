/*
 * Shows a class's students as RecyclerView cards, each with a photo, name, attendance button and
 * belt images. The adapter holds two lists: the full list from the caller and a visible list that
 * filter() rebuilds from it. The visible list starts empty, so filter() must run before any card
 * appears. Tapping a card or its button flips the student's presence, re-runs the current filter
 * and asks the parent fragment to refresh its indicators. In the graduation filters, or on a long
 * press otherwise, it opens a student detail dialog through MainActivity.
 */
package br.com.taltenia.gbapp_professor.Adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Fragment.ClassSummaryFragment;
import br.com.taltenia.gbapp_professor.Fragment.StudentDetailFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.util.BitmapUtil;
import br.com.taltenia.gbapp_professor.util.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.signature.StringSignature;
import com.wnafee.vector.compat.ResourcesCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SummaryStudentAdapter extends RecyclerView.Adapter<SummaryStudentAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy, so changes the caller makes to it show up on the next
     * filter() call.
     */
    private List<Aluno> all_student_list;
    /**
     * Starts empty and holds only what the last filter() call selected; positions in the
     * RecyclerView index into this list.
     */
    private List<Aluno> student_list;
    private ClassSummaryFragment parent;
    private Context context;
    private String token;
    /**
     * Remembered so a presence toggle can re-apply the same filter, and so binding knows whether
     * the graduation layout of the card applies.
     */
    private FILTER selected_filter;

    /**
     * The screen shows nothing until filter() is called, because the visible list is created empty
     * here.
     */
    public SummaryStudentAdapter(ClassSummaryFragment parent, List<Aluno> student_list, Context context, String token) {
        this.all_student_list = student_list;
        this.student_list = new ArrayList<>();
        this.parent = parent;
        this.context = context;
        this.token = token;
        selected_filter = FILTER.NONE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view;

        // The orientation is read when a holder is created, so holders made before a rotation keep
        // the layout they were inflated with.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            view = inflater.inflate(R.layout.card_person, parent, false);
        else
            view = inflater.inflate(R.layout.card_person2, parent, false);

        return new ViewHolder(view);
    }

    /**
     * The chosen student's id is stored on MainActivity before the dialog is shown, so the parent
     * fragment's context must be a MainActivity.
     */
    private void openInfo(int position) {
        ((MainActivity)parent.getContext()).setClickedStudent(getStudent(position).getId());
        StudentDetailFragment studentDetail = new StudentDetailFragment();

        studentDetail.show(parent.getFragmentManager(), "dialog");
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps the Aluno object itself, so toggle() in the click listener changes the
        // same object held in the full list.
        holder.mItem = getStudent(position);
        holder.name.setText(getStudent(position).getNome());

        // Prefer the locally cached photo; fall back to the remote one when no local file exists
        Object source = null;
        try {
            // With an empty photo name no download is tried, and source stays null unless the finally
            // block below sets the remote URL.
            if(!"".equals(holder.mItem.getFoto())) {
                // The download helper does not wait for the network: without a current local copy
                // it answers false and fetches the copy in the background.
                // The enrolment number names the cached file, as in ".GBPROFESSOR/1234.png" for
                // number 1234.
                boolean res = BitmapUtil.downloadFile(holder.mItem.getFoto(), context, String.valueOf(holder.mItem.getNumero_matricula()), holder.mItem.getData_hora());
                // A false result means the local copy is not ready, so the photo is loaded from
                // the web service with the session token sent as the Authorization header.
                if (!res){
                    source = new GlideUrl("https://ws.school-api.example/" + holder.mItem.getFoto(), new LazyHeaders.Builder().addHeader("Authorization", token).build());
                }
                else {
                    // A true result still only sets the file as source if it exists; otherwise
                    // source stays null here.
                    if(new File(android.os.Environment.getExternalStorageDirectory() + File.separator + ".GBPROFESSOR" + File.separator + holder.mItem.getNumero_matricula() + ".png").exists()) {
                        source = new File(android.os.Environment.getExternalStorageDirectory() + File.separator + ".GBPROFESSOR" + File.separator + holder.mItem.getNumero_matricula() + ".png");
                    }
                }
            }
        }
        catch (Exception e){
            // Any failure while checking or downloading falls back to the remote URL.
            source = new GlideUrl("https://ws.school-api.example/" + holder.mItem.getFoto(), new LazyHeaders.Builder().addHeader("Authorization", token).build());
        }
        finally {
            // The finally block runs on every path. A missing local file replaces whatever source
            // was chosen above with the remote URL, so the file is used only when it is present.
            if(!new File(android.os.Environment.getExternalStorageDirectory() + File.separator + ".GBPROFESSOR" + File.separator + holder.mItem.getNumero_matricula() + ".png").exists()) {
                source = new GlideUrl("https://ws.school-api.example/" + holder.mItem.getFoto(), new LazyHeaders.Builder().addHeader("Authorization", token).build());
            }
            // Memory and disk caching are both off, and the signature changes on each call, so
            // every bind loads the image again instead of reusing an earlier result. The default
            // profile drawable shows if loading fails.
            Glide.with(context)
                    .load(source)
                    .asBitmap()
                    .fitCenter()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                    .error(ResourcesCompat.getDrawable(context, R.drawable.ic_profile_default))
                    .into(holder.photo);
        }

        View.OnClickListener listener_presence = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips presence on the shared Aluno; the button text and colour are updated at
                // once, before the list is rebuilt.
                holder.mItem.toggle();

                if(holder.mItem.isPresenca()){
                    holder.attend.setText(parent.getString(R.string.bt_attend_true));
                    holder.attend.setBackgroundResource(R.drawable.rounded_rectangle_green);
                }
                else {
                    holder.attend.setText(parent.getString(R.string.bt_attend_false));
                    holder.attend.setBackgroundResource(R.drawable.rounded_rectangle_red_600);
                }

                // Re-filtering can drop this student from the visible list, as when presence is
                // turned off while the ATTENDANCE filter is active.
                filter(selected_filter);
                notifyDataSetChanged();
                // The parent fragment recomputes its indicators after the change, since they
                // depend on the students' presence flags.
                parent.refresh_indicators();
            }
        };

        holder.attend.setOnClickListener(listener_presence);

        // In both graduation filters the attendance button is hidden, and a tap opens the detail
        // dialog instead of changing presence.
        if(selected_filter == FILTER.GRADUATED || selected_filter == FILTER.GRADUATION){
            holder.attend.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time and read from the visible list when
                    // the click happens.
                    openInfo(position);
                }
            });
        }
        else {
            holder.attend.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(listener_presence);
            // Outside the graduation filters, a tap toggles presence and a long press vibrates for
            // 500 ms and then opens the detail dialog.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Vibrator vb = (Vibrator) v.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vb.vibrate(500);


                    openInfo(position);

                    return true;
                }
            });
        }

        // Applied on every bind, because a recycled holder may still show the colour and text of
        // the student it last displayed.
        if(holder.mItem.isPresenca()){
            holder.attend.setText(parent.getString(R.string.bt_attend_true));
            holder.attend.setBackgroundResource(R.drawable.rounded_rectangle_green);
        }
        else {
            holder.attend.setText(parent.getString(R.string.bt_attend_false));
            holder.attend.setBackgroundResource(R.drawable.rounded_rectangle_red_600);
        }

        // The current belt is looked up by student id in MainActivity's graduation business
        // object, so the context must be a MainActivity.
        String faixa_atual = ((MainActivity)context).getGraduacaoBusiness().getFaixa_atual(holder.mItem.getId());
        if(holder.mItem.isGraduando()){
            // The drawable name is built from the belt value, e.g. belt "2" gives "ic_belt2";
            // getIdentifier returns 0 when no drawable has that name.
            String ic_belt = "ic_belt"+faixa_atual;
            int id = parent.getResources().getIdentifier(ic_belt, "drawable", parent.getContext().getPackageName());
            holder.old_belt.setImageDrawable(ResourcesCompat.getDrawable(parent.getContext(), id));
            System.out.println("setFaixaAtual: " + ic_belt + "--" + holder.mItem.getNome());

            // The next belt comes from the current belt and the birth date, so the result can
            // depend on the student's age.
            ic_belt = "ic_belt"+ Util.getNextBelt(faixa_atual, holder.mItem.getData_nascimento());
            id = parent.getResources().getIdentifier(ic_belt, "drawable", parent.getContext().getPackageName());
            holder.next_belt.setImageDrawable(ResourcesCompat.getDrawable(parent.getContext(), id));
            System.out.println("setFaixaProximo: " + ic_belt + "--" + holder.mItem.getNome());


            // A graduating student shows the old and next belts in the graduating layout in place
            // of the single belt image.
            holder.belt.setVisibility(View.GONE);
            holder.graduating.setVisibility(View.VISIBLE);
        }
        else {
            String ic_belt = "ic_belt"+ faixa_atual;
            int id = parent.getResources().getIdentifier(ic_belt, "drawable", parent.getContext().getPackageName());
            holder.belt.setImageDrawable(ResourcesCompat.getDrawable(parent.getContext(), id));
            System.out.println("setFaixaAtual: " + ic_belt + "--" + holder.mItem.getNome());

            holder.belt.setVisibility(View.VISIBLE);
            holder.graduating.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the filtered students, not the full list.
        return student_list.size();
    }

    /**
     * Looks up each card view once at creation; the photo starts as the default drawable until
     * Glide replaces it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final CircleImageView photo;
        public final TextView name;
        public final ImageView belt;
        public final ImageView old_belt;
        public final ImageView next_belt;
        public final TextView arrow;
        public final LinearLayout graduating;
        public final Button attend;
        public Aluno mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            photo = view.findViewById(R.id.iv_card_person_profile);
            photo.setImageDrawable(ResourcesCompat.getDrawable(view.getContext(), R.drawable.ic_profile_default));
            name = view.findViewById(R.id.tv_card_person_name);
            belt = view.findViewById(R.id.iv_card_person_belt);
            graduating = view.findViewById(R.id.ll_card_person_graduating);
            old_belt = view.findViewById(R.id.iv_card_person_belt_old);
            arrow = view.findViewById(R.id.tv_card_person_arrow);
            next_belt = view.findViewById(R.id.iv_card_person_belt_next);
            attend = view.findViewById(R.id.bt_card_person_attend);
        }
    }


    /**
     * Returns the live visible list; changing it outside filter() changes what is shown only once
     * the adapter is notified.
     */
    public List<Aluno> getStudent_list() {
        return student_list;
    }

    public Aluno getStudent(int position) {
        return getStudent_list().get(position);
    }

    public void clearStudent_list() {
        getStudent_list().clear();
    }

    public void addToStudent_list(Aluno aluno) {
        getStudent_list().add(aluno);
    }

    public List<Aluno> getAll_student_list() {
        return all_student_list;
    }

    public enum FILTER {
        NONE,
        ATTENDANCE,
        NOT_ATTENDANCE,
        GRADUATION,
        GRADUATED
    }

    /**
     * Rebuilds the visible list from the full list in its original order. NONE and any value
     * without a case leave it empty.
     */
    public void filter(FILTER filter) {
        clearStudent_list();

        switch (filter) {
            case ATTENDANCE:
                for(Aluno aluno : all_student_list){
                    if(aluno.isPresenca())
                        addToStudent_list(aluno);
                }
                break;
            case NOT_ATTENDANCE:
                for(Aluno aluno : all_student_list){
                    if(!aluno.isPresenca())
                        addToStudent_list(aluno);
                }
                break;
            case GRADUATION:
                for(Aluno aluno : all_student_list){
                    if(aluno.isGraduando())
                        addToStudent_list(aluno);
                }
                break;
            case GRADUATED:
                for(Aluno aluno : all_student_list){
                    if(aluno.isGraduado())
                        addToStudent_list(aluno);
                }
                break;
            default:
                break;
        }

        // Stored after the rebuild; notifyDataSetChanged then rebinds every card, which also
        // decides whether the attendance button shows.
        this.selected_filter = filter;
        notifyDataSetChanged();
    }
}
