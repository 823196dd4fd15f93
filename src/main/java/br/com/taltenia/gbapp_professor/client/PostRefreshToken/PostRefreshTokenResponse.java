/*
 * Refresh reply carrying new tokens, their type and lifetime, or a message.
 */
package br.com.taltenia.gbapp_professor.client.PostRefreshToken;

public class PostRefreshTokenResponse {
    String key;
    String access_token;
    String error;
    String message;
    String expires_in;
    String token_type;
    String refresh_token;
}
