/*
 * Renews the OAuth2 session by sending the stored refresh token to the login refresh endpoint. On
 * success it writes the new access token, type, lifetime and refresh token back into the persisted
 * OAuth2 record through the activity's business object. An HTTP error shows the server's message
 * and logs the user out, while a transport failure only shows a message dialog. Each of these
 * paths dismisses the progress dialog. The hosting context must be a MainActivity, since the
 * token, company and refresh token are all read from it.
 */
package br.com.taltenia.gbapp_professor.client.PostRefreshToken;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.client.ConnectionUtil;
import br.com.taltenia.gbapp_professor.client.CustomRequest;
import br.com.taltenia.gbapp_professor.client.ServiceGenerator;
import br.com.taltenia.gbapp_professor.db.business.OAuth2Business;
import br.com.taltenia.gbapp_professor.db.model.APIError;
import br.com.taltenia.gbapp_professor.db.model.OAuth2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostRefreshToken extends CustomRequest {

    public PostRefreshToken(Fragment fragment) {
        super(fragment);
    }
    public PostRefreshToken(Context context) {
        super(context);
    }

    @Override
    public void request_call() {

        try{
            // The casts throw ClassCastException when the context is not a MainActivity; the outer
            // catch then prints it and dismisses the dialog without sending anything.
            final PostRefreshTokenInterface service = ServiceGenerator.createService(PostRefreshTokenInterface.class,
                    ((MainActivity) getContext()).getToken(),
                    ((MainActivity) getContext()).getEmpresa());

            final MainActivity activity = ((MainActivity) getContext());
            PostRefreshTokenBody body = new PostRefreshTokenBody("YOUR_CLIENT_ID",
                    "refresh_token",
                    activity.getRefreshToken(),
                    "YOUR_CLIENT_SECRET");


            Call<PostRefreshTokenResponse> call = service.postRefreshToken(body);

            call.enqueue(new Callback<PostRefreshTokenResponse>() {
                @Override
                public void onResponse(Call<PostRefreshTokenResponse> call, Response<PostRefreshTokenResponse> response) {
                    if (response.isSuccessful()) {
                        // A 2xx reply without an access token counts as a refusal: its message is
                        // shown and the stored tokens stay as they were.
                        if ((response.body().access_token == null)) {
                            Toast.makeText(getContext(), response.body().message, Toast.LENGTH_SHORT).show();
                        } else {
                            OAuth2Business oAuth2Business = activity.getoAuth2Business();

                            OAuth2 oAuth2 = oAuth2Business.getOAuth2();
                            oAuth2.setAccess_token(response.body().access_token);
                            oAuth2.setToken_type(response.body().token_type);
                            // expires_in arrives as text and is stored as a long, so "3600"
                            // becomes 3600L.
                            oAuth2.setExpires_in(Long.parseLong(response.body().expires_in));
                            oAuth2.setRefresh_token(response.body().refresh_token);

                            oAuth2Business.update(oAuth2);
                        }
                    } else {
                        APIError error = ConnectionUtil.parseError(response);
                        Toast.makeText(getContext(), error.message(), Toast.LENGTH_SHORT).show();

                        // Logout goes through the fragment's activity when the request was built
                        // from a fragment, and otherwise through the context's activity.
                        if (getFragment()!= null)
                            ((MainActivity)getFragment().getActivity()).logout();
                        else if (getContext()!= null)
                            activity.logout();
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<PostRefreshTokenResponse> call, Throwable t) {
                    Log.d("error message", "" + t.getMessage());
                    createMessageDialog(t.getMessage());
                    dismissProgressDialog();
                }
            });

            // Reached only after the call is queued, so the request is already under way when the
            // base step runs.
            super.request_call();
        }catch (Exception e){
            e.printStackTrace();
            dismissProgressDialog();
        }
    }
}
