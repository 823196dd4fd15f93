package br.com.taltenia.gbapp_professor.client.GetHabilidade;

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
import br.com.taltenia.gbapp_professor.db.business.HabilidadeBusiness;
import br.com.taltenia.gbapp_professor.db.model.APIError;
import br.com.taltenia.gbapp_professor.db.model.Habilidade;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
This class will get all Abilities registered on the server and store them locally.
 */
public class GetHabilidade extends CustomRequest {

    // This constructor is used without a progress dialog object

    public GetHabilidade(Fragment fragment) {
        super(fragment);
    }

    public GetHabilidade(Context context) {
        super(context);
    }

    @Override
    public void request_call() {
        try {
            MainActivity mainActivity = (MainActivity) getContext();
            Call<GetHabilidadeResponse> call = ServiceGenerator.createService(
                    GetHabilidadeInterface.class,
                    mainActivity.getToken(),
                    mainActivity.getEmpresa())
                    .getHabilidade();

            call.enqueue(new Callback<GetHabilidadeResponse>() {
                @Override
                public void onResponse(Call<GetHabilidadeResponse> call, Response<GetHabilidadeResponse> response) {

                    if (response.isSuccessful()) {
                        // Read at answer time: the activity may have reopened its businesses since.
                        HabilidadeBusiness habilidadeBusiness = mainActivity.getHabilidadeBusiness();
                        // delete previous content, if exists, to avoid duplicate
                        habilidadeBusiness.deleteAll();

                        // A missing body or result list counts as an empty list.
                        if(response.body() == null || response.body().result == null || response.body().result.size() < 1){
                            if (response.body() != null && response.body().message != null && !response.body().message.equals(""))
                                Toast.makeText(getContext(), response.body().message, Toast.LENGTH_SHORT).show();
                        } else {
                            for(GetHabilidadeResponse.Habilidade habilidade : response.body().result){
                                habilidadeBusiness.insert(new Habilidade(
                                        Long.parseLong(habilidade.codigo),
                                        habilidade.descricao));
                            }
                        }

                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        Toast.makeText(getContext(), R.string.ts_refresh_token_error, Toast.LENGTH_SHORT).show();
                        // Only starts a token refresh; this request is not retried, so the list
                        // stays unchanged until it is called again.
                        new PostRefreshToken(getContext());
                    } else {
                        APIError error = ConnectionUtil.parseError(response);

                        Toast.makeText(getContext(), error.message(), Toast.LENGTH_SHORT).show();
                    }
                    // Runs on every response branch, so the dialog closes whether or not the data
                    // was stored.
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<GetHabilidadeResponse> call, Throwable t) {
                    // Log.d rejects a null message and a Throwable may have none, so it is logged as text.
                    Log.d("error message", "" + t.getMessage());

                    Toast.makeText(getContext(), R.string.ts_get_habilidade_failure, Toast.LENGTH_SHORT).show();

                    dismissProgressDialog();
                }
            });

            //chama o metodo pai instanciando seu conteudo.
            super.request_call();
        } catch (Exception e) {
            // dismiss progress dialog
            e.printStackTrace();
            // Errors up to enqueue land here, such as getContext not being a MainActivity.
            dismissProgressDialog();
        }
    }
}
