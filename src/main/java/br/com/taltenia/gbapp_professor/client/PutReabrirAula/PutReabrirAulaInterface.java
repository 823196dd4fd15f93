/*
 * Retrofit PUT to the reopen path; the leading slash resolves it from the host root.
 */
package br.com.taltenia.gbapp_professor.client.PutReabrirAula;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface PutReabrirAulaInterface {

    @PUT("/prof/aula/reabrir")
    Call<PutReabrirAulaResponse> putReabrirAula(@Body PutReabrirAulaBody body);
}
