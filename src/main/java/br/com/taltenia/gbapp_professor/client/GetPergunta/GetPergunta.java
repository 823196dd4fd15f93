/*
 * Downloads questionnaires from the server and, when none is stored locally, replaces the local
 * questionnaire, question and answer tables with the one received. It then passes the server's
 * result list, together with the students from getAllNaoRespondido, to QuestionnaireFragment.
 * request_call starts the progress dialog and takes the three business objects from the activity
 * reached through the fragment. It then enqueues the call and runs the parent request_call. The
 * callback closes the dialog on every path it returns through. The fragment must be a
 * QuestionnaireFragment attached to a MainActivity, because both casts are made.
 */
package br.com.taltenia.gbapp_professor.client.GetPergunta;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Fragment.Quiz.QuestionnaireFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.ConnectionUtil;
import br.com.taltenia.gbapp_professor.client.CustomRequest;
import br.com.taltenia.gbapp_professor.client.PostRefreshToken.PostRefreshToken;
import br.com.taltenia.gbapp_professor.client.ServiceGenerator;
import br.com.taltenia.gbapp_professor.db.business.PerguntaBusiness;
import br.com.taltenia.gbapp_professor.db.business.QuestionarioBusiness;
import br.com.taltenia.gbapp_professor.db.business.RespostaBusiness;
import br.com.taltenia.gbapp_professor.db.model.APIError;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.db.model.Pergunta;
import br.com.taltenia.gbapp_professor.db.model.Questionario;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
This class will get the questionnaire and its questions from the server
and store them locally.
 */

public class GetPergunta extends CustomRequest {
    /**
     * Reassigned from the activity on each request_call, so they always point at the activity's
     * current business objects.
     */
    PerguntaBusiness perguntaBusiness;
    /**
     * Refilled after every successful reply and passed straight to the fragment.
     */
    List<Aluno> alunosPresentes;

    QuestionarioBusiness questionarioBusiness;
    RespostaBusiness respostaBusiness;
    
    public GetPergunta(Fragment fragment, ProgressDialog progressDialog) {
        super(fragment, progressDialog);
    }

    public GetPergunta(Fragment fragment) {
        super(fragment);
    }

    public GetPergunta(Context context, ProgressDialog progressDialog) {
        super(context, progressDialog);
    }

    public GetPergunta(Context context) {
        super(context);
    }

    @Override
    public void request_call() throws Exception {

        startProgressDialog();

        questionarioBusiness = ((MainActivity) getFragment().getContext()).getQuestionarioBusiness();
        perguntaBusiness = ((MainActivity) getFragment().getContext()).getPerguntaBusiness();
        respostaBusiness = ((MainActivity) getFragment().getContext()).getRespostaBusiness();

        try {

            MainActivity mainActivity = (MainActivity) getContext();

            perguntaBusiness.getAll();

            GetPerguntaInterface perguntaInterface = ServiceGenerator.createService(
                    GetPerguntaInterface.class,
                    mainActivity.getToken(),
                    mainActivity.getEmpresa());

            // The value 2 is sent as the status query parameter, so only questionnaires with that
            // status are returned.
            Call<GetPerguntaResponse> call = perguntaInterface.getPerguntaPesquisar(2);

            call.enqueue(new Callback<GetPerguntaResponse>() {
                @Override
                public void onResponse(Call<GetPerguntaResponse> call, Response<GetPerguntaResponse> response) {

                    Iterator<GetPerguntaResponse.Result.Perguntas> iterator;

                    // An error status has no body: a refused token starts a refresh, other errors
                    // show the server's message, and nothing is stored.
                    if (!response.isSuccessful()) {
                        dismissProgressDialog();
                        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            Toast.makeText(getContext(), R.string.ts_refresh_token_error, Toast.LENGTH_SHORT).show();
                            new PostRefreshToken(getContext());
                        } else {
                            APIError error = ConnectionUtil.parseError(response);
                            Toast.makeText(getContext(), error.message(), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    // Assumes a non-null body; an empty body throws inside the callback.
                    for(GetPerguntaResponse.Result result : response.body().getResult()){

                        // The iterator is built for every result but is only read when the result
                        // is stored.
                        iterator = result.getPerguntas().iterator();

                        // A result is stored only while getQuestionario returns null. If a
                        // questionnaire is already stored, it is kept, and the reply is shown
                        // without being saved.
                        if(questionarioBusiness.getQuestionario() == null){

                            // delete previous content, if exists, to avoid duplicate
                            questionarioBusiness.deleteAll();
                            perguntaBusiness.deleteAll();
                            // Answers are cleared together with the questions, so no stored answer
                            // outlives the questionnaire being replaced.
                            respostaBusiness.deleteAll();

                            Questionario questionario = new Questionario();
                            questionario.setCodigo(result.getCodigo());
                            questionario.setData_cadastro(result.getData_cadastro());
                            questionario.setStatus(result.getStatus());
                            questionario.setTitulo(result.getTitulo());

                            questionarioBusiness.insert(questionario);

                            while (iterator.hasNext()) {
                                GetPerguntaResponse.Result.Perguntas pergunta = iterator.next();

                                Pergunta perg = new Pergunta();
                                perg.setCodigo(pergunta.getCodigo());
                                perg.setData_cadastro(pergunta.getData_cadastro());
                                perg.setStatus(pergunta.getStatus());
                                perg.setTexto(pergunta.getTexto());
                                perg.setTipo_resposta(pergunta.getTipo_resposta());
                                // Each question is linked to the code of the questionnaire in the
                                // same result, which ties the rows inserted in this pass together.
                                perg.setFk_questionario(result.getCodigo());

                                perguntaBusiness.insert(perg);
                            }
                        }
                    }

                    // Reached only for a successful reply. The dialog closes before the list is
                    // rebuilt.
                    dismissProgressDialog();
                    // updateList receives the whole server result, even when the local store kept
                    // an older questionnaire.
                    alunosPresentes = mainActivity.getAlunoBusiness()
                            .getAllNaoRespondido();
                    ((QuestionnaireFragment)getFragment()).updateList(response.body().getResult(), alunosPresentes);
                }

                @Override
                public void onFailure(Call<GetPerguntaResponse> call, Throwable t) {
                    // On a network failure nothing local is touched. The message is printed and
                    // shown in a dialog, and it may be null when the Throwable has none.
                    dismissProgressDialog();

                    System.err.println(t.getMessage());
                    createMessageDialog(t.getMessage());
                }
            });

        } catch (Exception e) {

            // A setup error after the dialog has started is only printed here, so the dialog is
            // not dismissed on this path.
            e.printStackTrace();

        } finally {
            // Runs whether or not the call was enqueued.
            super.request_call();
        }
    }
}
