/*
 * Searches for students and shows each result as a card in a grid, with a scale-in animation, or
 * shows an empty layout when there are none. A search starts when the view is created, on the
 * keyboard's search action, and on a button click, each by constructing GetSearchAluno with this
 * fragment. Results come back through updateAlunos, which turns every student into a card and
 * passes both cards and students to the grid's adapter. While this screen is shown, the activity's
 * context action button is hidden, and pause and stop show it again.
 */
package br.com.taltenia.gbapp_professor.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Adapter.StudentChooserAdapter;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.GetSearchAluno.GetSearchAluno;
import br.com.taltenia.gbapp_professor.util.NovoAluno;

import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;
import com.wnafee.vector.compat.ResourcesCompat;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.internal.CardThumbnail;
import it.gmariotti.cardslib.library.view.CardGridView;

import java.util.ArrayList;
import java.util.List;

public class SearchStudentFragment extends Fragment {
  private EditText ed_search_student;
  private ImageView iv_check_in_back;
  private Button myFab;

  /**
   * The latest search results. It starts as an empty list in onCreateView and is replaced by each
   * call to updateAlunos.
   */
  private List<NovoAluno> list;

  private Context context;

  private CardGridView lv_class_chooser;
  private StudentChooserAdapter studentChooserAdapter;

  private ConstraintLayout ll_home_empty;

  private Button bt_choose_class;

  private ScaleInAnimationAdapter scaleInAnimationAdapter;

  public void updateAlunos(List<NovoAluno> list){
    this.list = list;
    update_list(false);
  }

  /**
   * One card per student, in list order. An empty list gives an empty card list, and a null list
   * throws.
   */
  private List<Card> createCardList(List<NovoAluno> list) {
    List<Card> cards = new ArrayList<Card>();
    if(!list.isEmpty()) {
      for (NovoAluno novoAluno : list) {
        Card card = createCard(novoAluno);
        cards.add(card);
      }
    }
    return cards;
  }

  /**
   * The student's name becomes the card title. The header and thumbnail are added with no content
   * of their own.
   */
  private Card createCard(NovoAluno novoAluno){
    //Create a CardHeader
    Card card = new Card(getContext());
    CardHeader header = new CardHeader(getContext());
    //Set the header title
    card.setTitle(novoAluno.getNome());

    //Add Header to card
    card.addCardHeader(header);

    //Add thumbnail
    CardThumbnail thumb = new CardThumbnail(getContext());
    card.addCardThumbnail(thumb);
    return card;
  }


  /**
   * The parameter is not read. The wrapper is rebuilt when the old or the new results are empty.
   * For example, going from 0 to 4 students makes updateAdapter show the grid and wrap the adapter
   * anew, and then the 4 cards are pushed and redrawn.
   */
  public void update_list(boolean rewrite_card){
    scaleInAnimationAdapter.getViewAnimator().setShouldAnimateNotVisible();
    if (lv_class_chooser != null){
      // Also serves the reverse case: new results that are empty make updateAdapter hide the grid
      // and show the empty layout.
      if (studentChooserAdapter.getList().isEmpty() || list.isEmpty()) {
        updateAdapter();
      }
    }
    if (lv_class_chooser != null) {
      studentChooserAdapter.update_list(createCardList(list), list);
      scaleInAnimationAdapter.notifyDataSetChanged();
    }
  }

  private void updateAdapter(){
    if (list.isEmpty()){
      lv_class_chooser.setVisibility(View.GONE);
      ll_home_empty.setVisibility(View.VISIBLE);
      list = new ArrayList<>();
    } else {
      lv_class_chooser.setVisibility(View.VISIBLE);
      ll_home_empty.setVisibility(View.GONE);

      if (lv_class_chooser != null) {
        scaleInAnimationAdapter = new ScaleInAnimationAdapter(studentChooserAdapter);
        scaleInAnimationAdapter.setAbsListView(lv_class_chooser);
        lv_class_chooser.setExternalAdapter(scaleInAnimationAdapter, studentChooserAdapter);
      }
    }
  }


