/*
 * Fetches the check-in data for the current class and mirrors it into the local tables for
 * students, evaluations, evaluation skills, attendance and graduations. request_call disables the
 * ClassInfoFragment, builds a comma-separated list of the students it already holds and queues a
 * Retrofit call. The callback converts each nested response item into a database model, inserts
 * all lists together and refreshes the fragment. When students were already listed, the existing
 * rows are kept and new ones added; otherwise all five tables are cleared first. Error,
 * unauthorized and network-failure paths show a toast, dismiss the progress dialog and re-enable
 * the fragment.
 */
package br.com.taltenia.gbapp_professor.client.GetCheckIn;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.Fragment.ClassInfoFragment;
import br.com.taltenia.gbapp_professor.R;
import br.com.taltenia.gbapp_professor.client.ConnectionUtil;
import br.com.taltenia.gbapp_professor.client.CustomRequest;
import br.com.taltenia.gbapp_professor.client.PostRefreshToken.PostRefreshToken;
import br.com.taltenia.gbapp_professor.client.ServiceGenerator;
import br.com.taltenia.gbapp_professor.db.business.AlunoBusiness;
import br.com.taltenia.gbapp_professor.db.business.AulaBusiness;
import br.com.taltenia.gbapp_professor.db.business.AvaliacaoAlunoBusiness;
import br.com.taltenia.gbapp_professor.db.business.AvaliacaoAlunoHabilidadeBusiness;
import br.com.taltenia.gbapp_professor.db.business.GraduacaoBusiness;
import br.com.taltenia.gbapp_professor.db.business.PresencaBusiness;
import br.com.taltenia.gbapp_professor.db.model.APIError;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.db.model.AvaliacaoAluno;
import br.com.taltenia.gbapp_professor.db.model.AvaliacaoAlunoHabilidade;
import br.com.taltenia.gbapp_professor.db.model.Graduacao;
import br.com.taltenia.gbapp_professor.db.model.Presenca;
import br.com.taltenia.gbapp_professor.util.BitmapUtil;
import br.com.taltenia.gbapp_professor.util.DateFormatterUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCheckIn extends CustomRequest {


    public GetCheckIn(Fragment f) {
        super(f);
    }

    public GetCheckIn(Context c) {
        super(c);
    }

    /**
     * Only the work up to enqueue runs on the calling thread; the callback runs later, so the
     * outer catch covers setup failures such as a missing active class or a wrong fragment type,
     * not response handling.
     */
    @Override
    public void request_call() {
        try {

            // Disabled before any network work; every non-success exit path below calls enable
            // again.
            if (getFragment() instanceof ClassInfoFragment) {
                ((ClassInfoFragment) getFragment()).disable();
            }
            Call<GetCheckInResponse> call = null;
            MainActivity mainActivity = (MainActivity) getContext();
            GetCheckInInterface api = ServiceGenerator.createService(GetCheckInInterface.class, mainActivity.getToken(), mainActivity.getEmpresa());
            // The same student list decides both the query parameter and whether the local tables
            // are wiped.
            List<Aluno> all_list = ((ClassInfoFragment) getFragment()).getAll_student_list();
            // Ids are joined with a leading comma that is then dropped, e.g. students 3 and 7 give
            // ",3,7" and then "3,7"; an empty or null list leaves the string empty.
            String ids = "";
            if (all_list != null) {
                for (Aluno aluno : all_list) {
                    System.out.println("ALUNO " + aluno.getNome());
                    ids += "," + aluno.getId();

                }
                // Guarded because substring(1) on an empty string would throw.
                if (!ids.equals("")) {
                    ids = ids.substring(1);
                }

            } else {
                System.out.println("ALUNOS IS NULL");
            }


            try {
                // An empty id list is sent as null, which Retrofit leaves out of the query, so the
                // server receives only codigo_aula.
                call = api.getCheckIn(mainActivity.getAula().getId(), ids.equals("") ? null : ids);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("erro", "erro aula");

                // Reopen the database and reload the active class, then retry
                mainActivity.openBusiness();
                mainActivity.setAula(mainActivity.getAulaBusiness().getActive());
                // The retry is not wrapped; if it also fails, the outer catch restores the active
                // class and re-enables the fragment.
                call = api.getCheckIn(mainActivity.getAula().getId(), ids.equals("") ? null : ids);

            }
            // update is true when the fragment already had students; the success handler then adds
            // rows without clearing the five tables first.
            boolean update = !ids.equals("");
            // The business objects are taken from the activity now and captured by the callback.
            AlunoBusiness alunoBusiness = mainActivity.getAlunoBusiness();
            AvaliacaoAlunoBusiness avaliacaoAlunoBusiness = mainActivity.getAvaliacaoAlunoBusiness();
            AvaliacaoAlunoHabilidadeBusiness avaliacaoAlunoHabilidadeBusiness = mainActivity.getAvaliacaoAlunoHabilidadeBusiness();
            PresencaBusiness presencaBusiness = mainActivity.getPresencaBusiness();
            GraduacaoBusiness graduacaoBusiness = mainActivity.getGraduacaoBusiness();

            call.enqueue(new Callback<GetCheckInResponse>() {
                @Override
                public void onResponse(Call<GetCheckInResponse> call, Response<GetCheckInResponse> response) {

                    // The bitmap cache is cleared on every response, successful or not, before any
                    // other handling.
                    BitmapUtil.deleteCache(getContext());
                    if (response.isSuccessful()) {
                        ClassInfoFragment classInfoFragment = ((ClassInfoFragment) getFragment());

                        // A 204 has no body, so the code is tested first and the alunos test is
                        // never reached with a null body; an empty or missing student list is
                        // handled the same way, only showing the server message and leaving stored
                        // data untouched.
                        if (response.code() == HttpURLConnection.HTTP_NO_CONTENT || response.body().alunos == null || response.body().alunos.size() < 1) {
                            if (response.body() != null && response.body().message != null && !response.body().message.equals("")) {
                                Toast.makeText(getContext(), response.body().message, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Full load: with no previous students, stored students and all their
                            // dependent records are removed so the inserts below replace them.
                            if (!update) {
                                alunoBusiness.deleteAll();
                                avaliacaoAlunoBusiness.deleteAll();
                                avaliacaoAlunoHabilidadeBusiness.deleteAll();
                                presencaBusiness.deleteAll();
                                graduacaoBusiness.deleteAll();
                            }


                            // Rows are collected in memory and inserted together in the finally
                            // block.
                            List<Aluno> alunos = new ArrayList<>();
                            List<AvaliacaoAluno> avaliacaoAlunos = new ArrayList<>();
                            List<AvaliacaoAlunoHabilidade> avaliacaoAlunoHabilidades = new ArrayList<>();
                            List<Presenca> presencas = new ArrayList<>();
                            List<Graduacao> graduacaos = new ArrayList<>();
                            try {
                                for (GetCheckInResponse.Aluno aluno : response.body().alunos) {
                                    try {
                                        // Optional text fields become empty strings when null, and
                                        // a non-empty foto becomes a full URL on the service host.
                                        // A non-numeric codigo or num_matricula throws here and
                                        // skips only this student.
                                        Aluno aluno_bd = new Aluno(Long.parseLong(aluno.codigo), aluno.nome, Integer.parseInt(aluno.num_matricula), aluno.ano_matricula == null ? "" : aluno.ano_matricula, aluno.data_nascimento == null ? "" : aluno.data_nascimento, aluno.email == null ? "" : aluno.email, aluno.tel_residencial == null ? "" : aluno.tel_residencial, aluno.tel_celular == null ? "" : aluno.tel_celular, aluno.tel_comercial == null ? "" : aluno.tel_comercial, aluno.cpf == null ? "" : aluno.cpf, aluno.endereco == null ? "" : aluno.endereco, aluno.cep == null ? "" : aluno.cep, aluno.nome_mae == null ? "" : aluno.nome_mae, aluno.nome_pai == null ? "" : aluno.nome_pai, aluno.data_inicio == null ? "" : aluno.data_inicio, aluno.genero, false, false, false, aluno.foto == null || aluno.foto.equals("") ? "" : "https://ws.sample-host.example/" + aluno.foto, aluno.foto_data_hora == null || aluno.foto_data_hora.equals("") ? "" : aluno.foto_data_hora);

                                        alunos.add(aluno_bd);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e("Aviso", "Erro ao adicionar aluno " + aluno.codigo);
                                        Toast.makeText(getContext(), "Ocorreu um erro ao obter informa\u00e7\u00f5es sobre o aluno " + aluno.nome, Toast.LENGTH_SHORT).show();
                                    }
                                    // The nested loops run even if the student itself failed to
                                    // parse, so its evaluations, attendance and graduations can
                                    // still be stored. A null avaliacoes, presencas or graduacoes
                                    // list throws outside the per-item handlers and ends the whole
                                    // loop at this student.
                                    for (GetCheckInResponse.AvaliacaoAluno avaliacaoAluno : aluno.avaliacoes) {
                                        try {
                                            AvaliacaoAluno avaliacaoAlunoBd = new AvaliacaoAluno(Long.parseLong(avaliacaoAluno.codigo), avaliacaoAluno.nome, Long.parseLong(avaliacaoAluno.fk_pes_codigo_aluno), avaliacaoAluno.observacao, false);
                                            avaliacaoAlunos.add(avaliacaoAlunoBd);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.e("Aviso", "Erro ao adicionar avalia\u00e7\u00e3o " + avaliacaoAluno.codigo);
                                        }


                                        for (GetCheckInResponse.AvaliacaoAlunoHabilidade avaliacaoAlunoHabilidade : avaliacaoAluno.habilidades) {
                                            try {
                                                // Each skill needs numeric codigo, fk_aal_codigo,
                                                // fk_hab_codigo and avaliacao; a bad value drops
                                                // only this skill row.
                                                AvaliacaoAlunoHabilidade alunoHabilidadeBd = new AvaliacaoAlunoHabilidade(Long.parseLong(avaliacaoAlunoHabilidade.codigo), Long.parseLong(avaliacaoAlunoHabilidade.fk_aal_codigo), Long.parseLong(avaliacaoAlunoHabilidade.fk_hab_codigo), Integer.parseInt(avaliacaoAlunoHabilidade.avaliacao), false);
                                                avaliacaoAlunoHabilidades.add(alunoHabilidadeBd);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Log.e("Aviso", "Erro ao adicionar avalia\u00e7\u00e3o habilidade " + avaliacaoAlunoHabilidade.codigo);
                                            }

                                        }


                                    }

                                    for (GetCheckInResponse.Presenca presenca : aluno.presencas) {
                                        try {
                                            // Attendance dates are parsed with the yyyy-MM-dd
                                            // pattern; a parse failure drops only this entry.
                                            Presenca presencaBd = new Presenca(Long.parseLong(presenca.codigo), DateFormatterUtil.getDateFromString(presenca.data, "yyyy-MM-dd"), Long.parseLong(presenca.fk_pes_codigo));
                                            presencas.add(presencaBd);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.e("Aviso", "Erro ao adicionar presen\u00e7a " + presenca.codigo);
                                        }


                                    }
                                    for (GetCheckInResponse.Graduacao graduacao : aluno.graduacoes) {
                                        try {
                                            // The graduation key joins faixa and grau with an
                                            // underscore, e.g. "A" and "1" give "A_1"; any failure
                                            // here is reported to the user as a student without a
                                            // next graduation.
                                            Graduacao graduacaoBd = new Graduacao(Long.parseLong(graduacao.codigo), DateFormatterUtil.getDateFromString(graduacao.data, "yyyy-MM-dd"), graduacao.faixa + "_" + graduacao.grau, Integer.parseInt(graduacao.status), Long.parseLong(graduacao.fk_pes_codigo), false);
                                            graduacaos.add(graduacaoBd);
                                        } catch (Exception e) {
                                            Log.e("Aviso", "Aluno está sem próxima graduação");
                                            Toast.makeText(getContext(), "Aluno está sem próxima graduação", Toast.LENGTH_SHORT).show();
                                        }


                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs even when the loop stopped early, so whatever was collected
                                // up to that point is still inserted; setGraduandoNosAlunos runs
                                // last, after both students and graduations are stored.
                                alunoBusiness.insertList(alunos);
                                avaliacaoAlunoBusiness.insertList(avaliacaoAlunos);
                                avaliacaoAlunoHabilidadeBusiness.insertList(avaliacaoAlunoHabilidades);
                                presencaBusiness.insertList(presencas);
                                graduacaoBusiness.insertList(graduacaos);
                                graduacaoBusiness.setGraduandoNosAlunos();

                            }


                        }

                        // Refreshes the fragment after any successful response, including one that
                        // changed nothing.
                        classInfoFragment.update_list();


                    } else {

                        // On 401 a PostRefreshToken is started with the context and the fragment
                        // re-enabled; the check-in request itself is not retried here.
                        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            Toast.makeText(getContext(), R.string.ts_refresh_token_error, Toast.LENGTH_SHORT).show();
                            new PostRefreshToken(getContext());

                            if (getFragment() instanceof ClassInfoFragment) {
                                ((ClassInfoFragment) getFragment()).enable();
                            }
                        } else {
                            // Other HTTP errors are parsed into an APIError by ConnectionUtil and
                            // its message is shown.
                            APIError error = ConnectionUtil.parseError(response);
                            Toast.makeText(getContext(), error.message(), Toast.LENGTH_SHORT).show();
                            if (getFragment() instanceof ClassInfoFragment) {
                                ((ClassInfoFragment) getFragment()).enable();
                            }

                        }
                    }


                    // Dismissed for successful and error responses alike.
                    dismissProgressDialog();


                }

                @Override
                public void onFailure(Call<GetCheckInResponse> call, Throwable t) {
                    Log.d("error message", "" + t.getMessage());
                    Toast.makeText(getContext(), R.string.ts_get_checkin_failure, Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                    if (getFragment() instanceof ClassInfoFragment) {
                        ((ClassInfoFragment) getFragment()).enable();
                    }

                }
            });
            super.request_call();
        } catch (Exception e) {
            e.printStackTrace();
            ((MainActivity) getContext()).setAula(new AulaBusiness(getContext()).getActive());
            dismissProgressDialog();
            if (getFragment() instanceof ClassInfoFragment) {
                ((ClassInfoFragment) getFragment()).enable();
            }
        }
    }

}
