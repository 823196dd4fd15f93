/*
 * Plain holder for one token response plus the academy code, stored and loaded through OAuth2Dao.
 * There is no no-argument constructor, so every instance is built from all six values at once.
 */
package br.com.taltenia.gbapp_professor.db.model;

/**
 * The token pair of the signed-in academy; get() is the Authorization header value.
 */
public class OAuth2 {

    private Long id;
    private String access_token;
    private String token_type;
    /**
     * This field is primitive, so it is never null. It maps to a NOT NULL column and holds
     * whatever number the constructor or setter received.
     */
    private long expires_in;
    private String refresh_token;
    private String codEmpresa;

    public OAuth2(Long id, String access_token, String token_type, long expires_in, String refresh_token, String codEmpresa) {
        this.id = id;
        this.access_token = access_token;
        this.token_type = token_type;
        this.expires_in = expires_in;
        this.refresh_token = refresh_token;
        this.codEmpresa = codEmpresa;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getCodEmpresa() {
        return codEmpresa;
    }

    public void setCodEmpresa(String codEmpresa) {
        this.codEmpresa = codEmpresa;
    }

    /**
     * The whole Authorization header value, e.g. "Bearer abc".
     */
    public String get() {
        // The single space separator is added here, so token_type must not end with a space. Java
        // concatenation turns a null part into the text null, which gives "null abc" when no type
        // was set.
        return token_type + " " + access_token;
    }
}
