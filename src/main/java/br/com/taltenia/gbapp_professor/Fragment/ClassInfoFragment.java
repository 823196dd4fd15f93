/*
 * Shows a class's student list for marking attendance, with counts of present and graduating
 * students, a select-all toggle, a sort dialog, a filter dialog and a name search. onCreateView
 * reads every student from the host MainActivity and attaches belt bitmaps through
 * graduacaoBusiness. It then builds a StudentRecyclerViewAdapter inside a ScaleInAnimationAdapter
 * and wires the listeners. The listeners change the shared Aluno objects directly, then call
 * notifyDataSetChanged and refresh_indicators. Presence marks are saved with updateAll on stop and
 * by the finish-class button, while GetCheckIn and GetHabilidade are started from the refresh
 * button, the present-count text, or onResume when resetLayout is set.
 */
package br.com.taltenia.gbapp_professor.Fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Adapter.StudentRecyclerViewAdapter;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.GetCheckIn.GetCheckIn;
import br.com.taltenia.gbapp_professor.client.GetHabilidade.GetHabilidade;
import br.com.taltenia.gbapp_professor.db.business.GraduacaoBusiness;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.util.BitmapUtil;
import br.com.taltenia.gbapp_professor.util.Filter;
import br.com.taltenia.gbapp_professor.util.Util;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rey.material.widget.Button;
import com.wnafee.vector.compat.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

/**
 * Relies on its context being MainActivity, which supplies the student and graduation stores, the
 * token, the shared search view and the context action button.
 */
public class ClassInfoFragment extends Fragment{

    //Views
    private View rootView;
    /**
     * Bound to person_card in landscape and to person_card2 in portrait, because each orientation
     * inflates its own layout.
     */
    private RecyclerView recyclerStudentView;
    /**
     * Empty-state panel, shown instead of fl_class_info when the student list is empty.
     */
    private ConstraintLayout rl_class_info_empty;
    private TextView tv_count_student;
    private TextView tv_count_graduate;
    /**
     * Its tag holds a Boolean select-all state that attendance_listener flips and attend_all
     * recomputes.
     */
    private Button bt_select_all;
    private Button bt_fragment_class_order;
    private Button btn_add_filter;
    private FrameLayout fl_class_info;
    private Button btn_finish_class;
    /**
     * Refresh button; update_list re-enables it in its finally block, and disable is offered to
     * callers that start a reload.
     */
    private FloatingActionButton myFab;

    //List
    private List<Aluno> all_student_list;

    //List
    private List<Filter> filters;

    /**
     * Replaced with a new instance on each filter click.
     */
    private FilterDetailDialogFragment filter_detail;

    // Other
    private SearchView sv_student;
    /**
     * Wraps adapterStudent and is the adapter actually set on the RecyclerView; it is only created
     * when the list is non-empty, so it can stay null.
     */
    private ScaleInAnimationAdapter animationAdapter;
    private StudentRecyclerViewAdapter adapterStudent;
    /**
     * When true, onResume starts GetHabilidade and GetCheckIn once and then clears it.
     */
    private boolean resetLayout;
    Fragment frag;

    //Listener
    private View.OnClickListener order_listener;

    /**
     * The listener fields are assigned in setListeners, which onCreateView calls before the
     * buttons take them; setOnClickListener stores the reference it is given at that moment.
     */
    private View.OnClickListener filter_listener;

    private View.OnClickListener attendance_listener;

    private SearchView.OnQueryTextListener search_listener;

    //Database
    private GraduacaoBusiness graduacaoBusiness;




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads every student from the database and recomputes their belt bitmaps. If the adapter
     * shows nothing or the new list is empty, updateAdapter runs to rebuild the adapter or switch
     * to the empty panel. The list is then handed to the adapter and the counts are refreshed.
     * Errors are only printed, and enable in finally turns the refresh button back on even when
     * the reload fails.
     */
    public void update_list(){
        try {
            all_student_list = ((MainActivity) getContext()).getAlunoBusiness().getAll();
            set_aluno_bitmaps();
            if (adapterStudent.getItemCount() == 0 || all_student_list.isEmpty()){
                updateAdapter();
            }
            adapterStudent.update_list(all_student_list);
            refresh_indicators();
            notifyDataSetChanged();
        }catch(Exception ex){
            ex.printStackTrace();
        }finally {
            enable();
        }

    }



