package br.com.taltenia.gbapp_professor.client.PostLogin;

/**
 * Same keys as the refresh-token reply.
 */
public class PostLoginResponse {
    /**
     * Gson fills these by key; expires_in is text and PostLogin parses it.
     */
    String access_token;
    String message;
    String expires_in;
    String token_type;
    String refresh_token;
}
