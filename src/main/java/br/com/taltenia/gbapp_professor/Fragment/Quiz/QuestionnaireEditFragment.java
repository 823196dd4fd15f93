/*
 * Lists stored question and answer pairs as cards and lets the user change one answer at a time in
 * a modal dialog. onCreateView takes the joined rows from the RespostaBusiness that MainActivity
 * exposes, inflates one card per row, and gives each card a click listener that builds the dialog
 * when tapped. The dialog shows only the input section that matches the row's answer type (0 text,
 * 1 yes/no, 2 number), prefilled from the stored answer. Its save button writes a rebuilt Resposta
 * through respostaBusiness.update and refreshes that card's answer text. The fragment must be
 * hosted by MainActivity, because both lifecycle methods cast the context to it.
 */
package br.com.taltenia.gbapp_professor.Fragment.Quiz;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.db.business.RespostaBusiness;
import br.com.taltenia.gbapp_professor.db.model.PerguntaJoinResposta;
import br.com.taltenia.gbapp_professor.db.model.Resposta;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.signature.StringSignature;
import com.wnafee.vector.compat.ResourcesCompat;

import java.util.List;

public class QuestionnaireEditFragment extends Fragment {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments bundle in onCreate, and left null when the fragment was built
     * without arguments.
     */
    private String mParam1;
    private String mParam2;
    private LinearLayout linearLayout;
    /**
     * Set in onCreate and used by every save handler. A save click always follows onCreate, so it
     * is set by the time it is used.
     */
    private RespostaBusiness respostaBusiness;

    public QuestionnaireEditFragment() {
    }

