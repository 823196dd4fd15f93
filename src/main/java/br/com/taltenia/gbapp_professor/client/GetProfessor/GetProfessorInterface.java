package br.com.taltenia.gbapp_professor.client.GetProfessor;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit interface for GetProfessor request
 */
public interface GetProfessorInterface {
    // Request method and URL specified in the annotation

    @GET("/prof/professor")
    Call<ProfessorResponse> getProfessor();
}
