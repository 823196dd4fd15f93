package br.com.taltenia.gbapp_professor.client.PostPessoaGcm;

/**
 * The device's push token, so the server can send check-in messages to it.
 */
public class PostPessoaGcmBody {

    /**
     * Gson serializes this field under its own name, so renaming it changes the JSON key.
     */
    String token;

    public PostPessoaGcmBody(String token) {
        this.token = token;
    }
}
