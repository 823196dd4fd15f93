/*
 * Finishes a class on the server by building the evaluation payload from the local database,
 * sending it as a PUT and reacting to the reply. Success needs a 2xx status and a body whose
 * success flag is true; it shows a confirmation and reopens the class in the activity. Any other
 * reply shows the server's message. Each callback path clears the activity's sending flag and
 * dismisses the progress dialog. If building or sending the call throws, a refresh-token error
 * toast is shown and the fragment's activity is closed.
 */
package br.com.taltenia.gbapp_professor.client.PutAvaliacaoAluno;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.ConnectionUtil;
import br.com.taltenia.gbapp_professor.client.CustomRequest;
import br.com.taltenia.gbapp_professor.client.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PutAvaliacaoAluno extends CustomRequest {

    public PutAvaliacaoAluno(Fragment fragment, ProgressDialog progressDialog) {
        super(fragment, progressDialog);
    }

    @Override
    public void request_call() {
        try{
            final PutAvaliacaoAlunoInterface service = ServiceGenerator.createService(PutAvaliacaoAlunoInterface.class,
                    ((MainActivity) getContext()).getToken(),
                    ((MainActivity) getContext()).getEmpresa());
            final MainActivity activity = ((MainActivity) getContext());
            // The payload is built here, on the calling thread, before the call is queued, so it
            // reflects the local data at this moment.
            PutAvaliacaoAlunoBody body = new PutAvaliacaoAlunoBody(getContext());

            Call<PutAvaliacaoAlunoResponse> call = service.putAvaliacaoAluno(body);

            call.enqueue(new Callback<PutAvaliacaoAlunoResponse>() {
                @Override
                public void onResponse(Call<PutAvaliacaoAlunoResponse> call, Response<PutAvaliacaoAlunoResponse> response) {
                    // A null success flag counts as failure, as does false, so only an explicit
                    // true reaches the confirmation branch.
                    if (response.isSuccessful() && response.body().success != null && response.body().success.booleanValue()) {
                        Toast.makeText(getContext(), R.string.ts_post_avaliacao_success, Toast.LENGTH_SHORT).show();
                        activity.reabrirAula();
                        activity.setEnviando(false);
                    } else {
                        try {
                            // A non-2xx response has no body: its error body gives the message.
                            Toast.makeText(getContext(), response.isSuccessful() ? response.body().message : ConnectionUtil.parseError(response).message(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reading the message can itself fail, for example when the error body
                            // cannot be parsed, and the exception text is then shown in a dialog.
                            createMessageDialog(e.getMessage());
                        }
                        activity.setEnviando(false);
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<PutAvaliacaoAlunoResponse> call, Throwable t) {
                    Log.d("error message", "" + t.getMessage());
                    createMessageDialog(t.getMessage());
                    activity.setEnviando(false);
                    dismissProgressDialog();
                }
            });

            super.request_call();
        }catch (Exception e){
            dismissProgressDialog();
            Toast.makeText(getContext(), R.string.ts_refresh_token_error, Toast.LENGTH_SHORT).show();
            // Uses the fragment given to the constructor, which is the only way this class is
            // built.
            getFragment().getActivity().finish();
        }
    }
}
