/*
 * Shows one student's details in a dialog: photo, name, age, gender, average star rating per skill
 * across past evaluations, evaluation notes as cards, and the belt or graduation state.
 * onCreateView pulls the clicked student and the business objects from the hosting MainActivity,
 * averages the skill grades, builds the rating rows and note cards, and loads the photo with Glide
 * before calling refreshInfo. refreshInfo chooses between a plain belt image and a graduation
 * toggle that flips the student's flags, updates the stored belt and asks ClassInfoFragment, and
 * the class summary when visible, to refresh. Every lookup casts the context to MainActivity, so
 * the fragment must be hosted there.
 */
package br.com.taltenia.gbapp_professor.Fragment.StudentViewPager;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Adapter.ObservacaoAdapter;
import br.com.taltenia.gbapp_professor.Adapter.SummaryStudentAdapter;
import br.com.taltenia.gbapp_professor.Fragment.ClassInfoFragment;
import br.com.taltenia.gbapp_professor.Fragment.ClassSummaryFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.business.AvaliacaoAlunoBusiness;
import br.com.taltenia.gbapp_professor.db.business.AvaliacaoAlunoHabilidadeBusiness;
import br.com.taltenia.gbapp_professor.db.business.GraduacaoBusiness;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.db.model.AvaliacaoAluno;
import br.com.taltenia.gbapp_professor.db.model.AvaliacaoAlunoHabilidade;
import br.com.taltenia.gbapp_professor.util.BitmapUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.signature.StringSignature;
import com.wnafee.vector.compat.ResourcesCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.internal.CardThumbnail;
import it.gmariotti.cardslib.library.view.CardGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InfoStudentFragment extends DialogFragment {
    private View rootView;
    /**
     * Name column; addHabilidade adds one TextView here and one RatingBar to
     * ll_student_info_skill_rate per skill, so index i in both columns is the same skill.
     */
    private LinearLayout ll_student_info_skill_name;
    private LinearLayout ll_student_info_skill_rate;
    private CardGridView cgv_student_comments;
    private ObservacaoAdapter observacaoAdapter;
    /**
     * Set in onCreateView and used only by the graduation toggle listener, which cannot fire
     * before the view exists.
     */
    private ClassInfoFragment parent;
    /**
     * The clicked student, read again from MainActivity by refreshInfo so the belt state matches
     * the activity's current selection.
     */
    private Aluno item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_student_info, container, false);

        ll_student_info_skill_name = rootView.findViewById(R.id.ll_student_info_skill_name);
        ll_student_info_skill_rate = rootView.findViewById(R.id.ll_student_info_skill_rate);
        cgv_student_comments = rootView.findViewById(R.id.cgv_student_comments);

        // Throws ClassCastException if the host activity is not a MainActivity.
        MainActivity mainActivity = (MainActivity) getContext();

        AvaliacaoAlunoBusiness avaliacaoAlunoBusiness = mainActivity.getAvaliacaoAlunoBusiness();
        AvaliacaoAlunoHabilidadeBusiness avaliacaoAlunoHabilidadeBusiness = mainActivity.getAvaliacaoAlunoHabilidadeBusiness();

        List<AvaliacaoAluno> avaliacoes = avaliacaoAlunoBusiness.getOldFromThisAluno(mainActivity.getClickedStudentId());


        // Parallel lists: entry i of observacoes is a note and entry i of professores is the
        // teacher of the same evaluation.
        List<String> observacoes = new ArrayList<>();
        List<String> professores = new ArrayList<>();

        // Parallel lists keyed by skill description: notas holds the grade sum and counts the
        // number of grades, so the average is notas/counts.
        List<String> habilidades = new ArrayList<>();
        List<Float> notas = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();


        for (AvaliacaoAluno avaliacao : avaliacoes) {
            List<AvaliacaoAlunoHabilidade> habilidadesAvaliadas = avaliacaoAlunoHabilidadeBusiness.getFromThisAvaliacao(avaliacao.getId());

            // Only an empty-string note is skipped; a null note is not equal to "" and is added
            // with its teacher.
            if (!"".equals(avaliacao.getObservacao())) {
                observacoes.add(avaliacao.getObservacao());
                professores.add(avaliacao.getProfessor());
            }

            for (AvaliacaoAlunoHabilidade avaliacaoHabilidade : habilidadesAvaliadas) {
                String habilidade = avaliacaoHabilidade.getHabilidade().getDescricao();
                float nota = avaliacaoHabilidade.getNota();
                // Skills are matched by description text, so two skill records with the same
                // description merge into one row.
                if (!habilidades.contains(habilidade)) {
                    habilidades.add(habilidade);
                    notas.add(nota);
                    counts.add(1);
                } else {
                    // Accumulates into the first-seen slot; e.g. a skill graded 4.0 and then 3.0
                    // ends with sum 7.0 and count 2.
                    notas.set(habilidades.indexOf(habilidade), notas.get(habilidades.indexOf(habilidade)) + nota);
                    counts.set(habilidades.indexOf(habilidade), counts.get(habilidades.indexOf(habilidade)) + 1);
                }
            }
        }
        // Rows appear in the order each skill was first met; counts start at 1, so the division
        // never divides by zero. For the example above the row shows 7.0 / 2 = 3.5 stars.
        for (int i = 0; i < habilidades.size(); i++)
            addHabilidade(habilidades.get(i), notas.get(i) / counts.get(i));

        // The adapter receives the built cards and the two note lists they came from.
        observacaoAdapter = new ObservacaoAdapter(getContext(), createCardList(professores, observacoes), professores, observacoes);
        cgv_student_comments.setAdapter(observacaoAdapter);

        // This slot must hold the ClassInfoFragment; the graduation toggle below uses it to update
        // its list and indicators.
        parent = (ClassInfoFragment) ((MainActivity) getContext()).getFragment(MainActivity.CLASS_INFO_FRAGMENT);

        item = ((MainActivity) getContext()).getClickedStudent();

        CircleImageView imageView = rootView.findViewById(R.id.iv_student_info_profile);
        // Prefer the locally cached photo; otherwise load it from the server
        Object fonte_foto = null;
        try {
            // With an empty photo path no download is started and fonte_foto stays null here.
            if (!"".equals(item.getFoto())) {
                // The download runs in the background, so a photo not yet copied here is loaded
                // from the server URL below.
                BitmapUtil.downloadFile(item.getFoto(), getContext(), String.valueOf(item.getNumero_matricula()), item.getData_hora());

                // The cached photo lives under external storage in a hidden folder, named by
                // registration number plus ".png".
                if (new File(Environment.getExternalStorageDirectory() + File.separator + ".GBPROFESSOR" + File.separator + item.getNumero_matricula() + ".png").exists())
                    fonte_foto = new File(Environment.getExternalStorageDirectory() + File.separator + ".GBPROFESSOR" + File.separator + item.getNumero_matricula() + ".png");
            }
        } catch (Exception ex) {
            // Any exception from the download or file check falls back to the server URL, sent
            // with an Authorization header holding the activity's token.
            fonte_foto = new GlideUrl("https://ws.service.example/" + item.getFoto(), new LazyHeaders.Builder().addHeader("Authorization", ((MainActivity) getActivity()).getToken()).build());
        } finally {
            // Whatever the try produced, a missing local file switches the source to the server
            // URL, so the local copy is used only when it already exists.
            fonte_foto = !new File(Environment.getExternalStorageDirectory() + File.separator + ".GBPROFESSOR" + File.separator + item.getNumero_matricula() + ".png").exists() ?
                    new GlideUrl("https://ws.service.example/" + item.getFoto(), new LazyHeaders.Builder().addHeader("Authorization", ((MainActivity) getActivity()).getToken()).build()) :
                    fonte_foto;

            // No disk cache, skipped memory cache and a signature of the current time make Glide
            // load the image fresh on every open; on failure the default profile drawable is
            // shown.
            Glide.with(getContext()).load(fonte_foto).asBitmap().fitCenter().
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    skipMemoryCache(true).
                    signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).
                    error(ResourcesCompat.getDrawable(getContext(), R.drawable.ic_profile_default)).
                    into(imageView);
        }

        TextView name = rootView.findViewById(R.id.tv_student_info_name);
        name.setText(item.getNome());

        TextView fullName = rootView.findViewById(R.id.tv_student_info_full_name);
        fullName.setText(item.getNome());

        TextView age = rootView.findViewById(R.id.tv_student_info_age);
        age.setText(String.format(getResources().getString(R.string.tv_student_info_age_value), item.getIdade()));

        TextView gender = rootView.findViewById(R.id.tv_student_info_gender);
        // Any value other than "M" or "F" leaves the gender text as the layout sets it.
        switch (item.getGenero()) {
            case "M":
                gender.setText(R.string.tv_gender_male);
                break;
            case "F":
                gender.setText(R.string.tv_gender_female);
                break;
        }
        // Runs after rootView is set, so refreshInfo's null check passes on this first call.
        refreshInfo();
        return rootView;
    }

    /**
     * Adds one skill row: a label to the name column and a read-only RatingBar to the rate column.
     */
    private void addHabilidade(String habilidade, float nota) {
        TextView textView = new TextView(getContext());
        // Zero height with weight 1 splits the column's height evenly among entries, which keeps
        // each label level with its stars when both columns have equal height.
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));
        textView.setText(String.format(getResources().getString(R.string.tv_skill), habilidade));

        RatingBar ratingBar = new RatingBar(getContext(), null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
        // Margins are in pixels, so the 16-pixel left gap varies in size with screen density.
        params.setMargins(16, 0, 0, 0);
        ratingBar.setLayoutParams(params);

        ratingBar.setNumStars(5);
        // A 0.1 step lets averages show to one decimal, e.g. 3.5 fills three and a half of the
        // five stars.
        ratingBar.setStepSize(0.1f);
        ratingBar.setIsIndicator(true);

        // The star tint applies only on API 21 and above; older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ratingBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.star_rating)));

        ratingBar.setRating(nota);

        ll_student_info_skill_name.addView(textView);
        ll_student_info_skill_rate.addView(ratingBar);
    }

    /**
     * Builds one card per note, pairing index i of professor with index i of observacao as filled
     * in onCreateView; if either list is empty the result is empty.
     */
    private List<Card> createCardList(List<String> professor, List<String> observacao) {

        int i;
        List<Card> cards = new ArrayList<>();

        if (!professor.isEmpty() && !observacao.isEmpty()) {
            for (i = 0; i < professor.size(); i++) {
                Card card = createCard(professor.get(i),observacao.get(i));
                cards.add(card);
            }
        }
        return cards;
    }

    /**
     * The header title carries the note text and the card title carries the teacher; the thumbnail
     * is added with no image set.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private Card createCard(String professor, String observacao) {
        Card card = new Card(getContext());
        CardHeader header = new CardHeader(getContext());
        header.setTitle(observacao);
        card.setTitle(professor);
        card.addCardHeader(header);

        CardThumbnail thumb = new CardThumbnail(getContext());
        card.addCardThumbnail(thumb);

        return card;
    }

    /**
     * Public so it can be called again after the student's state changes; before onCreateView sets
     * rootView it does nothing.
     */
    public void refreshInfo() {
        if (rootView != null) {
            item = ((MainActivity) getContext()).getClickedStudent();

            ImageView iv_belt = rootView.findViewById(R.id.iv_student_info_belt);
            LinearLayout ll_student_info_graduate = rootView
                    .findViewById(R.id.ll_student_info_graduate);

            final GraduacaoBusiness graduacaoBusiness = ((MainActivity) getContext()).getGraduacaoBusiness();

            // The belt suffix is stored per student id; the drawable shown is "ic_belt" followed
            // by that suffix.
            String faixa_atual = graduacaoBusiness.getFaixa_atual(item.getId());

            // A student who is graduating or already graduated gets the toggle panel; any other
            // student sees only the current belt.
            if (item.isGraduando() || item.isGraduado()) {
                iv_belt.setVisibility(View.GONE);
                ll_student_info_graduate.setVisibility(View.VISIBLE);

                final ImageView iv_next_belt = rootView.findViewById(R.id.iv_student_info_next_belt);
                final TextView tv_student_info_next_belt = rootView.findViewById(R.id.tv_student_info_next_belt);
                // The label names the action the toggle will take: graduate while graduando is
                // set, otherwise ungraduate.
                tv_student_info_next_belt.setText(item.isGraduando() ? R.string.bt_student_info_graduate : R.string.bt_student_info_ungraduate);

                String ic_belt = "ic_belt" + faixa_atual;

                // Each refreshInfo call replaces this listener, and the listener uses the item
                // value at the time of the click.
                ll_student_info_graduate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Graduando becomes graduado and the stored belt is advanced; otherwise
                        // the flags flip back and the stored belt is reset.
                        if (item.isGraduando()) {
                            item.setGraduando(false);
                            item.setGraduado(true);

                            graduacaoBusiness.setFaixa_atual(item.getId());
                            tv_student_info_next_belt.setText(R.string.bt_student_info_ungraduate);
                        } else {
                            item.setGraduando(true);
                            item.setGraduado(false);

                            graduacaoBusiness.resetFaixa_atual(item.getId());
                            tv_student_info_next_belt.setText(R.string.bt_student_info_graduate);
                        }

                        // Passes the updated student so ClassInfoFragment can update its list.
                        parent.graduate_student(item, getContext());

                        // The belt is read again after the change so the icon matches the new
                        // stored belt.
                        String ic_belt = "ic_belt" + graduacaoBusiness.getFaixa_atual(item.getId());
                        // getIdentifier returns 0 when no drawable has that name; if loading then
                        // throws, the trace is printed and the previous image stays.
                        int res_id = getContext().getResources().getIdentifier(ic_belt, "drawable", getContext().getPackageName());
                        try {
                            iv_next_belt.setImageDrawable(ResourcesCompat.getDrawable(getContext(), res_id));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Indicators are refreshed after graduate_student so they count the
                        // student's new state.
                        parent.refresh_indicators();

                        // The class summary is only refiltered and refreshed while
                        // it is the visible fragment.
                        if (((MainActivity) getContext()).getCurrentFragmentIndex() == MainActivity.CLASS_SUMMARY_FRAGMENT) {
                            ((ClassSummaryFragment) ((MainActivity) getContext()).getFragment(MainActivity.CLASS_SUMMARY_FRAGMENT))
                                    .getSummaryAdapter()
                                    .filter(SummaryStudentAdapter.FILTER.GRADUATION);
                            ((ClassSummaryFragment) ((MainActivity) getContext()).getFragment(MainActivity.CLASS_SUMMARY_FRAGMENT))
                                    .getSummaryAdapter().notifyDataSetChanged();
                            ((ClassSummaryFragment) ((MainActivity) getContext()).getFragment(MainActivity.CLASS_SUMMARY_FRAGMENT)).refresh_indicators();
                        }
                    }
                });

                // Initial icon from the belt read before the listener was set.
                int res_id = getContext().getResources().getIdentifier(ic_belt, "drawable", getContext().getPackageName());
                try {
                    iv_next_belt.setImageDrawable(ResourcesCompat.getDrawable(getContext(), res_id));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                // Plain belt view: the toggle panel is hidden and the current belt icon is loaded
                // the same way, keeping the old image if loading throws.
                iv_belt.setVisibility(View.VISIBLE);
                ll_student_info_graduate.setVisibility(View.GONE);

                String ic_belt = "ic_belt" + faixa_atual;
                int res_id = getContext().getResources().getIdentifier(ic_belt, "drawable", getContext().getPackageName());
                try {
                    iv_belt.setImageDrawable(ResourcesCompat.getDrawable(getContext(), res_id));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
