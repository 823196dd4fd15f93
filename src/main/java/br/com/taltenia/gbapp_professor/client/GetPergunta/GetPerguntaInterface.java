/*
 * Retrofit GET that searches questionnaires, sending the given status as the status query
 * parameter.
 */
package br.com.taltenia.gbapp_professor.client.GetPergunta;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetPerguntaInterface {
    @GET("prof/questionario/pesquisar ")
    Call<GetPerguntaResponse> getPerguntaPesquisar(
            @Query("status") Integer status
    );
}
