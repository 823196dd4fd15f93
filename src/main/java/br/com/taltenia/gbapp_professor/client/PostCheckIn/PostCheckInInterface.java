/*
 * Retrofit endpoint that posts the class and student ids as a JSON body to the check-in path.
 */
package br.com.taltenia.gbapp_professor.client.PostCheckIn;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PostCheckInInterface {

    @POST("/prof/aula/checkIn")
    Call<PostCheckInResponse> postCheckIn(@Body PostCheckInBody body);
}
