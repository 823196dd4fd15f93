/*
 * Gson body of the password grant: the client credentials, the grant type, and the academy code
 * and password. They are serialized under these exact field names.
 */
package br.com.taltenia.gbapp_professor.client.PostLogin;

/**
 * Password grant of the academy: username is the academy code.
 */
public class PostLoginBody {
    String client_id;
    String grant_type;
    String username;
    String password;
    String client_secret;

    public PostLoginBody(String client_id, String grant_type, String username, String password, String client_secret) {
        this.client_id = client_id;
        this.grant_type = grant_type;
        this.username = username;
        this.password = password;
        this.client_secret = client_secret;
    }
}
