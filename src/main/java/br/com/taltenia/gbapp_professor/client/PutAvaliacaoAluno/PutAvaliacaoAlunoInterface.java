package br.com.taltenia.gbapp_professor.client.PutAvaliacaoAluno;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface PutAvaliacaoAlunoInterface {
    /**
     * The leading slash resolves against the host root.
     */
    @PUT("/prof/aula/finaliza")
    Call<PutAvaliacaoAlunoResponse> putAvaliacaoAluno(@Body PutAvaliacaoAlunoBody body);
}
