/*
 * Plain entity for one answer row. It holds a nullable Long key, a primitive long fk_pta_codigo,
 * the answer text and a nullable Long idAluno. RespostaDao maps these to columns _idResposta,
 * FK_PTA_CODIGO, RESPOSTA and ID_ALUNO.
 */
package br.com.taltenia.gbapp_professor.db.model;

/**
 * A student's answer to a question (fk_pta_codigo = pergunta._id).
 */
public class Resposta {

    /**
     * Null until the row is inserted; RespostaDao.updateKeyAfterInsert then stores the generated
     * id here.
     */
    private Long _idResposta;
    /**
     * Primitive, so it is never null and defaults to 0 on the empty constructor. The FK_PTA_CODIGO
     * column is NOT NULL.
     */
    private long fk_pta_codigo;
    private String resposta;
    /**
     * Boxed, so an answer can carry no student. The ID_ALUNO column accepts NULL.
     */
    private Long idAluno;

    public Resposta() {
    }

    public Resposta(Long _idResposta, long fk_pta_codigo, String resposta, Long idAluno) {
        this._idResposta = _idResposta;
        this.fk_pta_codigo = fk_pta_codigo;
        this.resposta = resposta;
        this.idAluno = idAluno;
    }

    public Long get_idResposta() {
        return _idResposta;
    }

    public void set_idResposta(Long _idResposta) {
        this._idResposta = _idResposta;
    }

    public long getFk_pta_codigo() {
        return fk_pta_codigo;
    }

    public void setFk_pta_codigo(long fk_pta_codigo) {
        this.fk_pta_codigo = fk_pta_codigo;
    }

    public String getResposta() {
        return resposta;
    }

    public void setResposta(String resposta) {
        this.resposta = resposta;
    }

    public Long getIdAluno() {
        return idAluno;
    }

    public void setIdAluno(Long idAluno) {
        this.idAluno = idAluno;
    }
}
