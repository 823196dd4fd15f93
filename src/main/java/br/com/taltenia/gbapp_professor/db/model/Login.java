package br.com.taltenia.gbapp_professor.db.model;

/**
 * The academy code and password last used to sign in; the table holds one row.
 */
public class Login {

    /**
     * Null until the row is inserted; LoginDao then sets it to the SQLite row id.
     */
    private Long id;
    private String academia;
    private String senha;

    /**
     * The no-argument constructor leaves every field null, to be filled through the setters.
     */
    public Login() {
    }

    public Login(Long id, String academia, String senha) {
        this.id = id;
        this.academia = academia;
        this.senha = senha;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAcademia() {
        return academia;
    }

    public void setAcademia(String academia) {
        this.academia = academia;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }
}
