/*
 * Plain holder for one question row, stored and loaded through PerguntaDao. codigo is a nullable
 * Long so the DAO can tell a keyed entity from an unkeyed one. The other numeric fields are
 * primitives that default to 0.
 */
package br.com.taltenia.gbapp_professor.db.model;

/**
 * A question of the questionnaire; codigo is the server's code and the row key (pergunta._id).
 * tipo_resposta: 0 = text, 1 = yes/no, 2 = number.
 */
public class Pergunta {

    private Long codigo;
    private String texto;
    private String data_cadastro;
    private int status;
    private int tipo_resposta;
    /**
     * This field is primitive, so an unset question carries 0 here rather than null.
     */
    private long fk_questionario;

    /**
     * Leaves codigo, texto and data_cadastro null and status, tipo_resposta and fk_questionario at
     * 0. With a null codigo, the DAO sees no key and saves the object as a new row.
     */
    public Pergunta() {
    }

    public Pergunta(Long codigo, String texto, String data_cadastro, int status, int tipo_resposta, long fk_questionario) {
        this.codigo = codigo;
        this.texto = texto;
        this.data_cadastro = data_cadastro;
        this.status = status;
        this.tipo_resposta = tipo_resposta;
        this.fk_questionario = fk_questionario;
    }

    public Long getCodigo() {
        return codigo;
    }

    public void setCodigo(Long codigo) {
        this.codigo = codigo;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getData_cadastro() {
        return data_cadastro;
    }

    public void setData_cadastro(String data_cadastro) {
        this.data_cadastro = data_cadastro;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTipo_resposta() {
        return tipo_resposta;
    }

    public void setTipo_resposta(int tipo_resposta) {
        this.tipo_resposta = tipo_resposta;
    }

    public long getFk_questionario() {
        return fk_questionario;
    }

    public void setFk_questionario(long fk_questionario) {
        this.fk_questionario = fk_questionario;
    }
}
