/*
 * Posts a check-in of the student stored in AlunoTotem to the class held by MainActivity. The
 * CheckInFragment stays disabled until an outcome arrives. Every path, whether answer, failure or
 * exception, enables the fragment again and closes the progress dialog. Only a 2xx reply with
 * success true clears the stored student and goes back from the screen. A 401 hands over to
 * PostRefreshToken without retrying the check-in.
 */
package br.com.taltenia.gbapp_professor.client.PostCheckIn;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Fragment.CheckInFragment;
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

/**
 * Checks the student shown on the check-in screen in to the active class. The confirm button
 * shows busy until the answer arrives; on success the screen is cleared and closed.
 */
public class PostCheckIn extends CustomRequest {

    public PostCheckIn(Fragment fragment) {
        super(fragment);
    }

    public PostCheckIn(Context context) {
        super(context);
    }

    @Override
    public void request_call() {
        // The fragment is read before the try so that the catch can enable it again.
        final CheckInFragment fragment = (CheckInFragment) getFragment();
        try {
            final MainActivity activity = (MainActivity) getContext();
            // The fragment is disabled before the call is built, so another tap cannot send a
            // second check-in while this one is waiting.
            fragment.disable();
            PostCheckInInterface service = ServiceGenerator.createService(PostCheckInInterface.class, activity.getToken(), activity.getEmpresa());
            // Both ids come from local state: the active class from MainActivity, and the student
            // saved by the last GetAlunoTotem lookup.
            Call<PostCheckInResponse> call = service.postCheckIn(new PostCheckInBody(activity.getAula().getId(),
                    activity.getAlunoTotemBusiness().getAluno().getId()));
            call.enqueue(new Callback<PostCheckInResponse>() {
                @Override
                public void onResponse(Call<PostCheckInResponse> call, Response<PostCheckInResponse> response) {
                    fragment.enable();
                    if (response.isSuccessful()) {
                        // The server's message is shown for any 2xx answer, including one where
                        // success is false.
                        Toast.makeText(getContext(), response.body().message, Toast.LENGTH_SHORT).show();
                        // When success is false, the student stays loaded and the screen stays
                        // open, so the check-in can be tried again.
                        if (response.body().success) {
                            fragment.deleteAluno();
                            activity.onBackPressed();
                        }
                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        Toast.makeText(getContext(), R.string.ts_refresh_token_error, Toast.LENGTH_SHORT).show();
                        new PostRefreshToken(getContext());
                    } else {
                        APIError error = ConnectionUtil.parseError(response);
                        Toast.makeText(getContext(), error.message(), Toast.LENGTH_SHORT).show();
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<PostCheckInResponse> call, Throwable t) {
                    Log.d("error message", "" + t.getMessage());
                    fragment.enable();
                    createMessageDialog(t.getMessage());
                    dismissProgressDialog();
                }
            });
            super.request_call();
        } catch (Exception e) {
            e.printStackTrace();
            fragment.enable();
            dismissProgressDialog();
        }
    }
}
