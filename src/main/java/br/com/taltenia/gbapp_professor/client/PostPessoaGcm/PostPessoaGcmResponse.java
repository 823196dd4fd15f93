/*
 * Holds the reply Gson parses from the token post: a success flag and a message.
 */
package br.com.taltenia.gbapp_professor.client.PostPessoaGcm;

public class PostPessoaGcmResponse {

    Boolean success;
    String message;
}
