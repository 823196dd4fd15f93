/*
 * Retrofit GET that reads the questionnaire_habilitado configuration entry, with that code fixed
 * in the URL.
 */
package br.com.taltenia.gbapp_professor.client.GetPermissaoQuestionario;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetPermissaoInterface {
    @GET("prof/configuracao/pesquisar?codigo=questionario_habilitado")
    Call<GetPermissaoResponse> getPermissaoAcesso(
    );
}
