/*
 * Sends the request that starts the current class on the server and applies the outcome to the
 * MainActivity that serves as the request's context. request_call reads the token, company and
 * current class from that activity, builds the service through ServiceGenerator and enqueues the
 * PUT, and Retrofit's callback handles the reply. When the fragment is an
 * InstructorConfirmationFragment, it is disabled before sending and enabled again on every exit
 * path: a response, a failure or a thrown exception. Each of those paths also dismisses the
 * progress dialog. On a server success the class is marked active and saved through the class
 * business object, and the student business object is cleared before the class info fragment is
 * shown.
 */
package br.com.taltenia.gbapp_professor.client.PutIniciaAula;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Fragment.ClassInfoFragment;
import br.com.taltenia.gbapp_professor.Fragment.InstructorConfirmationFragment;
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

public class PutIniciaAula extends CustomRequest {

    public PutIniciaAula(Context context){
        super(context);
    }

    public PutIniciaAula(Fragment fragment) {
        super(fragment);
    }

    public void request_call(){

        try{

            // Paired with the enable calls in onResponse, onFailure and the catch block, so the
            // fragment is re-enabled however the request ends.
            if(getFragment() instanceof InstructorConfirmationFragment){
                ((InstructorConfirmationFragment) getFragment()).disable();
            }

            // The context must be a MainActivity; otherwise the cast throws, and the catch block
            // dismisses the dialog and re-enables the fragment.
            final MainActivity activity = (MainActivity) getContext();
            final PutIniciaAulaInterface request_interface = ServiceGenerator.createService(PutIniciaAulaInterface.class, activity.getToken(), activity.getEmpresa());

            Call<PutIniciaAulaResponse> call = request_interface.putIniciaAula(new PutIniciaAulaBody(activity.getAula().getId()));
            call.enqueue(new Callback<PutIniciaAulaResponse>() {
                @Override
                public void onResponse(Call<PutIniciaAulaResponse> call, Response<PutIniciaAulaResponse> response) {
                    if (response.isSuccessful()) {

                        // Order matters here: the class is flagged active before alterarProfessor
                        // stores it, and the students held by the student business object are
                        // deleted only after the server accepts the start.
                        if (response.body().success){
                            System.out.println("DELETEALL");
                            activity.getAula().setActive(true);
                            activity.getAulaBusiness().alterarProfessor(activity.getAula());
                            activity.getAlunoBusiness().deleteAll();
                        }
                        try{
                            // If the activity holds no current class, the business objects are
                            // closed and reopened and the active class is reloaded from them;
                            // errors here are only printed, so the handling below still runs.
                            if(activity.getAula() == null){
                                activity.closeBusiness();
                                activity.openBusiness();
                                activity.setAula(activity.getAulaBusiness().getActive());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Switches to the class info screen when the server succeeded or when the
                        // local class already looks started: active, start time set and end time
                        // still "00:00:00". Example: success false, active true, start "08:00:00",
                        // end "00:00:00" still navigates, with setResetLayout(false).
                        if(response.body().success || (activity.getAula().getActive() && !activity.getAula().getHora_inicial().equals("00:00:00") && activity.getAula().getHora_final().equals("00:00:00"))){
                            ((ClassInfoFragment) activity.getFragment(MainActivity.CLASS_INFO_FRAGMENT)).setResetLayout(response.body().success);
                            activity.fragmentTransaction(MainActivity.CLASS_INFO_FRAGMENT);
                        } else {
                            // Otherwise the server's message is shown only when it is non-null and
                            // non-empty.
                            if (response.body().message != null && !response.body().message.equals("")) {
                                Toast.makeText(getContext(), response.body().message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A 401 shows the refresh-token error and constructs PostRefreshToken with
                        // the same context; any other error status is parsed into an APIError for
                        // its message.
                        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            Toast.makeText(getContext(), R.string.ts_refresh_token_error, Toast.LENGTH_SHORT).show();
                            new PostRefreshToken(getContext());
                        } else {
                            APIError error = ConnectionUtil.parseError(response);
                            Toast.makeText(getContext(), error.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    if (getFragment() instanceof InstructorConfirmationFragment) {
                        ((InstructorConfirmationFragment) getFragment()).enable();
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<PutIniciaAulaResponse> call, Throwable t) {
                    Log.d("error message", "" + t.getMessage());                            createMessageDialog(t.getMessage());
                    dismissProgressDialog();
                    if (getFragment() instanceof InstructorConfirmationFragment) {
                        ((InstructorConfirmationFragment) getFragment()).enable();
                    }
                }
            });
            // enqueue returns at once, so the base request_call runs before either callback.
            super.request_call();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            if (getFragment() instanceof InstructorConfirmationFragment) {
                ((InstructorConfirmationFragment) getFragment()).enable();
            }
        }
    }

}
