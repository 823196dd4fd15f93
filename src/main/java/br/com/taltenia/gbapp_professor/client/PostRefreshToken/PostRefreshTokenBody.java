/*
 * Holds the four refresh request fields: the client identifier and secret, the grant type, and the
 * refresh token being exchanged.
 */
package br.com.taltenia.gbapp_professor.client.PostRefreshToken;

public class PostRefreshTokenBody {
    String client_id;
    String grant_type;
    String refresh_token;
    String client_secret;

    public PostRefreshTokenBody(String client_id, String grant_type, String refresh_token, String client_secret) {
        this.client_id = client_id;
        this.grant_type = grant_type;
        this.refresh_token = refresh_token;
        this.client_secret = client_secret;
    }
}
