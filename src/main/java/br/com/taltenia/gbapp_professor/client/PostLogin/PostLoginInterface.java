/*
 * Retrofit endpoint that posts the grant body to the login path.
 */
package br.com.taltenia.gbapp_professor.client.PostLogin;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PostLoginInterface {

    @POST("/login")
    Call<PostLoginResponse> postLogin(@Body PostLoginBody body);
}
