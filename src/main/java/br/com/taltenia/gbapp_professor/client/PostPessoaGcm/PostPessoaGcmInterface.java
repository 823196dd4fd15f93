/*
 * Declares a Retrofit call that posts the device token body to /prof/pessoa/gcm and returns the
 * parsed reply.
 */
package br.com.taltenia.gbapp_professor.client.PostPessoaGcm;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PostPessoaGcmInterface {

    @POST("/prof/pessoa/gcm")
    Call<PostPessoaGcmResponse> postPessoaGcm(@Body PostPessoaGcmBody body);
}