    /**
     * For a non-empty list, builds a fresh adapter with the activity token and wraps it in a 300
     * ms scale-in animation; setFirstOnly(false) replays the animation each time a row is bound,
     * not only on first appearance. For an empty list it only swaps visibility and keeps the
     * current adapter.
     */
    private void updateAdapter() {
        if (!all_student_list.isEmpty()){
            rl_class_info_empty.setVisibility(View.GONE);
            fl_class_info.setVisibility(View.VISIBLE);
            adapterStudent = new StudentRecyclerViewAdapter(this, all_student_list, getContext(), ((MainActivity) getActivity()).getToken());
            animationAdapter = new ScaleInAnimationAdapter(adapterStudent);
            animationAdapter.setDuration(300);
            animationAdapter.setFirstOnly(false);
            recyclerStudentView.setAdapter(animationAdapter);

        }else{
            rl_class_info_empty.setVisibility(View.VISIBLE);
            fl_class_info.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clearing rootView makes the check below pass, so the view is inflated afresh on every
        // call.
        if (rootView != null) {
            rootView = null;
        }
        if (rootView == null){
            // Each orientation has its own layout and its own RecyclerView id.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rootView = inflater.inflate(R.layout.fragment_class_info,container,false);
                recyclerStudentView = rootView.findViewById(R.id.person_card);

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                rootView = inflater.inflate(R.layout.fragment_class_info2, container, false);
                recyclerStudentView = rootView.findViewById(R.id.person_card2);

            }
            rl_class_info_empty = rootView.findViewById(R.id.rl_class_info_empty);
            // A failure to load the empty-state image is caught, so the rest of the view setup
            // still runs.
            try{
                ImageView iv_class_info_empty = rootView.findViewById(R.id.iv_class_info_empty);
                iv_class_info_empty.setImageDrawable(ResourcesCompat.getDrawable(getContext(),R.drawable.jiujitsuthrow));
            }catch (Exception e){
                e.printStackTrace();
            }
            fl_class_info = rootView.findViewById(R.id.fl_class_info);
            tv_count_student = rootView.findViewById(R.id.tv_class_info_students_available);
            tv_count_graduate = rootView.findViewById(R.id.tv_class_info_available_graduations);
            filters = new ArrayList<>();

            filter_detail = new FilterDetailDialogFragment();





            // graduacaoBusiness must be set here, because set_aluno_bitmaps on the next step reads
            // it for every student.
            if (getContext() instanceof MainActivity){
                all_student_list = ((MainActivity) getContext()).getAlunoBusiness().getAll();
                graduacaoBusiness = ((MainActivity) getContext()).getGraduacaoBusiness();
            }

            set_aluno_bitmaps();


            // Created here so setListeners can call adapterStudent.filter_list even when
            // updateAdapter, given an empty list, creates no adapter; for a non-empty list
            // updateAdapter replaces this instance.
            adapterStudent = new StudentRecyclerViewAdapter(this,all_student_list,getContext(), ((MainActivity) getActivity()).getToken());

            updateAdapter();
            setListeners();

            CollapsingToolbarLayout collapsingToolbarLayout=rootView.findViewById(R.id.toolbar_layout);
            // A transparent scrim keeps the collapsed toolbar from tinting the status bar.
            collapsingToolbarLayout.setStatusBarScrimColor(ContextCompat.getColor(getContext(),R.color.transparent));
            collapsingToolbarLayout.setFitsSystemWindows(false);

            bt_select_all = rootView.findViewById(R.id.bt_class_info_select_all);
            bt_select_all.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getContext(),R.drawable.ic_check_all),null,null,null);
            // Starts unselected; the first click on the button marks every student present.
            bt_select_all.setTag(false);
            bt_select_all.setOnClickListener(attendance_listener);

