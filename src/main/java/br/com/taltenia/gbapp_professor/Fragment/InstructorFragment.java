/*
 * Lists the professors that have classes, taken from all stored classes, in a RecyclerView wrapped
 * in a scale-in animation adapter, or shows an empty-state layout when there are none. update_list
 * re-reads professors and classes from the business objects and passes all classes to the item
 * adapter. The refresh button and onResume start a GetProfessor request with this fragment. On
 * resume, an active class sends the user to class info instead.
 */
package br.com.taltenia.gbapp_professor.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Adapter.InstructorRecyclerViewAdapter;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.GetProfessor.GetProfessor;
import br.com.taltenia.gbapp_professor.client.PostPessoaGcm.PostPessoaGcm;
import br.com.taltenia.gbapp_professor.db.business.AulaBusiness;
import br.com.taltenia.gbapp_professor.db.business.ProfessorBusiness;
import br.com.taltenia.gbapp_professor.db.model.Aula;
import br.com.taltenia.gbapp_professor.db.model.Professor;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wnafee.vector.compat.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class InstructorFragment extends Fragment {
  private View rootView;
  private ProfessorBusiness professorBusiness;
  private AulaBusiness aulaBusiness;

  private RecyclerView recyclerInstructorView;
  private List<Professor> instructorList;
  private InstructorRecyclerViewAdapter instructorRecyclerViewAdapter;

  private RelativeLayout rl_instructor_empty;
  private FrameLayout frameLayout;

  private ScaleInAnimationAdapter animationAdapter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Needs onCreateView to have run, since it uses professorBusiness, the item adapter and the
   * RecyclerView that are set there.
   */
  public void update_list(){
    aulaBusiness = ((MainActivity) getContext()).getAulaBusiness();
    instructorList = professorBusiness.getAllWithClasses(aulaBusiness.getAll());
    if (instructorRecyclerViewAdapter != null){
      // The wrapper is rebuilt only when switching between empty and non-empty. For example, an
      // adapter with 0 items and a new list of 3 professors leads updateAdapter to hide the empty
      // layout and install a fresh animation adapter before the classes are pushed.
      if (instructorRecyclerViewAdapter.getItemCount() == 0 || instructorList.isEmpty()) {
        updateAdapter();
      }
      instructorRecyclerViewAdapter.update_list(aulaBusiness.getAll());
    }
    if (animationAdapter!=null) {
      animationAdapter.notifyDataSetChanged();
    }

    // Keep no recycled views of type 1
    recyclerInstructorView.getRecycledViewPool().setMaxRecycledViews(1, 0);
  }

  /**
   * Chooses the empty layout or the list from instructorList alone. On the empty branch a null
   * list is replaced by an empty one, so later isEmpty checks do not fail.
   */
  private void updateAdapter(){
    if (instructorList == null || instructorList.isEmpty()) {
      rl_instructor_empty.setVisibility(View.VISIBLE);
      frameLayout.setVisibility(View.GONE);
      instructorList = new ArrayList<>();
    } else {
      rl_instructor_empty.setVisibility(View.GONE);
      frameLayout.setVisibility(View.VISIBLE);

      animationAdapter = new ScaleInAnimationAdapter(instructorRecyclerViewAdapter);
      animationAdapter.setDuration(300);
      // With first-only set, each item animates only the first time it is shown.
      animationAdapter.setFirstOnly(true);
      recyclerInstructorView.setAdapter(animationAdapter);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_instructor, container, false);

    recyclerInstructorView = rootView.findViewById(R.id.person_card);

    ImageView iv_instructor_empty = rootView.findViewById(R.id.iv_instructor_empty);

    iv_instructor_empty.setImageDrawable(
        ResourcesCompat.getDrawable(getContext(), R.drawable.seiza));

    professorBusiness = ((MainActivity) getContext()).getProfessorBusiness();
    aulaBusiness = ((MainActivity) getContext()).getAulaBusiness();

    rl_instructor_empty = rootView.findViewById(R.id.rl_instructor_empty);

    frameLayout = rootView.findViewById(R.id.frameLayout);

    // If the host is not MainActivity, instructorList stays null and updateAdapter below shows the
    // empty layout.
    if (getContext() instanceof MainActivity) {
      instructorList = professorBusiness.getAllWithClasses(aulaBusiness.getAll());
    }

    // The item adapter receives all stored classes and this fragment, not the filtered professor
    // list.
    instructorRecyclerViewAdapter = new InstructorRecyclerViewAdapter(aulaBusiness.getAll(), this);

    FloatingActionButton myFab = rootView.findViewById(R.id.myFAB);
    myFab.setImageDrawable(
      ResourcesCompat.getDrawable(getContext(), R.drawable.ic_refresh)
    );

    myFab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Manual refresh: starts the same request that onResume sends when there is no active
        // class.
        new GetProfessor(InstructorFragment.this);
      }
    });

    updateAdapter();
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // An active class skips this list and goes straight to class info. Otherwise professors are
    // fetched and the GCM registration is posted.
    Aula aula = aulaBusiness.getActive();

    if (aula == null) {
      new GetProfessor(InstructorFragment.this);
      new PostPessoaGcm(this);
    } else {
      ((MainActivity)getContext()).setAula(aula);
      ((MainActivity)getContext()).fragmentTransaction(MainActivity.CLASS_INFO_FRAGMENT);
    }
  }
}
