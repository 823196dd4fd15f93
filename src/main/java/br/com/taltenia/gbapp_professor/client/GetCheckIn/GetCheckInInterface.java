/*
 * Retrofit GET endpoint for one class's check-ins, optionally limited by a comma-separated alunos
 * id list; a null alunos is left out of the query.
 */
package br.com.taltenia.gbapp_professor.client.GetCheckIn;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetCheckInInterface {

    @GET("/prof/aula/listarCkeckIn")
    Call<GetCheckInResponse> getCheckIn(@Query("codigo_aula") long codigo, @Query(value = "alunos") String alunos);


}
