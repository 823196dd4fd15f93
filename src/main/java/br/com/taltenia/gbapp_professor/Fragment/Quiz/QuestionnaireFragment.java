/*
 * Shows the stored questions as rows and lets the user answer a question for each student in a
 * list, saving every answer as a new Resposta record. onCreateView inflates the layout, turns
 * MainActivity's shared context button into an action that opens the edit fragment, and starts a
 * GetPergunta request with this fragment. updateList takes a question list and a student list and
 * builds one row per question stored through PerguntaBusiness. It relies on the inflater that
 * onCreateView saved, so it must run after onCreateView. Pressing a row's answer button opens one
 * dialog per student at once, and each dialog's save or skip inserts one record.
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

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.GetCheckIn.GetCheckInResponse;
import br.com.taltenia.gbapp_professor.client.GetPergunta.GetPergunta;
import br.com.taltenia.gbapp_professor.client.GetPergunta.GetPerguntaResponse;
import br.com.taltenia.gbapp_professor.db.business.PerguntaBusiness;
import br.com.taltenia.gbapp_professor.db.business.RespostaBusiness;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.db.model.Pergunta;
import br.com.taltenia.gbapp_professor.db.model.Resposta;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.signature.StringSignature;
import com.wnafee.vector.compat.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireFragment extends Fragment {

    /**
     * Kept from onCreateView because updateList runs later and inflates its rows with this
     * inflater.
     */
    LayoutInflater inflater;
    /**
     * The container that updateList appends one question row to per stored question.
     */
    LinearLayout linearLayout;
    private RespostaBusiness respostaBusiness;
    private PerguntaBusiness perguntaBusiness;
    private Button buttonEditQuestionnaire;

    /**
     * Passed to MainActivity.setRespostas at the end of updateList.
     */
    List<GetCheckInResponse.Respostas> respostas = new ArrayList<>();

    public QuestionnaireFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_questionnaire, container, false);
        linearLayout = view.findViewById(R.id.linearLayoutQuestion);
        // The button belongs to MainActivity and is shared. This fragment makes it visible,
        // relabels it, and replaces its click listener.
        buttonEditQuestionnaire = ((MainActivity) getContext()).getNav_context_action();
        buttonEditQuestionnaire.setVisibility(View.VISIBLE);
        buttonEditQuestionnaire.setText(getContext().getResources().getText(R.string.bt_nav_context_edit_questions));

        buttonEditQuestionnaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getContext()).fragmentTransaction(MainActivity.QUESTIONNAIRE_EDIT_FRAGMENT);
            }
        });

        // The request is built with this fragment, and the view is returned before the request has
        // any effect on the list.
        new GetPergunta(QuestionnaireFragment.this);

        return view;
    }

    public void updateList(List<GetPerguntaResponse.Result> perguntas, final List<Aluno> alunoList) {

        // Both business objects are fetched here rather than in a lifecycle method, so they stay
        // null until updateList has run. The dialog handlers below depend on respostaBusiness.
        respostaBusiness = ((MainActivity) getContext()).getRespostaBusiness();
        perguntaBusiness = ((MainActivity) getContext()).getPerguntaBusiness();

        /** Lista perguntas do banco */
        List<Pergunta> perguntasBanco = perguntaBusiness.getAll();

        // One row per stored question. An empty table leaves linearLayout without rows.
        for (final Pergunta pergunta : perguntasBanco) {

            final View rootView = inflater.inflate(R.layout.inflate_question, null);
            TextView textViewPergunta = rootView.findViewById(R.id.textViewPergunta);

            Button buttonAnswer = rootView.findViewById(R.id.button2pergunta);
            buttonAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // All dialogs are created and shown in one click, from the last student down
                    // to index 0. With three students, dialogs for indexes 2, 1 and 0 are shown in
                    // that order, so index 0's dialog is shown last.
                    for (int i = alunoList.size() - 1; i >= 0; i--) {

                        // Each dialog has its own Resposta, shared by that dialog's save and skip
                        // handlers.
                        final Resposta resposta = new Resposta();
                        /** Criando dialog */
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The dialog cannot be cancelled, so it closes only through save or skip,
                        // and both of those insert a record.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.activity_custom_dialog);
                        LinearLayout linearLayoutCase0 = dialog.findViewById(R.id.case0);
                        LinearLayout linearLayoutCase1 = dialog.findViewById(R.id.case1);
                        LinearLayout linearLayoutCase2 = dialog.findViewById(R.id.case2);
                        CheckBox checkBoxYes = dialog.findViewById(R.id.CheckBoxYes);
                        CheckBox checkBoxNo = dialog.findViewById(R.id.CheckBoxNo);
                        EditText editTextTexto = dialog.findViewById(R.id.editTextTexto);
                        EditText editTextNumber = dialog.findViewById(R.id.editTextNumber);
                        // All sections start hidden so that only the one matching the question
                        // type becomes visible. A type outside 0 to 2 leaves none visible.
                        linearLayoutCase0.setVisibility(View.GONE);

                        linearLayoutCase1.setVisibility(View.GONE);
                        linearLayoutCase2.setVisibility(View.GONE);
                        /** Exibindo campo conforme tipo de resposta */
                        switch (pergunta.getTipo_resposta()) {

                            case 0:
                                linearLayoutCase0.setVisibility(View.VISIBLE);
                                break;

                            case 1:
                                linearLayoutCase1.setVisibility(View.VISIBLE);
                                break;

                            case 2:
                                linearLayoutCase2.setVisibility(View.VISIBLE);
                                break;
                        }

                        TextView textViewAlunoNome = dialog.findViewById(R.id.textViewAlunoNome);
                        TextView textViewPergunta = dialog.findViewById(R.id.textViewPergunta);
                        ImageView imageViewAluno = dialog.findViewById(R.id.imageView);

                        // A null or empty photo falls back to a fixed service URL, so GlideUrl
                        // always gets a non-empty string. Any other value is used as the student's
                        // own photo URL.
                        String foto = "";

                        if (alunoList.get(i).getFoto() == null) {
                            foto = "https://ws.school-app.example/";
                        } else if (alunoList.get(i).getFoto().isEmpty()) {
                            foto = "https://ws.school-app.example/";
                        } else {
                            foto = alunoList.get(i).getFoto();
                        }

                        // The image request carries MainActivity's token in the Authorization
                        // header.
                        GlideUrl glideUrl = new GlideUrl(foto, new LazyHeaders.Builder()
                                .addHeader("Authorization", ((MainActivity) getActivity()).getToken())
                                .build());

                        // Yes and No are kept mutually exclusive within this dialog.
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

                        // Both caches are skipped and the time-based signature forces a fresh
                        // load, so a changed photo shows on the next dialog. On failure the
                        // default profile drawable is shown.
                        Glide.with(getContext()).load(glideUrl)
                                .asBitmap()
                                .fitCenter()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                .error(ResourcesCompat.getDrawable(getContext(), R.drawable.ic_profile_default))
                                .into(imageViewAluno);

                        // The student's name and the question text are shown with localized
                        // prefixes.
                        textViewAlunoNome.setText(getString(R.string.alunoPergunta) + " " + alunoList.get(i).getNome());
                        textViewPergunta.setText(getString(R.string.perguntaPergunta) + " " + pergunta.getTexto());
                        // The ids come from the shared dialog layout. btn_no saves and btn_yes
                        // skips.
                        Button save = dialog.findViewById(R.id.btn_no);
                        Button skip = dialog.findViewById(R.id.btn_yes);

                        // The loop variable changes on each pass, but anonymous classes can only
                        // capture effectively final locals, so the index is copied for the
                        // handlers.
                        final int finalI = i;
                        skip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // A skipped student still gets a record, with an empty answer for
                                // this question.
                                resposta.setIdAluno(alunoList.get(finalI).getId());
                                resposta.setResposta("");
                                resposta.setFk_pta_codigo(pergunta.getCodigo());
                                respostaBusiness.insert(resposta);
                                dialog.dismiss();
                            }
                        });

                        save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The answer is built from the input that matches the question
                                // type. The yes/no type stores whether this dialog's Yes is ticked,
                                // "true" or "false".
                                switch (pergunta.getTipo_resposta()) {

                                    case 0:

                                        // The text type stores the field as typed.
                                        resposta.setIdAluno(alunoList.get(finalI).getId());
                                        resposta.setResposta(editTextTexto.getText().toString());
                                        resposta.setFk_pta_codigo(pergunta.getCodigo());

                                        break;

                                    case 1:

                                        resposta.setIdAluno(alunoList.get(finalI).getId());
                                        // Only Yes is read. If neither box is ticked or No is
                                        // ticked, "false" is stored.
                                        resposta.setResposta(String.valueOf(checkBoxYes.isChecked()));
                                        resposta.setFk_pta_codigo(pergunta.getCodigo());
                                        break;

                                    case 2:

                                        resposta.setIdAluno(alunoList.get(finalI).getId());
                                        // The number type stores the field's raw text without
                                        // parsing it.
                                        resposta.setResposta(editTextNumber.getText().toString());
                                        resposta.setFk_pta_codigo(pergunta.getCodigo());
                                        break;
                                }
                                // This is an insert, not an update, so every save or skip press
                                // writes one new record for this student and question.
                                respostaBusiness.insert(resposta);
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                }
            });

            // Rows are labelled with the perguntaPergunta prefix followed by the question text.
            textViewPergunta.setText(getString(R.string.perguntaPergunta) + " " + pergunta.getTexto());
            // Question rows are appended in the order PerguntaBusiness.getAll returned them.
            linearLayout.addView(rootView);
        }

        ((MainActivity) getContext()).getRespostaBusiness().getAllResposta();
        // Prints the size of respostas to standard output just before the same list is handed to
        // MainActivity.setRespostas.
        System.out.println(respostas.size());
        ((MainActivity) getContext()).setRespostas(respostas);
    }
}
