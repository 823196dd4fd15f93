/*
 * Retrofit endpoint for the lookup by enrolment number, which is sent as the num_matricula query
 * parameter.
 */
package br.com.taltenia.gbapp_professor.client.GetAlunoTotem;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetAlunoTotemInterface {

    @GET("/tot/aluno/porMatricula")
    Call<GetAlunoTotemResponse> getAluno(@Query("num_matricula") int num_matricula);
}