            bt_fragment_class_order = rootView.findViewById(R.id.bt_class_info_order);
            bt_fragment_class_order.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getContext(),R.drawable.ic_orderby),null,null,null);
            bt_fragment_class_order.setOnClickListener(order_listener);

            btn_add_filter = rootView.findViewById(R.id.bt_class_info_add_filter);
            btn_add_filter.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getContext(),R.drawable.ic_filter),null,null,null);
            btn_add_filter.setOnClickListener(filter_listener);

            // The search view belongs to the activity, so its listener is pointed at this fragment
            // each time the view is built.
            sv_student = ((MainActivity) getContext()).getSv_student();
            sv_student.setOnQueryTextListener(search_listener);
            ((MainActivity) getContext()).setDrawerInfo();

        }
        // The context action button belongs to the activity and is reassigned on every view
        // creation, so it always points at this fragment. The marks in memory are saved before
        // update_list reloads the list from the database. The fallback retries the same steps once
        // if the first attempt throws.
        btn_finish_class = ((MainActivity) getContext()).getNav_context_action();
        btn_finish_class.setText(getContext().getResources().getText(R.string.bt_nav_context_action));
        btn_finish_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ((MainActivity) getContext()).getAlunoBusiness().updateAll(all_student_list);
                    update_list();
                    ((MainActivity) getContext()).fragmentTransaction(MainActivity.CLASS_SUMMARY_FRAGMENT);
                }catch(Exception e){
                    e.printStackTrace();
                    ((MainActivity) getContext()).getAlunoBusiness().updateAll(all_student_list);
                    update_list();
                    ((MainActivity) view.getContext()).fragmentTransaction(MainActivity.CLASS_SUMMARY_FRAGMENT);
                }
            }
        });
        // Tapping the present count fetches check-ins again.
        tv_count_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GetCheckIn(ClassInfoFragment.this);
            }
        });


        myFab = rootView.findViewById(R.id.myFAB);
        myFab.setImageDrawable(ResourcesCompat.getDrawable(getContext(),R.drawable.ic_refresh));
        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                update();
            }
        });

        return rootView;
    }

    public void disable(){
        myFab.setEnabled(false);
    }

    public void enable(){
        myFab.setEnabled(true);
    }

    /**
     * For each student, builds the drawable name "ic_belt" plus the stored belt code, so a code of
     * "3_2" resolves ic_belt3_2. getIdentifier returns 0 when no drawable has that name. Each load
     * is caught separately, so one bad belt does not stop the others. Graduating students also get
     * a next-belt bitmap, chosen by Util.getNextBelt from the current code and the birth date.
     */
    private void set_aluno_bitmaps() {
        if (all_student_list != null){
            for(Aluno a : all_student_list){
                String faixa = graduacaoBusiness.getFaixa_atual(a.getId());
                String faixa_atual = "ic_belt" + faixa;
                int resourceId = getResources().getIdentifier(faixa_atual, "drawable", getContext().getPackageName());
                try{
                    Drawable faixa_atual_drawable = ResourcesCompat.getDrawable(getContext(),resourceId);

                    a.setBitmap_faixa(BitmapUtil.getBelt(faixa_atual_drawable));

                }catch(Exception ex){
                    ex.printStackTrace();
                }
                if (a.isGraduando()){
                    faixa_atual = "ic_belt" + Util.getNextBelt(faixa,a.getData_nascimento());
                    resourceId = getResources().getIdentifier(faixa_atual, "drawable", getContext().getPackageName());
                    try {
                        Drawable faixa_atual_drawable = ResourcesCompat.getDrawable(getContext(), resourceId);

                        a.setBitmap_prox_faixa(BitmapUtil.getBelt(faixa_atual_drawable));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Must run after adapterStudent exists and before the buttons are wired. Each listener ends by
     * refreshing the adapters, so the visible rows follow the changed data.
     */
    private void setListeners() {
        attendance_listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state is the inverse of the button's tag and is applied to each student
                // from the adapter's getAll_student_list. The tag, the icon and the counts are
                // then updated to match.
                boolean setAll = !((boolean)bt_select_all.getTag());
                for (Aluno student : adapterStudent.getAll_student_list()){
                    student.setPresenca(setAll);
                }
                view.setTag(setAll);
                setBt_select_allState(setAll);
                notifyDataSetChanged();
                refresh_indicators();
            }
        };

        // Applies the adapter's current ordering, search text and filters once at setup.
        adapterStudent.filter_list();


        order_listener = new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                //Chama o dialog
                final AlertDialog alert = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.dialog_title_order)
                        .setView(R.layout.dialog_order)
                        .create();

                // Sized before showing; show must come before the findViewById calls below,
                // because the dialog inflates dialog_order only when it is shown.
                alert.getWindow().setLayout(200,220);
                //Exibe o dialog
                alert.show();

                // Shared by all three radio buttons. Only a click that leaves the button checked
                // changes the ordering, updates the button label and closes the dialog.
                // filter_list then re-sorts the rows.
                View.OnClickListener order_item_listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //Verifica se acabou de selecionar
                        boolean checked = ((RadioButton)view).isChecked();

                        switch(view.getId()) {
                            case R.id.rb_dialog_order_item1:
                                if (checked){
                                    adapterStudent.setOrderBy(StudentRecyclerViewAdapter.ORDER.NAME);
                                    bt_fragment_class_order.setText(R.string.rg_dialog_order_item1);
                                    alert.dismiss();
                                }
                                break;
                            case R.id.rb_dialog_order_item2:
                                if (checked){
                                    adapterStudent.setOrderBy(StudentRecyclerViewAdapter.ORDER.BELT);
                                    bt_fragment_class_order.setText(R.string.rg_dialog_order_item2);
                                    alert.dismiss();
                                }
                                break;
                            case R.id.rb_dialog_order_item3:
                                if (checked){
                                    adapterStudent.setOrderBy(StudentRecyclerViewAdapter.ORDER.AGE);
                                    bt_fragment_class_order.setText(R.string.rg_dialog_order_item3);
                                    alert.dismiss();
                                }
                                break;
                        }
                        adapterStudent.filter_list();
                        notifyDataSetChanged();
                    }
                };

                //Marca a opção de ordenação atual
                switch (adapterStudent.getOrderBy()){
                    // Pre-checks the radio button of the current ordering and unchecks the other
                    // two, so the dialog opens showing what is in effect.
                    case NAME:
                        RadioButton rb_dialog_order_item1 = alert.findViewById(R.id.rb_dialog_order_item1);
                        rb_dialog_order_item1.setChecked(true);
                        RadioButton rb_dialog_order_item2 = alert.findViewById(R.id.rb_dialog_order_item2);
                        rb_dialog_order_item2.setChecked(false);
                        RadioButton rb_dialog_order_item3 = alert.findViewById(R.id.rb_dialog_order_item3);
                        rb_dialog_order_item3.setChecked(false);
                        break;
                    case BELT:
                        RadioButton rb_dialog_order_item1_1 = alert.findViewById(R.id.rb_dialog_order_item1);
                        rb_dialog_order_item1_1.setChecked(false);
                        RadioButton rb_dialog_order_item2_1 = alert.findViewById(R.id.rb_dialog_order_item2);
                        rb_dialog_order_item2_1.setChecked(true);
                        RadioButton rb_dialog_order_item3_1 = alert.findViewById(R.id.rb_dialog_order_item3);
                        rb_dialog_order_item3_1.setChecked(false);
                        break;
                    case AGE:
                        RadioButton rb_dialog_order_item1_2 = alert.findViewById(R.id.rb_dialog_order_item1);
                        rb_dialog_order_item1_2.setChecked(false);
                        RadioButton rb_dialog_order_item2_2 = alert.findViewById(R.id.rb_dialog_order_item2);
                        rb_dialog_order_item2_2.setChecked(false);
                        RadioButton rb_dialog_order_item3_2 = alert.findViewById(R.id.rb_dialog_order_item3);
                        rb_dialog_order_item3_2.setChecked(true);
                        break;
                }

                //Quando qualquer um dos itens for clicado, {order_item_listener} será chamado
                alert.findViewById(R.id.rb_dialog_order_item1).setOnClickListener(order_item_listener);
                alert.findViewById(R.id.rb_dialog_order_item2).setOnClickListener(order_item_listener);
                alert.findViewById(R.id.rb_dialog_order_item3).setOnClickListener(order_item_listener);

            }
        };


        filter_listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog instance is shown on each click under the tag "filterDialog".
                FragmentTransaction ft = getFragmentManager().beginTransaction();

                filter_detail = new FilterDetailDialogFragment();
                filter_detail.show(ft,"filterDialog");

            }
        };


        // Submit returns false and leaves the search view's default handling alone. Each text
        // change stores the query, filters again and refreshes, then returns true to mark it
        // handled.
        search_listener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String name_to_search) {
                adapterStudent.setName_to_search(name_to_search);
                adapterStudent.filter_list();
                notifyDataSetChanged();

                return true;
            }
        };



    }


    /**
     * Finds the student by reference (==) in the adapter's displayed list and rebuilds only the
     * current-belt bitmap. Only that row is notified, through the RecyclerView's adapter. Looping
     * stops at the first match whose bitmap loads; a failure is printed and the search goes on.
     */
    public void graduate_student(Aluno student,Context context){


        for (int i = 0; i < adapterStudent.getStudent_list().size(); i++){
            Aluno a = adapterStudent.getStudent_list().get(i);
            if (a == student){
                try{
                    String faixa = graduacaoBusiness.getFaixa_atual(a.getId());
                    String faixa_atual = "ic_belt" + faixa;

                    int resourceId = context.getResources().getIdentifier(faixa_atual, "drawable", context.getPackageName());
                    Drawable faixa_atual_drawable = ResourcesCompat.getDrawable(getContext(),resourceId);


                    a.setBitmap_faixa(BitmapUtil.getBelt(faixa_atual_drawable));
                    recyclerStudentView.getAdapter().notifyItemChanged(i);
                    break;
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }

    }

    /**
     * Counts present students and graduating students, going through the adapter's
     * getAll_student_list. A graduating student is counted only when the part of the belt code
     * before the first "_" is one of "0" to "16". For example, "7_1" gives "7" and is counted,
     * while "17_0" is not. Every branch adds one; the branches differ only in what they print. The
     * present count is shown against the total, such as "12/20".
     */
    public void refresh_indicators(){
        int count_st = 0;
        int count_g = 0;
        for (Aluno a : adapterStudent.getAll_student_list()){
            if (a.isGraduando()){
                //Pega apenas a parte antes do "_"
                String faixa_e_grau = graduacaoBusiness.getFaixa_atual(a.getId());
                String faixa_e_grau_atual = faixa_e_grau.split("_")[0];
                switch (faixa_e_grau_atual){
                    case "0":
                    case "13":
                    case "14":
                    case "15":
                        count_g++;
                        System.out.println("GRADUANDO: " + a.getNome() + " - DATA NASC: " + a.getData_nascimento());
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                    case "8":
                    case "9":
                    case "10":
                    case "11":
                    case "12":
                        count_g++;
                        System.out.println("GRADUANDO: " + a.getNome());
                        break;
                    case "16":
                        count_g++;
                        System.out.println("GRADUANDO: " + a.getNome());
                        break;
                }



            }
            if (a.isPresenca()){
                count_st++;
            }
            if (!a.isPresenca()){

            }
        }
        tv_count_student.setText(String.valueOf(count_st) + "/" + String.valueOf(adapterStudent.getAll_student_list().size()));
        tv_count_graduate.setText(String.valueOf(count_g));
    }

    /**
     * Sets the select-all state to true only when every student is present, so an empty list also
     * gives true. The tag is updated too, so the next click on the button inverts the right value.
     */
    public void attend_all(){
        boolean setAll = true;
        for (Aluno student : adapterStudent.getAll_student_list()){
            if (!student.isPresenca()){
                setAll = false;
            }
        }
        setBt_select_allState(setAll);
        bt_select_all.setTag(setAll);
    }


    // Getters and setter
    public List<Filter> getFilters() {
        return filters;
    }

    public StudentRecyclerViewAdapter getAdapterStudent() {
        return adapterStudent;
    }

    /**
     * Notifies both the animation wrapper and the inner adapter; both are checked for null because
     * neither may exist yet when the list was empty.
     */
    public void notifyDataSetChanged(){
        if (animationAdapter != null){
            animationAdapter.notifyDataSetChanged();
        }
        if (adapterStudent != null){
            adapterStudent.notifyDataSetChanged();
        }

    }

    /**
     * Shows the blue filter icon while a filter is active and the plain icon otherwise.
     */
    public void setBt_add_filterState(boolean filter_state){
        if (filter_state){
            btn_add_filter.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getContext(),R.drawable.ic_filter_blue),null,null,null);
        }else{
            btn_add_filter.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getContext(),R.drawable.ic_filter),null,null,null);
        }

    }

    /**
     * Green check icon when every student is marked present, plain icon otherwise.
     */
    public void setBt_select_allState(boolean select_all_state){
        if (select_all_state){
            bt_select_all.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getContext(),R.drawable.ic_check_all_green),null,null,null);
        }else{
            bt_select_all.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getContext(),R.drawable.ic_check_all),null,null,null);
        }

    }

    /**
     * Counts and rows are refreshed on every resume, because presence can change while the
     * fragment is away.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resetLayout){
            new GetHabilidade(this);
            new GetCheckIn(this);
            resetLayout = false;
        }
        notifyDataSetChanged();
        refresh_indicators();
    }

    /**
     * Saves the presence marks of the loaded list whenever the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((MainActivity) getContext()).getAlunoBusiness().updateAll(all_student_list);
    }

    public void setResetLayout(boolean resetLayout) {
        this.resetLayout = resetLayout;
    }

    /**
     * Starts a check-in fetch with this fragment.
     */
    public void update() {
        new GetCheckIn(this);

    }

    public List<Aluno> getAll_student_list() {
        return all_student_list;
    }

    /**
     * Recreating the activity rebuilds this view through onCreateView, which picks the layout for
     * the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getActivity().recreate();
    }

}
