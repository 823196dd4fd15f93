/*
 * Shows a dialog for rating the clicked student's skills in one evaluation, and saves the grades
 * and comment through the activity's business objects. onCreateView finds the student's open
 * evaluation or creates and inserts a new one. It then calls addHabilidade for each skill, which
 * stores rows that don't exist yet and keeps three parallel lists (rows, labels and rating bars)
 * at matching indexes. The add button offers the remaining skills in an alert dialog and passes
 * the chosen one to addHabilidade. updateData writes the comment and every rating bar back into
 * those rows, so it must run after onCreateView has built the view.
 */
package br.com.taltenia.gbapp_professor.Fragment.StudentViewPager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Fragment.ClassInfoFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.business.AulaBusiness;
import br.com.taltenia.gbapp_professor.db.business.AvaliacaoAlunoBusiness;
import br.com.taltenia.gbapp_professor.db.business.AvaliacaoAlunoHabilidadeBusiness;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.db.model.AvaliacaoAluno;
import br.com.taltenia.gbapp_professor.db.model.AvaliacaoAlunoHabilidade;
import br.com.taltenia.gbapp_professor.db.model.Habilidade;
import br.com.taltenia.gbapp_professor.db.model.Professor;

import com.rey.material.widget.Button;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RateStudentFragment extends DialogFragment{

    private ClassInfoFragment parent;

    private View rootView;

    private LinearLayout ll_student_rate_skills;

    /**
     * Skill rows of this evaluation, index-aligned with habilidadesTextView and
     * habilidadesRatingBar; updateData relies on that alignment to pair each row with its bar.
     */
    private List<AvaliacaoAlunoHabilidade> habilidades;

    private List<TextView> habilidadesTextView;

    private List<RatingBar>	habilidadesRatingBar;

    /**
     * Evaluation being edited: either the student's open one from storage or the one inserted in
     * onCreateView.
     */
    private AvaliacaoAluno avaliacaoAluno;

    private AvaliacaoAlunoBusiness	avaliacaoAlunoBusiness;

    private AvaliacaoAlunoHabilidadeBusiness avaliacaoAlunoHabilidadeBusiness;

    private View alertView;

    private EditText et_student_rate_comment;

    private Button bt_student_rate_add;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        try {
            // The view is inflated and filled only once; a later call returns the same view, so
            // skills are not reloaded or added twice.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_student_rate, container, false);
                ll_student_rate_skills = rootView.findViewById(R.id.ll_student_rate_skills);
                bt_student_rate_add = rootView.findViewById(R.id.bt_student_rate_add);
                et_student_rate_comment = rootView.findViewById(R.id.et_student_rate_comment);

                ll_student_rate_skills.removeAllViews();
                habilidades = new ArrayList<>();
                habilidadesTextView = new ArrayList<>();
                habilidadesRatingBar = new ArrayList<>();

                // getContext must be the MainActivity that supplies the clicked student, the
                // professor and the business objects.
                final Aluno aluno = ((MainActivity) getContext()).getClickedStudent();
                Professor professor = ((MainActivity) getContext()).getProfessor();
                // With no professor set on the activity, the professor of the activity's current
                // class is used; only its name is stored on a new evaluation.
                if(professor==null)
                    professor = ((MainActivity) getContext()).getAula().getProfessor();

                avaliacaoAlunoBusiness = ((MainActivity)getContext()).getAvaliacaoAlunoBusiness();
                avaliacaoAlunoHabilidadeBusiness = ((MainActivity)getContext()).getAvaliacaoAlunoHabilidadeBusiness();

                // Looks up the student's evaluation that is still new; if there is none, one is
                // created, and the id returned by insert is kept so skill rows can reference it.
                avaliacaoAluno = avaliacaoAlunoBusiness.getNewFromThisAluno(aluno.getId());

                if(avaliacaoAluno==null) {
                    avaliacaoAluno = new AvaliacaoAluno();
                    avaliacaoAluno.setIsNew(true);
                    avaliacaoAluno.setPessoaId(aluno.getId());
                    avaliacaoAluno.setProfessor(professor.getNome());
                    avaliacaoAluno.setObservacao("");
                    avaliacaoAluno.setId(avaliacaoAlunoBusiness.insert(avaliacaoAluno));

                    // Carry over the skills of the student's earlier evaluations, unrated
                    List<AvaliacaoAluno> avaliacoesAntigas = avaliacaoAlunoBusiness.getOldFromThisAluno(aluno.getId());
                    // A skill found in several earlier evaluations is added once, matched by
                    // description like the add-skill dialog.
                    Set<String> carried = new HashSet<>();
                    for(AvaliacaoAluno a : avaliacoesAntigas){

                        List<AvaliacaoAlunoHabilidade> habilidadesAvaliadas	=	avaliacaoAlunoHabilidadeBusiness.getFromThisAvaliacao(a.getId());
                        for(AvaliacaoAlunoHabilidade d : habilidadesAvaliadas)
                            if(carried.add(d.getHabilidade().getDescricao()))
                                addHabilidade(null, d.getHabilidade(), -1);
                    }

                } else{
                    // For an evaluation already open, its saved comment is shown, along with each
                    // stored skill and its stored grade.
                    List<AvaliacaoAlunoHabilidade> habilidadesAvaliadas	=	avaliacaoAlunoHabilidadeBusiness.getFromThisAvaliacao(avaliacaoAluno.getId());

                    et_student_rate_comment.setText(avaliacaoAluno.getObservacao());

                    for(AvaliacaoAlunoHabilidade d : habilidadesAvaliadas)
                        addHabilidade(d, d.getHabilidade(), d.getNota());
                }

                // With no skills, a centred placeholder becomes the only child; each skill adds
                // two views, so a single child can only be this placeholder, which is how
                // addHabilidade recognises it.
                if(ll_student_rate_skills.getChildCount()==0){
                    TextView	tv	=	new TextView(getContext());
                    tv.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tv.setGravity(Gravity.CENTER);
                    tv.setText(R.string.tv_skill_empty);

                    ll_student_rate_skills.setGravity(Gravity.CENTER);
                    ll_student_rate_skills.addView(tv);
                }



                bt_student_rate_add.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The loop below walks the copy aux, so removing matches from
                        // habilidadesList does not disturb the iteration; skills are matched by
                        // description, not by identity.
                        final List<Habilidade>	habilidadesList	= ((MainActivity)getContext()).getHabilidadeBusiness().getAll();
                        // Offer only the skills not already in this evaluation
                        List<Habilidade>	aux = new ArrayList<>(habilidadesList);
                        for(Habilidade h : aux)
                            for(AvaliacaoAlunoHabilidade hd : habilidades)
                                if(h.getDescricao().equals(hd.getHabilidade().getDescricao()))
                                    habilidadesList.remove(h);


                        // A fresh dialog view is inflated on each click, so buttons from an
                        // earlier dialog are never reused.
                        alertView = inflater.inflate(R.layout.dialog_new_skill, null);

                        final AlertDialog alert = new AlertDialog.Builder(getContext())
                                .setTitle("Nova habilidade").setView(alertView).create();
                        // Width is fixed at 300 pixels, and the height follows the button list.
                        alert.getWindow().setLayout(300, ViewGroup.LayoutParams.WRAP_CONTENT);

                        final LinearLayout	ll_new_skill	=	alertView.findViewById(R.id.ll_new_skill);
                        for(final Habilidade habilidade : habilidadesList){
                            Button	bt	=	new Button(getContext());
                            bt.setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            bt.setText(habilidade.getDescricao());
                            bt.setBackgroundResource(R.drawable.rounded_rectangle_blue_500);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)bt.getLayoutParams();
                            params.setMargins(0, 5, 0, 5);
                            bt.setTextColor(getResources().getColor(R.color.white));
                            bt.setOnClickListener(new Button.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The chosen skill gets a new ungraded row and the dialog
                                    // closes; with every skill already in the evaluation, the
                                    // dialog shows no buttons.
                                    addHabilidade(null, habilidade, -1);
                                    alert.dismiss();
                                }
                            });

                            ll_new_skill.addView(bt);

                        }


                        alert.show();
                    }
                });

            }
        } catch (Exception e){
            // Any failure while building the view is printed, the active class's professor is set
            // on the activity, and whatever view was built so far is still returned.
            e.printStackTrace();
            ((MainActivity)getContext()).setProfessor(new AulaBusiness(getContext()).getActive().getProfessor());

        }
        return rootView;
    }

    /**
     * Appends one skill as a label plus a five-star bar and records it at the same index in all
     * three lists; a null row means the skill is stored now, while a stored row is shown with the
     * grade passed in.
     */
    private void	addHabilidade(AvaliacaoAlunoHabilidade avaliacaoAlunoHabilidade, Habilidade habilidade, int nota){

        // A single child is the "no skills" placeholder; clear it before the first skill
        if(ll_student_rate_skills.getChildCount()==1){
            ll_student_rate_skills.setGravity(Gravity.LEFT);
            ll_student_rate_skills.removeAllViews();
            habilidades	= new ArrayList<>();
            habilidadesTextView = new ArrayList<>();
            habilidadesRatingBar = new ArrayList<>();
        }

        // A skill with no stored row is new and is stored now, ungraded (-1); a stored row, graded
        // or still ungraded, is only shown
        if(avaliacaoAlunoHabilidade == null){
            avaliacaoAlunoHabilidade = new AvaliacaoAlunoHabilidade();
            avaliacaoAlunoHabilidade.setIsNew(true);
            avaliacaoAlunoHabilidade.setAvaliacao(avaliacaoAluno);
            avaliacaoAlunoHabilidade.setHabilidade(habilidade);
            avaliacaoAlunoHabilidade.setNota(nota);
            avaliacaoAlunoHabilidadeBusiness.insert(avaliacaoAlunoHabilidade);
            // The stored row keeps -1, but the bar starts at zero stars; if the user leaves it
            // untouched, updateData later saves 0 for it.
            nota = 0;
        }

        final TextView	tv_habilidade	= new TextView(getContext());
        tv_habilidade.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tv_habilidade.setText(habilidade.getDescricao());

        // The indicator style draws small stars; setIsIndicator(false) below still lets the user
        // change the rating.
        final RatingBar	rate_habilidade	= new RatingBar(getContext(), null, android.R.attr.ratingBarStyleIndicator);
        rate_habilidade.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams layout	=	(LinearLayout.LayoutParams)rate_habilidade.getLayoutParams();
        layout.setMargins(16, 0, 0, 0);
        rate_habilidade.setLayoutParams(layout);


        rate_habilidade.setNumStars(5);
        rate_habilidade.setIsIndicator(false);
        // Progress tint lists exist only from API 21, so older devices keep the default star
        // colour.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            rate_habilidade.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.star_rating)));

        // Whole-star steps keep getRating integral, so the int cast in updateData loses nothing: a
        // rating of 3.0 is saved as 3.
        rate_habilidade.setStepSize(1f);

        rate_habilidade.setRating(nota);


        habilidades.add(avaliacaoAlunoHabilidade);
        habilidadesTextView.add(tv_habilidade);
        habilidadesRatingBar.add(rate_habilidade);
        ll_student_rate_skills.addView(tv_habilidade);
        ll_student_rate_skills.addView(rate_habilidade);
    }

    /**
     * Copies the comment, and each bar's rating into the row at the same index, then updates every
     * row and finally the evaluation; an exception stops the remaining updates and is only
     * printed.
     */
    public void updateData(){

        try{

            avaliacaoAluno.setObservacao(et_student_rate_comment.getText().toString());
            for (int i=0; i<habilidades.size(); i++){
                AvaliacaoAlunoHabilidade avaliacaoAlunoHabilidade = habilidades.get(i);
                avaliacaoAlunoHabilidade.setNota((int)habilidadesRatingBar.get(i).getRating());
                avaliacaoAlunoHabilidade.update();
            }

            avaliacaoAluno.update();


        }catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Any error while removing the cache directory is ignored.
     */
    public static void deleteCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
        } catch (Exception e) {
        }
    }

    /**
     * Deletes a file, or a directory after its contents depth-first; an empty directory is deleted
     * directly. It returns false as soon as one child can't be deleted, leaving the rest in place,
     * and also for null or a path that is neither a file nor a directory.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

}
