/*
 * Exchanges the academy code and password typed in LoginActivity for OAuth tokens through a
 * password grant. The service is built with no token and with the typed academy. A 2xx reply with
 * an access token saves the credentials in the Login row, inserts a new OAuth2 row through a
 * separate helper that is closed at once, and opens MainActivity. A 2xx reply with no token shows
 * the server's message, and any other status shows the parsed error.
 */
package br.com.taltenia.gbapp_professor.client.PostLogin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import br.com.taltenia.gbapp_professor.Activity.LoginActivity;
import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.client.ConnectionUtil;
import br.com.taltenia.gbapp_professor.client.CustomRequest;
import br.com.taltenia.gbapp_professor.client.ServiceGenerator;
import br.com.taltenia.gbapp_professor.db.business.LoginBusiness;
import br.com.taltenia.gbapp_professor.db.business.OAuth2Business;
import br.com.taltenia.gbapp_professor.db.model.APIError;
import br.com.taltenia.gbapp_professor.db.model.Login;
import br.com.taltenia.gbapp_professor.db.model.OAuth2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the academy in. On success the typed academy and password are kept in the Login row, a
 * fresh OAuth2 row holds the tokens and the academy code, and the instructor screen opens.
 */
public class PostLogin extends CustomRequest {

    public PostLogin(Context context) {
        super(context);
    }

    @Override
    public void request_call() {
        try {
            final LoginActivity activity = (LoginActivity) getContext();
            // Both values are read once, here, so the values stored later match what was sent even
            // if the fields change while the request waits.
            final String academia = activity.getAcademia();
            final String senha = activity.getSenha();
            PostLoginInterface service = ServiceGenerator.createService(PostLoginInterface.class, null, academia);
            Call<PostLoginResponse> call = service.postLogin(new PostLoginBody("YOUR_CLIENT_ID",
                    "password", academia, senha, "YOUR_CLIENT_SECRET"));
            call.enqueue(new Callback<PostLoginResponse>() {
                @Override
                public void onResponse(Call<PostLoginResponse> call, Response<PostLoginResponse> response) {
                    // A 2xx body with no access_token counts as a refused login and falls to the
                    // next branch.
                    if (response.isSuccessful() && response.body().access_token != null) {
                        LoginBusiness loginBusiness = activity.getLoginBusiness();
                        Login login = loginBusiness.getLogin();
                        login.setAcademia(academia);
                        login.setSenha(senha);
                        // The existing row is updated in place, so LoginActivity fills in these
                        // values the next time it opens.
                        loginBusiness.updateLogin(login);

                        OAuth2Business oAuth2Business = new OAuth2Business(activity, true);
                        // expires_in arrives as text and is parsed to a long, so "3600" becomes
                        // 3600. The academy code is stored beside the tokens.
                        oAuth2Business.insert(new OAuth2(null, response.body().access_token,
                                response.body().token_type, Long.parseLong(response.body().expires_in),
                                response.body().refresh_token, academia));
                        // This helper serves only the insert above, so it is closed at once, while
                        // the activity's Login helper stays open.
                        oAuth2Business.closeDb();

                        activity.startActivity(new Intent(activity, MainActivity.class));
                    } else if (response.isSuccessful()) {
                        Toast.makeText(getContext(), response.body().message, Toast.LENGTH_SHORT).show();
                    } else {
                        APIError error = ConnectionUtil.parseError(response);
                        Toast.makeText(getContext(), error.message(), Toast.LENGTH_SHORT).show();
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<PostLoginResponse> call, Throwable t) {
                    Log.d("error message", "" + t.getMessage());
                    createMessageDialog(t.getMessage());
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
