/*
 * Retrofit PUT to the professor-edit path; the leading slash resolves it from the host root.
 */
package br.com.taltenia.gbapp_professor.client.PutProfessorAula;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface PutProfessorAulaInterface {

    /**
     * Sets the professor of the class.
     */
    @PUT("/prof/aula/editar/professor")
    Call<PutProfessorAulaResponse> putProfessorAula(@Body PutProfessorAulaBody body);
}
