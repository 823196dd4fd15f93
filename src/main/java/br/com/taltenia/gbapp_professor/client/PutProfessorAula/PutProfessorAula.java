/*
 * Sends the current class's id and professor id to the server, then chains into PutIniciaAula.
 * request_call takes the token, company and class from the MainActivity context, enqueues the PUT
 * and handles the outcome in Retrofit's callback. The server message is shown on both success and
 * refusal. A 401 triggers PostRefreshToken, and other error statuses show the parsed APIError
 * message. After any HTTP response the progress dialog is dismissed and a PutIniciaAula is built
 * for the same activity; a network failure only shows a message dialog and stops there.
 */
package br.com.taltenia.gbapp_professor.client.PutProfessorAula;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.ConnectionUtil;
import br.com.taltenia.gbapp_professor.client.CustomRequest;
import br.com.taltenia.gbapp_professor.client.PostRefreshToken.PostRefreshToken;
import br.com.taltenia.gbapp_professor.client.PutIniciaAula.PutIniciaAula;
import br.com.taltenia.gbapp_professor.client.ServiceGenerator;
import br.com.taltenia.gbapp_professor.db.model.APIError;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PutProfessorAula extends CustomRequest {

    public PutProfessorAula(Context context){
        super(context);
    }

    public PutProfessorAula(Fragment fragment) {
        super(fragment);
    }

    public void request_call(){

        try{

            final MainActivity activity = (MainActivity) getContext();
            final PutProfessorAulaInterface request_interface = ServiceGenerator.createService(PutProfessorAulaInterface.class, activity.getToken(), activity.getEmpresa());

            // Both ids come from the activity's current class at send time, so that class must be
            // set before calling.
            Call<PutProfessorAulaResponse> call = request_interface.putProfessorAula(new PutProfessorAulaBody(activity.getAula().getId(), activity.getAula().getProfessorId()));
            call.enqueue(new Callback<PutProfessorAulaResponse>() {
                @Override
                public void onResponse(Call<PutProfessorAulaResponse> call, Response<PutProfessorAulaResponse> response) {
                    if (response.isSuccessful()) {
                        // Both branches behave the same way: the message is toasted when present,
                        // and a null message shows nothing.
                        if (response.body().success) {
                            if (response.body().message != null) {
                                Toast.makeText(getContext(), response.body().message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (response.body().message != null) {
                                Toast.makeText(getContext(), response.body().message, Toast.LENGTH_SHORT).show();
                            }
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
                    // Runs after every HTTP response, even a refusal or an error status, so the
                    // start-class step always follows; onFailure does not reach it.
                    new PutIniciaAula(activity);
                }

                @Override
                public void onFailure(Call<PutProfessorAulaResponse> call, Throwable t) {
                    Log.d("error message", "" + t.getMessage());                            createMessageDialog(t.getMessage());
                    dismissProgressDialog();
                }
            });
            // Runs right after enqueue, before any callback.
            super.request_call();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

}
