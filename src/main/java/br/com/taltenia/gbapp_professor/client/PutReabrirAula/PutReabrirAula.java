/*
 * Asks the server to reopen the current class and, when the server agrees, has the MainActivity
 * reopen it locally. request_call builds the service from the activity's token and company, sends
 * the class id as a PUT and handles the reply in Retrofit's callback. On success it calls
 * activity.reabrirAula and then toasts the server message; on refusal it only toasts the message.
 * A 401 shows the refresh-token error and constructs PostRefreshToken, other statuses toast the
 * parsed APIError message, and a network failure opens a message dialog. Every path, including an
 * exception while building the call, dismisses the progress dialog.
 */
package br.com.taltenia.gbapp_professor.client.PutReabrirAula;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.ConnectionUtil;
import br.com.taltenia.gbapp_professor.client.CustomRequest;
import br.com.taltenia.gbapp_professor.client.PostRefreshToken.PostRefreshToken;
import br.com.taltenia.gbapp_professor.client.ServiceGenerator;
import br.com.taltenia.gbapp_professor.db.model.APIError;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PutReabrirAula extends CustomRequest {

    public PutReabrirAula(Context context){
        super(context);
    }

    public PutReabrirAula(Fragment fragment) {
        super(fragment);
    }

    public void request_call(){

        try{

            // The context must be a MainActivity with a current class; a failed cast or a missing
            // class lands in the catch block, which only prints the error and dismisses the
            // dialog.
            final MainActivity activity = (MainActivity) getContext();
            final PutReabrirAulaInterface request_interface = ServiceGenerator.createService(PutReabrirAulaInterface.class, activity.getToken(), activity.getEmpresa());

            Call<PutReabrirAulaResponse> call = request_interface.putReabrirAula(new PutReabrirAulaBody(activity.getAula().getId()));
            call.enqueue(new Callback<PutReabrirAulaResponse>() {
                @Override
                public void onResponse(Call<PutReabrirAulaResponse> call, Response<PutReabrirAulaResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().success) {
                            // The local reopen happens before the toast, and only when the server
                            // reports success.
                            activity.reabrirAula();
                            Toast.makeText(getContext(), response.body().message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), response.body().message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            Toast.makeText(getContext(), R.string.ts_refresh_token_error, Toast.LENGTH_SHORT).show();
                            new PostRefreshToken(getContext());
                        } else {
                            APIError error = ConnectionUtil.parseError(response);
                            Toast.makeText(getContext(), error.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<PutReabrirAulaResponse> call, Throwable t) {
                    Log.d("error message", "" + t.getMessage());                            createMessageDialog(t.getMessage());
                    dismissProgressDialog();
                }
            });
            super.request_call();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

}
