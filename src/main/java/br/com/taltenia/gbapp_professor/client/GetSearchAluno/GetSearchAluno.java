/*
 * Searches students by name and hands the results back to the fragment that asked. request_call
 * reads the query text from a SearchStudentFragment or a CheckInFragment and sends it as the nome
 * parameter, using the MainActivity's token and empresa. Each returned entry is converted to a
 * NovoAluno, and the list goes back through updateAlunos on the same fragment type; nothing is
 * stored locally. Every reply, whether success, empty or error, ends by dismissing the progress
 * dialog, as does a network failure.
 */
package br.com.taltenia.gbapp_professor.client.GetSearchAluno;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Fragment.CheckInFragment;
import br.com.taltenia.gbapp_professor.Fragment.SearchStudentFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.ConnectionUtil;
import br.com.taltenia.gbapp_professor.client.CustomRequest;
import br.com.taltenia.gbapp_professor.client.PostRefreshToken.PostRefreshToken;
import br.com.taltenia.gbapp_professor.client.ServiceGenerator;
import br.com.taltenia.gbapp_professor.db.model.APIError;
import br.com.taltenia.gbapp_professor.util.NovoAluno;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches students by name through the API
 */
public class GetSearchAluno extends CustomRequest {
    /**
     * The tag names SearchStudentFragment but is used for log lines about both fragment types.
     */
    private static final String TAG = "SearchStudentFragment";

    public GetSearchAluno(Fragment fragment) {
        super(fragment);
    }

    public GetSearchAluno(Context context) {
        super(context);
    }

    /**
     * The ProgressDialog variants let a caller supply the dialog that the callback dismisses.
     */
    public GetSearchAluno(Fragment fragment, ProgressDialog progressDialog) {
        super(fragment, progressDialog);
    }

    public GetSearchAluno(Context context, ProgressDialog progressDialog) {
        super(context, progressDialog);
    }

    @Override
    public void request_call(){
        try {
            // Token and empresa both come from the fragment's hosting activity, which must be
            // MainActivity for these casts to succeed.
            GetSearchAlunoInterface instance =  ServiceGenerator.createService(GetSearchAlunoInterface.class, ((MainActivity) getFragment().getContext()).getToken(), ((MainActivity) getFragment().getContext()).getEmpresa());

            // If the fragment is neither of the two types below, the name stays empty and an empty
            // nome is sent.
            String actNome = "";

            if(getFragment() instanceof SearchStudentFragment) {
                Log.d(TAG, TAG + " -> GetSearchAluno");
                actNome = ((SearchStudentFragment) getFragment()).getQueryText();
            }

            if(getFragment() instanceof CheckInFragment) {
                Log.d(TAG, "CheckInFragment -> GetSearchAluno");
                actNome = ((CheckInFragment) getFragment()).getQueryText();
            }

            Call<GetSearchAlunoResponse> call = instance.getAluno(actNome);
            call.enqueue(new Callback<GetSearchAlunoResponse>() {
                @Override
                public void onResponse(Call<GetSearchAlunoResponse> call, Response<GetSearchAlunoResponse> response) {
                    if (response.isSuccessful()) {

                        // A null result is treated the same as an empty one; then only a non-blank
                        // server message is shown and no fragment is updated.
                        if (response.body().result == null || response.body().result.size() < 1){
                            if (response.body().message != null && !response.body().message.equals(""))
                                    Toast.makeText(getContext(), response.body().message, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            List<NovoAluno> novosAlunos = new ArrayList<>();
                            for (GetSearchAlunoResponse.Aluno alunoValues : response.body().result) {
                                System.out.println(alunoValues.num_matricula);

                                // codigo and num_matricula must parse as numbers, while a missing
                                // faixa or grau becomes 0; the other NovoAluno fields are blank or
                                // null.
                                final NovoAluno novoAluno = new NovoAluno(Long.parseLong(alunoValues.codigo),
                                        Integer.parseInt(alunoValues.num_matricula),
                                        alunoValues.nome,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        Integer.parseInt((alunoValues.faixa == null) ? "0" : alunoValues.faixa),
                                        Integer.parseInt((alunoValues.grau == null) ? "0" : alunoValues.grau),
                                        null,
                                        "",
                                        "");

                                novosAlunos.add(novoAluno);
                            }

                            // The list goes to whichever fragment type made the request, matching
                            // how the query was read above.
                            if(getFragment() instanceof SearchStudentFragment) {
                                Log.d(TAG, TAG + " -> GetSearchAluno");

                                ((SearchStudentFragment) getFragment()).updateAlunos(novosAlunos);
                            }
                            if(getFragment() instanceof CheckInFragment) {
                                Log.d(TAG, "CheckInFragment -> GetSearchAluno");
                                ((CheckInFragment) getFragment()).updateAlunos(novosAlunos);
                            }

                        }

                    } else {
                        // error response, no access to resource?
                        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            Toast.makeText(getContext(), R.string.ts_refresh_token_error, Toast.LENGTH_SHORT).show();

                            // A 401 starts a token refresh without retrying the search; the dialog
                            // is still dismissed below.
                            new PostRefreshToken(getContext());
                        }
                        else{
                            APIError error = ConnectionUtil.parseError(response);
                            Toast.makeText(getContext(), error.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Reached after success, empty and error replies alike, so the dialog closes
                    // on every response.
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<GetSearchAlunoResponse> call, Throwable t) {
                    // something went completely south (like no internet connection)
                    Log.d(TAG, "error message: " + t.getMessage());
                    t.printStackTrace();
                    // The failure text gets "GETALUNO" appended, so "timeout" is shown as
                    // "timeoutGETALUNO".
                    createMessageDialog(t.getMessage() + "GETALUNO");

                    dismissProgressDialog();
                }
            });

            super.request_call();
        } catch (Exception e) {
            // Setup failures, such as a failed activity cast, are only printed, and no search is
            // sent.
            e.printStackTrace();
        }
    }

}
