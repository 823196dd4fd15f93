/*
 * Downloads the class list from the server and replaces the locally stored classes with it.
 * request_call builds a Retrofit service from the token and empresa of the InstructorFragment's
 * MainActivity and queues the call. On a successful response the callback clears the Aula table,
 * converts each AulaResponse.Aula into a database Aula and inserts them as one list. Other
 * responses show a toast, and a 401 also starts a PostRefreshToken. After every response the
 * fragment list is refreshed and the progress dialog dismissed; a network failure only shows a
 * message dialog and dismisses the dialog.
 */
package br.com.taltenia.gbapp_professor.client.GetAula;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Fragment.InstructorFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.ConnectionUtil;
import br.com.taltenia.gbapp_professor.client.CustomRequest;
import br.com.taltenia.gbapp_professor.client.PostRefreshToken.PostRefreshToken;
import br.com.taltenia.gbapp_professor.client.ServiceGenerator;
import br.com.taltenia.gbapp_professor.db.business.AulaBusiness;
import br.com.taltenia.gbapp_professor.db.model.APIError;
import br.com.taltenia.gbapp_professor.db.model.Aula;
import br.com.taltenia.gbapp_professor.util.DateFormatterUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAula extends CustomRequest {


    public GetAula(Fragment f) {
        super(f);
    }

    public GetAula(Context c) {
        super(c);
    }

    public GetAula(Fragment f, ProgressDialog d) {
        super(f, d);
    }

    public GetAula(Context c, ProgressDialog d) {
        super(c, d);
    }

    /**
     * Only the setup up to enqueue runs inside the try; the callback runs later, so exceptions
     * thrown while handling the response are not caught here. The fragment must be an
     * InstructorFragment hosted by a MainActivity, or the casts throw and no request is sent.
     */
    @Override
    public void request_call() {
        try {
            InstructorFragment instructorFragment = ((InstructorFragment) getFragment());
            GetAulaInterface api = ServiceGenerator.createService(GetAulaInterface.class, ((MainActivity) instructorFragment.getContext()).getToken(), ((MainActivity) instructorFragment.getContext()).getEmpresa());
            Call<AulaResponse> call = api.getAula();

            call.enqueue(new Callback<AulaResponse>() {
                @Override
                public void onResponse(Call<AulaResponse> call, Response<AulaResponse> response) {
                    if (response.isSuccessful()) {
                        AulaBusiness aulaBusiness = ((MainActivity) getContext()).getAulaBusiness();
                        // The table is cleared before the body is inspected, so a successful
                        // response with an empty result leaves no classes stored.
                        aulaBusiness.deleteAll();
                        List<Aula> aulasBd = new ArrayList<>();

                        if (response.body().result != null && response.body().result.size() >= 1) {
                            for (AulaResponse.Aula aula : response.body().result) {
                                Aula aulaBd = new Aula();

                                // codigo and codigo_prof must be numeric, since Long.parseLong
                                // throws NumberFormatException otherwise.
                                aulaBd.setId(Long.parseLong(aula.codigo));
                                aulaBd.setProfessorId(Long.parseLong(aula.codigo_prof));
                                aulaBd.setDescricao(aula.descricao);
                                aulaBd.setDia(aula.dia);
                                // data is parsed with the yyyy-MM-dd pattern, while the hora
                                // fields are stored as the strings received.
                                aulaBd.setData(DateFormatterUtil.getDateFromString(aula.data, "yyyy-MM-dd"));
                                aulaBd.setHora_inicial_prevista(aula.hora_inicial_prevista);
                                aulaBd.setHora_final_prevista(aula.hora_final_prevista);
                                aulaBd.setHora_inicial(aula.hora_inicial);
                                aulaBd.setHora_final(aula.hora_final);
                                // Each downloaded class starts neither active nor selected, so an
                                // earlier active choice does not survive the deleteAll above.
                                aulaBd.setActive(false);
                                aulaBd.setSelected(false);
                                aulaBd.setNome(aula.nome);
                                aulaBd.setNome_prof(aula.nome_prof);
                                aulasBd.add(aulaBd);

                            }
                            aulaBusiness.insertList(aulasBd);


                        } else {
                            // With no classes, the server message is shown only when it is
                            // non-empty.
                            if (response.body().message != null && !response.body().message.equals("")) {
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

                    // Runs for success and error responses alike, so the list reflects the cleared
                    // or refreshed table.
                    instructorFragment.update_list();
                    dismissProgressDialog();

                }

                @Override
                public void onFailure(Call<AulaResponse> call, Throwable t) {
                    Log.d("error message", "" + t.getMessage());
                    // A network failure changes nothing stored and does not refresh the list.
                    createMessageDialog(t.getMessage());
                    dismissProgressDialog();


                }
            });
            super.request_call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
