package br.com.taltenia.gbapp_professor.client.GetSearchAluno;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit interface for GetSearchAluno request
 */
public interface GetSearchAlunoInterface {
    // Request method and URL specified in the annotation

    @GET("/tot/aluno/porNome")
    Call<GetSearchAlunoResponse> getAluno(@Query("nome") String nome);
}
