/*
 * Shows the class held by MainActivity as its start time and description, and lets the user choose
 * which stored professor teaches it. A spinner lists every professor's name in the same order as
 * the professor list, so a spinner position is also an index into that list. A selection counts
 * only after the user has touched the spinner. It then sets the professor on the class, saves it
 * through the class business object, hands it back to the activity and refreshes the photo and
 * belt image. Pause, stop and destroy each remove this fragment and clear the activity's class and
 * professor, so both must be set again before the next onCreateView.
 */
package br.com.taltenia.gbapp_professor.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.PutProfessorAula.PutProfessorAula;
import br.com.taltenia.gbapp_professor.db.model.Aula;
import br.com.taltenia.gbapp_professor.db.model.Professor;
import br.com.taltenia.gbapp_professor.util.BitmapUtil;

import com.rey.material.widget.Button;
import com.wnafee.vector.compat.ResourcesCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InstructorConfirmationFragment extends Fragment {
  /**
   * Kept across onCreateView calls, so the inflate and view lookups below run only while it is
   * still null.
   */
  private View rootView;

  private TextView tv_instructor_confirmation_name;
  private Spinner sp_instructor_confirmation_class;

  private CircleImageView iv_instructor_confirmation;
  private ImageView iv_instructor_confirmation_belt;

  private Button bt_instructor_confirmation;

  private Aula aula;

  private Professor professor;

  private List<Professor> professors;
  private List<String> list;

  private TextView tv_instructor_confirmation_class;

  /**
   * Once it becomes true it never resets, so later programmatic selections are also treated as
   * user choices.
   */
  private boolean isSpinnerTouched = false;

  private ArrayAdapter<String> adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d("TESTE", "ONCREATE");
    // Any failure in setup, such as a null class or professor from the activity, is printed and
    // the partly set up view is still returned.
    try {
      if (rootView == null) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_instructor_confirmation, container, false);

        //Relacionando as TextViews
        tv_instructor_confirmation_name = rootView.findViewById(R.id.tv_instructor_confirmation_name);
        sp_instructor_confirmation_class = rootView.findViewById(R.id.sp_instructor_confirmation_class);
        tv_instructor_confirmation_class = rootView.findViewById(R.id.tv_instructor_confirmation_class);

        //Relacionando as ImageView
        iv_instructor_confirmation = rootView.findViewById(R.id.iv_instructor_confirmation);
        iv_instructor_confirmation.setImageDrawable(
            ResourcesCompat.getDrawable(getContext(), R.drawable.ic_profile_default)
        );

        iv_instructor_confirmation_belt = rootView.findViewById(R.id.iv_instructor_confirmation_belt);

        //Relacionando a Button
        bt_instructor_confirmation = rootView.findViewById(R.id.bt_instructor_confirmation);
      }

      aula = ((MainActivity) getContext()).getAula();
      professor = ((MainActivity) getContext()).getProfessor();

      // Takes the first five characters of the start time, so "19:30:00" becomes "19:30" and the
      // text reads "19:30 - " plus the description. A shorter time throws and ends setup in the
      // catch below.
      tv_instructor_confirmation_name.setText(aula.getHora_inicial_prevista().substring(0, 5) + " - " + aula.getDescricao());

      professors = ((MainActivity) getContext()).getProfessorBusiness().getAll();

      // Names are added in professor order, so a name's index in this list is the same professor's
      // index in professors.
      list = new ArrayList<>();
      for (Professor professor : professors){
        list.add(professor.getNome());
        Log.d("Professor", professor.getNome());
      }
      // The stored professor of that name carries the belt image (and photo) for the view.
      professor = professors.get(list.indexOf(professor.getNome()));

      adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_classes, list);
      adapter.setDropDownViewResource(R.layout.spinner_classes_dropdown_item);
      sp_instructor_confirmation_class.setAdapter(adapter);

      Log.d("Position", ""+adapter.getPosition(professor.getNome()));
      Log.d("Selected", ""+sp_instructor_confirmation_class.getSelectedItemPosition());

      // Returning false lets the spinner still handle the touch and open its dropdown; the flag
      // only marks that a user interaction happened.
      sp_instructor_confirmation_class.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          isSpinnerTouched = true;
          return false;
        }
      });

      sp_instructor_confirmation_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
          // Skips the selection events the spinner fires when the adapter is set and when the
          // posted setSelection below runs.
          if (!isSpinnerTouched) {
            return;
          }

          Log.d("Professor2,5", "Selecionou algo: " + l+" "+i);
          // ArrayAdapter uses the position as the item id, so l equals i and indexes professors
          // directly.
          professor = professors.get((int) l);
          Log.d("Professor2,75", professor.getNome());
          aula.setProfessor(professor);

          ((MainActivity) getContext()).getAulaBusiness().alterarProfessor(aula);
          ((MainActivity) getContext()).setAula(aula);
          atualiza();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
          Log.d("Professor2,5", "Nada selecionado");
        }
      });

      Log.d("Professor3", professor.getNome());

      // Posted, so the selection is applied on a later pass of the main thread. Until the user has
      // touched the spinner, the selection event it fires is ignored above.
      sp_instructor_confirmation_class.post(new Runnable() {
        @Override
        public void run() {
          Log.d("Position", ""+adapter.getPosition(professor.getNome()));
          sp_instructor_confirmation_class.setSelection(adapter.getPosition(professor.getNome()));
        }
      });

      atualiza();

      // With a single professor there is nothing to choose, so a plain label shows that one name
      // in place of the spinner.
      if (list.size() < 2) {
        sp_instructor_confirmation_class.setVisibility(View.INVISIBLE);
        tv_instructor_confirmation_class.setVisibility(View.VISIBLE);
        tv_instructor_confirmation_class.setText(list.get(0));
      } else {
        sp_instructor_confirmation_class.setVisibility(View.VISIBLE);
        tv_instructor_confirmation_class.setVisibility(View.INVISIBLE);
      }

      BitmapUtil.setProfilePicture(iv_instructor_confirmation, professor.getFoto(), getContext());

      iv_instructor_confirmation_belt.setImageBitmap(professor.getBitmap_faixa());

      bt_instructor_confirmation.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The click only constructs PutProfessorAula with the context; the instance is not kept
          // here.
          new PutProfessorAula(getContext());
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }
    return rootView;
  }

  /**
   * Redraws the photo and belt image from the current professor field. It needs the views bound by
   * onCreateView and a non-null professor.
   */
  public void atualiza(){
    Log.d("Atualiza", "Entrou");
    BitmapUtil.setProfilePicture(iv_instructor_confirmation, professor.getFoto(), getContext());
    Log.d("ProfessorAtualiza", professor.getNome());
    iv_instructor_confirmation_belt.setImageBitmap(professor.getBitmap_faixa());
  }

  /**
   * Needs onCreateView to have bound the button first, as does enable below.
   */
  public void disable(){
    bt_instructor_confirmation.setEnabled(false);
  }

  public void enable(){
    bt_instructor_confirmation.setEnabled(true);
  }

  @Override
  public void onPause() {
    super.onPause();
    reset();
    Log.d("Teste", "onPause");
  }

  @Override
  public void onStop() {
    super.onStop();
    reset();
    Log.d("Teste", "onStop");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    reset();
    Log.d("Teste", "onDestroy");
  }

  /**
   * Runs from onPause, onStop and onDestroy, so it can repeat up to three times.
   * commitAllowingStateLoss lets the removal go through even after the state has been saved.
   */
  public void reset(){
    getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    ((MainActivity) getContext()).setAula(null);
    ((MainActivity) getContext()).setProfessor(null);
  }

  @Override
  public void onStart() {
    super.onStart();
    Log.d("Teste", "onStart");
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d("Teste", "onResume");
  }
}
