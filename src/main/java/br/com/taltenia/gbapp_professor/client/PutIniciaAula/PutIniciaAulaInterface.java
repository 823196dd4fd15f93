/*
 * Retrofit PUT for starting a class; the leading slash makes the path host-relative.
 */
package br.com.taltenia.gbapp_professor.client.PutIniciaAula;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface PutIniciaAulaInterface {

    @PUT("/prof/aula/inicia")
    Call<PutIniciaAulaResponse> putIniciaAula(@Body PutIniciaAulaBody body);
}