  @Nullable
  @Override
  public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
    View view = layoutInflater.inflate(R.layout.fragment_search_student, viewGroup, false);

    context = getContext();

    lv_class_chooser = view.findViewById(R.id.lv_class_chooser);
    ll_home_empty = view.findViewById(R.id.ll_home_empty);

    // The adapter starts with no cards or students, and the animation wrapper is created at once
    // so that update_list never meets a null scaleInAnimationAdapter.
    studentChooserAdapter = new StudentChooserAdapter(context, new ArrayList<Card>(),  new ArrayList<NovoAluno>());
    lv_class_chooser.setAdapter(studentChooserAdapter);
    scaleInAnimationAdapter = new ScaleInAnimationAdapter(studentChooserAdapter);
    scaleInAnimationAdapter.setAbsListView(lv_class_chooser);
    lv_class_chooser.setExternalAdapter(scaleInAnimationAdapter, studentChooserAdapter);

    ed_search_student = view.findViewById(R.id.ed_search_student);

    ed_search_student.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is consumed. Any other editor action returns false and gets the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          update();
          InputMethodManager iMM = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
          iMM.hideSoftInputFromWindow(ed_search_student.getWindowToken(), 0);
          handled = true;
        }
        return handled;
      }
    });

    // The activity's button is hidden here and again in onResume, and shown again in onPause and
    // onStop.
    bt_choose_class = ((MainActivity) getContext()).getNav_context_action();
    bt_choose_class.setVisibility(View.GONE);

    myFab = view.findViewById(R.id.myFAB);
    myFab.setVisibility(View.VISIBLE);
    myFab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        update();
      }
    });

    list = new ArrayList<>();

    ImageView iv_home_empty = view.findViewById(R.id.iv_home_empty);
    iv_home_empty.setImageDrawable(
      ResourcesCompat.getDrawable(getContext(), R.drawable.seiza));



    iv_check_in_back = view.findViewById(R.id.iv_check_in_back);
    iv_check_in_back.setImageDrawable(
      ResourcesCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_white));
    iv_check_in_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((MainActivity)getContext()).fragmentTransaction(MainActivity.CHECK_IN_FRAGMENT);
      }
    });
    // The name handed over by the activity prefills the field and is then cleared, so the next
    // time this screen opens it does not reuse it.
    Log.d("Nome", ((MainActivity)context).getNomeBusca());
    ed_search_student.setText(((MainActivity)context).getNomeBusca(), TextView.BufferType.NORMAL);
    Toast.makeText(context, ((MainActivity)context).getNomeBusca(), Toast.LENGTH_SHORT).show();
    ((MainActivity)context).setNomeBusca("");

    // Starts the first search at once, with the prefilled text already in the field.
    new GetSearchAluno(SearchStudentFragment.this);
    ((MainActivity) getContext()).showToolbar();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Focuses the search field and asks for the soft keyboard on every resume.
    ed_search_student.requestFocus();
    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(ed_search_student, InputMethodManager.SHOW_IMPLICIT);
    bt_choose_class.setVisibility(View.GONE);
    myFab.setVisibility(View.VISIBLE);
  }

  /**
   * Reads the field at call time, so it reflects whatever the user has typed since the last
   * search.
   */
  public String getQueryText(){
    return ed_search_student.getText().toString();
  }

  public void update(){
    // The text read here is only used for the toast; GetSearchAluno receives the fragment itself.
    String nomeBusca = ed_search_student.getText().toString();
    Toast.makeText(context, ""+nomeBusca, Toast.LENGTH_SHORT).show();
    new GetSearchAluno(SearchStudentFragment.this);
  }

  @Override
  public void onPause() {
    super.onPause();
    bt_choose_class.setVisibility(View.VISIBLE);
  }

  @Override
  public void onStop() {
    super.onStop();
    bt_choose_class.setVisibility(View.VISIBLE);
  }
}
