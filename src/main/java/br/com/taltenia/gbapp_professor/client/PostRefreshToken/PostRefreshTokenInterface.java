/*
 * Declares the POST call that sends a refresh body and returns the new token set.
 */
package br.com.taltenia.gbapp_professor.client.PostRefreshToken;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PostRefreshTokenInterface {
    @POST("/login/refresh-token")
    Call<PostRefreshTokenResponse> postRefreshToken(@Body PostRefreshTokenBody body);
}
