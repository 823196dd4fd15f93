/*
 * Retrofit declaration of the GET request that lists skills from the server.
 */
package br.com.taltenia.gbapp_professor.client.GetHabilidade;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetHabilidadeInterface {
    @GET("/prof/habilidade/listar")
    Call<GetHabilidadeResponse> getHabilidade();
}
