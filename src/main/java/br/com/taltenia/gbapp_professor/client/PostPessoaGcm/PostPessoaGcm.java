/*
 * Sends the stored push token to the server for the signed-in academy, using MainActivity's token
 * and academy code. The outcome is only logged, with no toast, dialog or retry for any status or
 * failure. When no push token is stored, the request returns before any call is built.
 */
package br.com.taltenia.gbapp_professor.client.PostPessoaGcm;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.client.CustomRequest;
import br.com.taltenia.gbapp_professor.client.ServiceGenerator;
import br.com.taltenia.gbapp_professor.fcm.MyFirebaseMessagingService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers the device's push token with the server. It runs beside GetProfessor, so it shows no
 * progress dialog and leaves a 401 to GetProfessor's token refresh.
 */
public class PostPessoaGcm extends CustomRequest {

    public PostPessoaGcm(Fragment fragment) {
        super(fragment);
    }

    public PostPessoaGcm(Context context) {
        super(context);
    }

    @Override
    public void request_call() {
        try {
            MainActivity activity = (MainActivity) getContext();
            // getPushToken reads the token kept for this device, and the check below covers the
            // case where it gives null.
            String token = MyFirebaseMessagingService.getPushToken(activity);
            // No push token yet: nothing to register.
            if (token == null)
                return;
            PostPessoaGcmInterface service = ServiceGenerator.createService(PostPessoaGcmInterface.class, activity.getToken(), activity.getEmpresa());
            // super.request_call is never reached in this class, so the dialog made by the
            // one-argument constructors is never shown and the callbacks have nothing to dismiss.
            service.postPessoaGcm(new PostPessoaGcmBody(token)).enqueue(new Callback<PostPessoaGcmResponse>() {
                @Override
                public void onResponse(Call<PostPessoaGcmResponse> call, Response<PostPessoaGcmResponse> response) {
                    Log.d("PostPessoaGcm", "status " + response.code());
                }

                @Override
                public void onFailure(Call<PostPessoaGcmResponse> call, Throwable t) {
                    Log.d("PostPessoaGcm", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
