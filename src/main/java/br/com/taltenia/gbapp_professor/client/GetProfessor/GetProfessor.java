/*
 * Fetches the instructor list from the API and replaces the locally stored instructors with it,
 * then starts the class request. request_call builds a service from the hosting MainActivity's
 * token and empresa and enqueues the call. The callback handles a non-empty list by clearing the
 * ProfessorBusiness store, rebuilding each record and inserting them all together. Photos are
 * downloaded separately and written back onto each stored record as they arrive. A 401 starts a
 * token refresh, other errors show the API message, and network failures show a dialog.
 */
package br.com.taltenia.gbapp_professor.client.GetProfessor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Fragment.InstructorFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.ConnectionUtil;
import br.com.taltenia.gbapp_professor.client.CustomRequest;
import br.com.taltenia.gbapp_professor.client.GetAula.GetAula;
import br.com.taltenia.gbapp_professor.client.PostRefreshToken.PostRefreshToken;
import br.com.taltenia.gbapp_professor.client.ServiceGenerator;
import br.com.taltenia.gbapp_professor.db.business.ProfessorBusiness;
import br.com.taltenia.gbapp_professor.db.model.APIError;
import br.com.taltenia.gbapp_professor.db.model.Professor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests the list of instructors from the API
 */
public class GetProfessor extends CustomRequest {

    /**
     * request_call casts getFragment() to InstructorFragment and its context to MainActivity, so
     * the request needs such a fragment hosted by MainActivity; otherwise the cast throws and the
     * outer catch only prints it.
     */
    public GetProfessor(Fragment fragment) {
        super(fragment);
    }

    public GetProfessor(Context context) {
        super(context);
    }

    @Override
    public void request_call(){
        try {
            InstructorFragment fragment = (InstructorFragment) getFragment();
            // The same token authorises both the API call and each photo download below.
            String token = ((MainActivity) fragment.getContext()).getToken();

            GetProfessorInterface instance =  ServiceGenerator.createService(GetProfessorInterface.class, token, ((MainActivity) fragment.getContext()).getEmpresa());
            Call<ProfessorResponse> call = instance.getProfessor();
            call.enqueue(new Callback<ProfessorResponse>() {
                @Override
                public void onResponse(Call<ProfessorResponse> call, Response<ProfessorResponse> response) {
                    if (response.isSuccessful()) {
                        ProfessorBusiness business = ((MainActivity) getContext()).getProfessorBusiness();

                        // An empty list leaves the stored instructors untouched and only shows the
                        // server's message if it is non-blank; the chained class request further
                        // down still runs.
                        if(response.body().result.size() < 1){
                            if (response.body().message != null && !response.body().message.equals(""))
                                Toast.makeText(getContext(), response.body().message, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // Existing rows are cleared only once a non-empty list is in hand, so
                            // a successful but empty reply does not wipe the store.
                            business.deleteAll();

                            List<Professor> novosProfessor = new ArrayList<>();
                            // Each entry becomes a Professor built from codigo, nome, faixa and
                            // grau; the second argument is 0 and the remaining fields are blank
                            // strings or null.
                            for (ProfessorResponse.Professor professorValues : response.body().result) {
                                // codigo, faixa and grau must be numeric strings; a missing faixa
                                // or grau becomes 0 instead of failing.
                                final Professor novoProfessor = new Professor(Long.parseLong(professorValues.codigo),
                                        0,
                                        professorValues.nome,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        Integer.parseInt((professorValues.faixa == null) ? "0" : professorValues.faixa),
                                        Integer.parseInt((professorValues.grau == null) ? "0" : professorValues.grau),
                                        null,
                                        "",
                                        "");

                                // Entries with a null or empty foto are stored without an image
                                // and start no download.
                                if (professorValues.foto != null && !professorValues.foto.isEmpty()) {
                                    try {
                                        // The photo path is appended to the fixed base URL and the
                                        // token goes in the Authorization header. The signature
                                        // built from the current time gives every load a new cache
                                        // key, so a previously cached image is not reused.
                                        GlideUrl glideUrl = new GlideUrl("https://ws.service.example/" + professorValues.foto, new LazyHeaders.Builder()
                                                .addHeader("Authorization", token)
                                                .build());

                                        // Download the photo and store it on the saved instructor
                                        Glide.with(getContext())
                                                .load(glideUrl)
                                                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                                .into(new SimpleTarget() {
                                                    // Glide delivers this later on the main thread,
                                                    // after onResponse has returned and insertList has
                                                    // stored novoProfessor, so update writes the photo
                                                    // onto that stored record.
                                                    @Override
                                                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                                        try {
                                                            // Any resource that is not a GlideBitmapDrawable
                                                            // throws here, and the catch below leaves the stored
                                                            // record without a photo.
                                                            Bitmap myBitmap = ((GlideBitmapDrawable) resource).getBitmap();
                                                            ByteArrayOutputStream stream = new ByteArrayOutputStream();

                                                            // Paths ending in ".jpeg" are re-encoded as JPEG and
                                                            // all others, including ".jpg", as PNG; the quality
                                                            // value 100 has no effect on PNG, which is lossless.
                                                            if(professorValues.foto.endsWith(".jpeg"))
                                                                myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                                            else{
                                                                myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                                            }

                                                            byte[] byteArray = stream.toByteArray();
                                                            novoProfessor.setFoto(byteArray);
                                                            business.update(novoProfessor);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });

                                    } catch (Exception e) {
                                        // A failure while setting up the download loses only this
                                        // photo; the record is still added to the list below.
                                        e.printStackTrace();
                                    }
                                }
                                novosProfessor.add(novoProfessor);
                            }
                            business.insertList(novosProfessor);
                        }

                        // On success the progress dialog is not dismissed but handed to GetAula,
                        // which continues with it; this also runs when the list was empty.
                        new GetAula(fragment, getProgressDialog());
                    } else {
                        // error response, no access to resource?
                        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            Toast.makeText(getContext(), R.string.ts_refresh_token_error, Toast.LENGTH_SHORT).show();

                            dismissProgressDialog();
                            // A 401 closes the dialog and starts a token refresh; the instructor
                            // request is not retried here.
                            new PostRefreshToken(getContext());
                        }
                        else{
                            // Any other error code is parsed into an APIError whose message is
                            // shown.
                            APIError error = ConnectionUtil.parseError(response);
                            Toast.makeText(getContext(), error.message(), Toast.LENGTH_SHORT).show();

                            dismissProgressDialog();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ProfessorResponse> call, Throwable t) {
                    // something went completely south (like no internet connection)
                    t.printStackTrace();
                    Log.d("error message", "" + t.getMessage());
                    // The tag is appended straight to the exception text, so a message "timeout"
                    // is shown as "timeoutGETPROFESSOR".
                    createMessageDialog(t.getMessage() + "GETPROFESSOR");

                    dismissProgressDialog();
                }
            });

            // Runs right after enqueueing; the response is handled later in the callback above.
            super.request_call();
        } catch (Exception e) {
            // Failures while preparing the call are only printed, and no request is sent.
            e.printStackTrace();
        }
    }

}
