/*
 * Fetches one student by enrolment number for the screen that started the request and replaces the
 * local AlunoTotem table with the result. It also adds that student's presences to the presence
 * table. The enrolment number is read from the fragment itself, CheckInFragment or
 * StudentFreqFragment, and after any HTTP answer that same fragment is called back to redraw from
 * the stored data. The MainActivity context supplies the token, the academy code and both database
 * helpers. A 401 starts PostRefreshToken instead of a retry.
 */
package br.com.taltenia.gbapp_professor.client.GetAlunoTotem;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Fragment.CheckInFragment;
import br.com.taltenia.gbapp_professor.Fragment.StudentViewPager.StudentFreqFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.ConnectionUtil;
import br.com.taltenia.gbapp_professor.client.CustomRequest;
import br.com.taltenia.gbapp_professor.client.PostRefreshToken.PostRefreshToken;
import br.com.taltenia.gbapp_professor.client.ServiceGenerator;
import br.com.taltenia.gbapp_professor.db.business.AlunoTotemBusiness;
import br.com.taltenia.gbapp_professor.db.model.APIError;
import br.com.taltenia.gbapp_professor.db.model.AlunoTotem;
import br.com.taltenia.gbapp_professor.db.model.Presenca;
import br.com.taltenia.gbapp_professor.util.DateFormatterUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Looks a student up by enrolment number and stores it as the one AlunoTotem row, then hands it
 * to the screen that asked: CheckInFragment (setAluno) or StudentFreqFragment (populateView).
 */
public class GetAlunoTotem extends CustomRequest {

    public GetAlunoTotem(Fragment fragment) {
        super(fragment);
    }

    public GetAlunoTotem(Context context) {
        super(context);
    }

    @Override
    public void request_call() {
        try {
            // The context has to be the MainActivity, which gives the token, the academy code and
            // the database helpers used in the callback.
            final MainActivity activity = (MainActivity) getContext();
            // The number is read from the screen, since this runs from the constructor.
            int numero_matricula;
            // Any fragment other than CheckInFragment is taken as a StudentFreqFragment, and the
            // student it shows gives the number.
            if (getFragment() instanceof CheckInFragment)
                numero_matricula = ((CheckInFragment) getFragment()).getNumero_matricula();
            else
                numero_matricula = ((StudentFreqFragment) getFragment()).getAluno().getNumero_matricula();

            // The stored access token and the academy code are handed to ServiceGenerator along
            // with the interface for this lookup.
            GetAlunoTotemInterface service = ServiceGenerator.createService(GetAlunoTotemInterface.class, activity.getToken(), activity.getEmpresa());
            Call<GetAlunoTotemResponse> call = service.getAluno(numero_matricula);
            call.enqueue(new Callback<GetAlunoTotemResponse>() {
                @Override
                public void onResponse(Call<GetAlunoTotemResponse> call, Response<GetAlunoTotemResponse> response) {
                    // The table holds only the student of this lookup, or none when not found.
                    AlunoTotemBusiness business = activity.getAlunoTotemBusiness();
                    // The table is cleared before the status is checked, so an error or an empty
                    // result also leaves no student stored for the callback below.
                    business.deleteAll();
                    if (response.isSuccessful()) {
                        // A null or empty result means no match. The server's message is then
                        // shown only when it is non-empty.
                        if (response.body().result == null || response.body().result.size() < 1) {
                            if (response.body().message != null && !response.body().message.equals(""))
                                Toast.makeText(getContext(), response.body().message, Toast.LENGTH_SHORT).show();
                        } else {
                            // Only the first match is kept, even when the server sends several.
                            GetAlunoTotemResponse.Aluno aluno = response.body().result.get(0);
                            // Text fields go through texto and dates through data, so a missing
                            // value becomes "" or the current date. The codes, name, colour and
                            // programme go in as sent.
                            business.insert(new AlunoTotem(aluno.codigo, aluno.num_matricula, aluno.nome,
                                    texto(aluno.cep), texto(aluno.cpf), texto(aluno.email),
                                    texto(aluno.tel_celular), texto(aluno.tel_comercial), texto(aluno.tel_residencial),
                                    texto(aluno.endereco), null, texto(aluno.nome_pai), texto(aluno.nome_mae),
                                    aluno.cor, aluno.nome_programa,
                                    aluno.faixa_atual, aluno.grau_atual, data(aluno.data_atual),
                                    aluno.faixa_agendada, aluno.grau_agendada, data(aluno.data_agendada)));
                            // The card draws this student's presences, which the class roster may not hold.
                            List<Presenca> presencas = new ArrayList<>();
                            // Each presence is stored with the student's codigo as its owner, and
                            // a date that is missing or not parsed becomes the current time.
                            for (GetAlunoTotemResponse.Presenca p : aluno.presencas)
                                presencas.add(new Presenca(p.codigo, data(p.data), aluno.codigo));
                            activity.getPresencaBusiness().insertList(presencas);
                        }
                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        Toast.makeText(getContext(), R.string.ts_refresh_token_error, Toast.LENGTH_SHORT).show();
                        // PostRefreshToken fetches a new token, but this lookup is not sent again,
                        // so the user has to start it once more.
                        new PostRefreshToken(getContext());
                    } else {
                        APIError error = ConnectionUtil.parseError(response);
                        Toast.makeText(getContext(), error.message(), Toast.LENGTH_SHORT).show();
                    }
                    // With nothing stored the check-in screen resets its PIN entry.
                    if (getFragment() instanceof CheckInFragment)
                        ((CheckInFragment) getFragment()).setAluno();
                    else
                        ((StudentFreqFragment) getFragment()).populateView();
                    // The dialog is closed after the fragment callback, so it still shows while
                    // the screen redraws.
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<GetAlunoTotemResponse> call, Throwable t) {
                    Log.d("error message", "" + t.getMessage());
                    // On a transport failure the fragment is not called back and the table is not
                    // touched, so the screen keeps what it showed before.
                    createMessageDialog(t.getMessage());
                    dismissProgressDialog();
                }
            });
            // This shows the progress dialog only after the call is queued. An exception raised
            // earlier skips it, and the catch dismisses any dialog.
            super.request_call();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    // NOT NULL columns of ALUNO_TOTEM get an empty text when the server sends none.
    private static String texto(String valor) {
        // A null becomes "" and any other text passes unchanged.
        return valor == null ? "" : valor;
    }

    /**
     * The text is parsed as yyyy-MM-dd. A null text, or a null from the formatter, gives the
     * current date and time instead of null.
     */
    private static Date data(String valor) {
        Date data = valor == null ? null : DateFormatterUtil.getDateFromString(valor, "yyyy-MM-dd");
        return data == null ? new Date() : data;
    }
}
