/*
 * Asks the server whether the questionnaire is enabled and sets MainActivity's visibility flag
 * from the answer. The flag becomes true only for a successful reply whose first result has valor
 * "1". Every other successful or error reply sets it to false. A network failure shows an error
 * dialog and leaves the flag as it was. A setup error before enqueue also shows a dialog. The
 * parent request_call runs in the finally block in every case.
 */
package br.com.taltenia.gbapp_professor.client.GetPermissaoQuestionario;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.client.CustomRequest;
import br.com.taltenia.gbapp_professor.client.ServiceGenerator;
import br.com.taltenia.gbapp_professor.util.DialogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
This class will get from the server whether the questionnaire is enabled
and set the activity's visibility accordingly
 */

public class GetPermissao extends CustomRequest {

    public GetPermissao(Fragment fragment, ProgressDialog progressDialog) {
        super(fragment, progressDialog);
    }

    public GetPermissao(Fragment fragment) {
        super(fragment);
    }

    public GetPermissao(Context context, ProgressDialog progressDialog) {
        super(context, progressDialog);
    }

    public GetPermissao(Context context) {
        super(context);
    }

    @Override
    public void request_call() throws Exception {
        try {
            // The context must be a MainActivity, since it supplies the token, the company and the
            // visibility setter.
            final MainActivity mainActivity = (MainActivity) getContext();
            GetPermissaoInterface permissaoInterface = ServiceGenerator.createService(GetPermissaoInterface.class, mainActivity.getToken(), mainActivity.getEmpresa());
            Call<GetPermissaoResponse> call = permissaoInterface.getPermissaoAcesso();

            call.enqueue(new Callback<GetPermissaoResponse>() {
                @Override
                public void onResponse(Call<GetPermissaoResponse> call, Response<GetPermissaoResponse> response) {
                    dismissProgressDialog();
                    // Only the first result is read; a value other than "1", an empty list or an
                    // error status hides the questionnaire.
                    if (response.isSuccessful() && !response.body().getResult().isEmpty() && response.body().getResult().get(0).getValor().equals("1")) {
                        mainActivity.setvisibilidade(true);
                    } else {
                        mainActivity.setvisibilidade(false);
                    }
                }

                @Override
                public void onFailure(Call<GetPermissaoResponse> call, Throwable t) {
                    // On failure the visibility is not changed, so the previous state stays on
                    // screen.
                    dismissProgressDialog();
                    DialogUtil.showError(getContext(), t.getMessage());
                }
            });

        } catch (Exception e) {
            // The dialog shows the exception text, which may be null.
            DialogUtil.showError(getContext(), e.getMessage());
        } finally {
            super.request_call();
        }
    }
}
