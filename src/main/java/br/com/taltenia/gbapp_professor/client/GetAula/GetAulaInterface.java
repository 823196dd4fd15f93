/*
 * Retrofit GET endpoint for listarAbertas, taking no parameters and returning an AulaResponse.
 */
package br.com.taltenia.gbapp_professor.client.GetAula;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetAulaInterface {

    @GET("/prof/aula/listarAbertas")
    Call<AulaResponse> getAula();

}
