/*
 * Plain entity for one questionnaire row. It holds a nullable Long key, a title, a registration
 * date kept as text and an int status. QuestionarioDao maps these fields to columns _id, TITULO,
 * DATA_CADASTRO and STATUS.
 */
package br.com.taltenia.gbapp_professor.db.model;

/**
 * The questionnaire received from the server; codigo is its code and the row key.
 */
public class Questionario {

    /**
     * Boxed Long, so null means the row has no key yet. QuestionarioDao.hasKey tests exactly that,
     * and updateKeyAfterInsert fills it with the row id SQLite assigns.
     */
    private Long codigo;
    private String titulo;
    private String data_cadastro;
    /**
     * Primitive, so it is never null and is 0 on an object made with the empty constructor. This
     * matches the NOT NULL STATUS column.
     */
    private int status;

    public Questionario() {
    }

    public Questionario(Long codigo, String titulo, String data_cadastro, int status) {
        this.codigo = codigo;
        this.titulo = titulo;
        this.data_cadastro = data_cadastro;
        this.status = status;
    }

    public Long getCodigo() {
        return codigo;
    }

    public void setCodigo(Long codigo) {
        this.codigo = codigo;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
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
}