    /**
     * Stores both strings in the fragment's arguments Bundle rather than in fields, because
     * Android restores arguments when it re-creates the fragment and calls the empty constructor.
     */
    public static QuestionnaireEditFragment newInstance(String param1, String param2) {
        QuestionnaireEditFragment fragment = new QuestionnaireEditFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A ClassCastException is thrown here if the fragment is attached to any activity other
        // than MainActivity.
        respostaBusiness = ((MainActivity) getContext()).getRespostaBusiness();
        // getArguments() is null when the fragment was made with the plain constructor and
        // setArguments was never called.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_questionnaire_edit, container, false);
        // The rows are read once each time the view is created, so an empty list leaves the scroll
        // container with no cards.
        final List<PerguntaJoinResposta> respostas = ((MainActivity) getContext()).getRespostaBusiness().getJoinPergunta();
        linearLayout = view.findViewById(R.id.ll_scroll);

        for(final PerguntaJoinResposta respostaBd: respostas) {

            // The card is inflated without a parent, so addView below attaches it with the
            // LinearLayout's default layout params instead of the XML root's.
            final View rootView = inflater.inflate(R.layout.inflate_edit_question, null);
            TextView textViewNomeAluno = rootView.findViewById(R.id.textViewNomeAlunoQuestionario);
            TextView textViewPergunta = rootView.findViewById(R.id.textViewPerguntaAlunoQuestionario);
            final TextView respostaPergunta = rootView.findViewById(R.id.textViewRespostaAlunoQuestionario);

            CardView cardView = rootView.findViewById(R.id.cardViewEdit);

            // Each tap builds a fresh dialog and a fresh set of views, so no input state carries
            // over from an earlier open of the same card.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Filled only by the save handler. If the dialog is cancelled it is dropped
                    // unused.
                    final Resposta novaResposta = new Resposta();
                    final Dialog dialog = new Dialog(getActivity());
                    // requestWindowFeature has to come before setContentView, because Android
                    // rejects window feature requests once content is set. The transparent
                    // background lets the layout's own shape show.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Back presses and outside taps do not close the dialog, so only the cancel or
                    // save buttons end it.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.activity_custom_dialog);
                    LinearLayout linearLayoutCase0 = dialog.findViewById(R.id.case0);
                    LinearLayout linearLayoutCase1 = dialog.findViewById(R.id.case1);
                    LinearLayout linearLayoutCase2 = dialog.findViewById(R.id.case2);
                    final EditText editTextTexto = dialog.findViewById(R.id.editTextTexto);
                    final EditText editTextNumber = dialog.findViewById(R.id.editTextNumber);
                    // All three sections are hidden first and the switch reveals one. A type other
                    // than 0, 1 or 2 leaves every input hidden.
                    linearLayoutCase0.setVisibility(View.GONE);
                    linearLayoutCase1.setVisibility(View.GONE);
                    linearLayoutCase2.setVisibility(View.GONE);
                    final CheckBox checkBoxYes = dialog.findViewById(R.id.CheckBoxYes);
                    final CheckBox checkBoxNo = dialog.findViewById(R.id.CheckBoxNo);

                    // For example, a row with type 2 and a stored answer of "7" opens with only
                    // the number section visible and "7" in its field.
                    switch (respostaBd.getTipo_resposta()) {

                        case 0:
                            linearLayoutCase0.setVisibility(View.VISIBLE);
                            editTextTexto.setText(respostaBd.getResposta());
                            break;
                        case 1:
                            linearLayoutCase1.setVisibility(View.VISIBLE);
                            // For the yes/no type the stored answer is the string "true" or
                            // anything else. An exact "true" ticks Yes, anything else ticks No.
                            checkBoxYes.setChecked(respostaBd.getResposta().equals("true"));
                            checkBoxNo.setChecked(!checkBoxYes.isChecked());
                            break;
                        case 2:
                            linearLayoutCase2.setVisibility(View.VISIBLE);
                            editTextNumber.setText(respostaBd.getResposta());
                            break;
                    }

                    TextView textViewAlunoNome = dialog.findViewById(R.id.textViewAlunoNome);
                    TextView textViewPergunta = dialog.findViewById(R.id.textViewPergunta);
                    ImageView imageViewAluno = dialog.findViewById(R.id.imageView);

                    textViewAlunoNome.setText(getString(R.string.alunoPergunta) + " " + respostaBd.getAlunoNome());
                    textViewPergunta.setText(getString(R.string.perguntaPergunta) + " " + respostaBd.getTexto());
                    // The shared dialog layout's button ids are reused with new labels. btn_no
                    // acts as save here and btn_yes as cancel.
                    Button save = dialog.findViewById(R.id.btn_no);
                    save.setText(getString(R.string.bt_nav_context_save_questions));
                    Button cancel = dialog.findViewById(R.id.btn_yes);
                    cancel.setText(getString(R.string.bt_check_in_negative));

                    // No and Yes are kept mutually exclusive by hand. Ticking one clears the other.
                    checkBoxNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkBoxNo.isChecked()) {
                                checkBoxYes.setChecked(false);
                            }
                        }
                    });

                    checkBoxYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkBoxYes.isChecked()) {
                                checkBoxNo.setChecked(false);
                            }
                        }
                    });

                    // The student photo URL is requested with an Authorization header that carries
                    // MainActivity's current token.
                    GlideUrl glideUrl = new GlideUrl(respostaBd.getFoto(), new LazyHeaders.Builder()
                            .addHeader("Authorization", ((MainActivity) getActivity()).getToken())
                            .build());

                    // Caching is off on disk and in memory, and a signature from the current time
                    // makes each open fetch the image again. On failure the default profile
                    // drawable is shown.
                    Glide.with(getContext()).load(glideUrl)
                            .asBitmap()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                            .error(ResourcesCompat.getDrawable(getContext(), R.drawable.ic_profile_default))
                            .into(imageViewAluno);

                    // Cancelling only closes the dialog. Nothing is written and the card keeps its
                    // text.
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The answer is rebuilt from the input that matches the type. The
                            // yes/no type stores whether Yes is ticked as text, "true" or "false",
                            // the same form the prefill check reads.
                            switch (respostaBd.getTipo_resposta()) {

                                case 0:

                                    // The student id and fk_pta_codigo are copied from the row, so
                                    // the rebuilt Resposta carries the same keys as the stored
                                    // answer it replaces.
                                    novaResposta.setIdAluno(respostaBd.getIdAluno());
                                    novaResposta.setResposta(editTextTexto.getText().toString());
                                    novaResposta.setFk_pta_codigo(respostaBd.getFk_pta_codigo());

                                    break;

                                case 1:

                                    novaResposta.setIdAluno(respostaBd.getIdAluno());
                                    novaResposta.setResposta(String.valueOf(checkBoxYes.isChecked()));
                                    novaResposta.setFk_pta_codigo(respostaBd.getFk_pta_codigo());
                                    break;

                                case 2:

                                    novaResposta.setIdAluno(respostaBd.getIdAluno());
                                    // The number type is saved as the raw text of its field, with
                                    // no parsing, so an empty field is stored as an empty string.
                                    novaResposta.setResposta(editTextNumber.getText().toString());
                                    novaResposta.setFk_pta_codigo(respostaBd.getFk_pta_codigo());
                                    break;

                            }
                            // After the update, the card's answer text is set from the new object
                            // so the list shows the change without a reload.
                            respostaBusiness.update(novaResposta);
                            respostaPergunta.setText(novaResposta.getResposta());
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });

            // The row's own card text is filled once, when the view is built.
            textViewNomeAluno.setText(String.valueOf(respostaBd.getAlunoNome()));
            textViewPergunta.setText(respostaBd.getTexto());
            respostaPergunta.setText(respostaBd.getResposta());

            // Cards are appended in the order getJoinPergunta returned the rows.
            linearLayout.addView(rootView);
        }

        return view;
    }
}
