/*
 * Flat holder for one list entry. It carries the question's own fields alongside an answer id and
 * answer text, plus the student's id, name and photo. Values are filled either through the
 * twelve-argument constructor or through the setters one by one.
 */
package br.com.taltenia.gbapp_professor.db.model;

/**
 * A question joined with one student's answer, as the questionnaire edit screen lists it.
 */
public class PerguntaJoinResposta {

    /**
     * Primitive long, unlike Pergunta's Long key. A row therefore always has a question code, and
     * the no-argument constructor leaves it at 0.
     */
    private long codigo;
    private String texto;
    private String data_cadastro;
    private int status;
    private long _idResposta;
    private int tipo_resposta;
    private long fk_questionario;
    private long fk_pta_codigo;
    private String resposta;
    /**
     * The only nullable id in the class, so an entry can exist with no student attached; the other
     * ids fall back to 0.
     */
    private Long idAluno;
    private String alunoNome;
    private String foto;

    /**
     * Leaves every primitive at 0 and every reference, idAluno included, null until the setters
     * run.
     */
    public PerguntaJoinResposta() {
    }

    /**
     * The argument order does not follow Pergunta's field order: _idResposta sits between status
     * and tipo_resposta. A caller passing question columns by position must put the answer id
     * there, or values land in the wrong fields without a compile error.
     */
    public PerguntaJoinResposta(long codigo, String texto, String data_cadastro, int status, long _idResposta, int tipo_resposta, long fk_questionario, long fk_pta_codigo, String resposta, Long idAluno, String alunoNome, String foto) {
        this.codigo = codigo;
        this.texto = texto;
        this.data_cadastro = data_cadastro;
        this.status = status;
        this._idResposta = _idResposta;
        this.tipo_resposta = tipo_resposta;
        this.fk_questionario = fk_questionario;
        this.fk_pta_codigo = fk_pta_codigo;
        this.resposta = resposta;
        this.idAluno = idAluno;
        this.alunoNome = alunoNome;
        this.foto = foto;
    }

    public long getCodigo() {
        return codigo;
    }

    public void setCodigo(long codigo) {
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

    public long get_idResposta() {
        return _idResposta;
    }

    public void set_idResposta(long _idResposta) {
        this._idResposta = _idResposta;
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

    public String getAlunoNome() {
        return alunoNome;
    }

    public void setAlunoNome(String alunoNome) {
        this.alunoNome = alunoNome;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }
}
