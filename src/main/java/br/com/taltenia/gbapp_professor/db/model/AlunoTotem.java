/*
 * Holds one student's data as a plain Serializable value object, with a getter and setter for each
 * field and no other logic. Unlike the ALUNO table's columns, foto is a byte array. It also
 * carries a current faixa/grau/date triple (atual) alongside a scheduled one (agendada). The full
 * constructor assigns every field in the order the fields are declared. The no-argument
 * constructor leaves object fields null and int fields 0 until setters fill them.
 */
package br.com.taltenia.gbapp_professor.db.model;

import java.io.Serializable;
import java.util.Date;

public class AlunoTotem implements Serializable {
    /**
     * A fixed version number for Java serialization. Changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    private int numero_matricula;
    private String nome;
    private String cep;
    private String cpf;
    private String email;
    private String tel_cel;
    private String tel_com;
    private String tel_res;
    private String endereco;
    /**
     * Held by reference: the constructor, setFoto and getFoto all share one array, so a caller
     * changing it changes this object's photo too.
     */
    private byte[] foto;
    private String nome_pai;
    private String nome_mae;
    private String cor;
    private String nome_programa;
    /**
     * The int fields default to 0 when set neither by the full constructor nor by a setter, so 0
     * also stands for "never assigned".
     */
    private int faixa_atual;
    private int grau_atual;
    /**
     * Date is mutable and is stored by reference, like foto, so outside changes to the passed Date
     * show through here.
     */
    private Date data_atual;
    private int faixa_agendada;
    private int grau_agendada;
    private Date data_agendada;

    /**
     * Many adjacent String parameters share one type, so swapping two arguments (for example
     * tel_cel and tel_res) compiles and silently stores values in the wrong fields. The argument
     * order must follow the field order exactly.
     */
    public AlunoTotem(Long id, int numero_matricula, String nome, String cep, String cpf, String email, String tel_cel, String tel_com, String tel_res, String endereco, byte[] foto, String nome_pai, String nome_mae, String cor, String nome_programa, int faixa_atual, int grau_atual, Date data_atual, int faixa_agendada, int grau_agendada, Date data_agendada) {
        this.id = id;
        this.numero_matricula = numero_matricula;
        this.nome = nome;
        this.cep = cep;
        this.cpf = cpf;
        this.email = email;
        this.tel_cel = tel_cel;
        this.tel_com = tel_com;
        this.tel_res = tel_res;
        this.endereco = endereco;
        this.foto = foto;
        this.nome_pai = nome_pai;
        this.nome_mae = nome_mae;
        this.cor = cor;
        this.nome_programa = nome_programa;
        this.faixa_atual = faixa_atual;
        this.grau_atual = grau_atual;
        this.data_atual = data_atual;
        this.faixa_agendada = faixa_agendada;
        this.grau_agendada = grau_agendada;
        this.data_agendada = data_agendada;
    }

    /**
     * Leaves every reference field, including id, null, so getters can return null until the
     * matching setter runs.
     */
    public AlunoTotem(){
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getNumero_matricula() {
        return numero_matricula;
    }

    public void setNumero_matricula(int numero_matricula) {
        this.numero_matricula = numero_matricula;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel_cel() {
        return tel_cel;
    }

    public void setTel_cel(String tel_cel) {
        this.tel_cel = tel_cel;
    }

    public String getTel_com() {
        return tel_com;
    }

    public void setTel_com(String tel_com) {
        this.tel_com = tel_com;
    }

    public String getTel_res() {
        return tel_res;
    }

    public void setTel_res(String tel_res) {
        this.tel_res = tel_res;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getFoto() {
        return foto;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    public String getNome_pai() {
        return nome_pai;
    }

    public void setNome_pai(String nome_pai) {
        this.nome_pai = nome_pai;
    }

    public String getNome_mae() {
        return nome_mae;
    }

    public void setNome_mae(String nome_mae) {
        this.nome_mae = nome_mae;
    }

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getNome_programa() {
        return nome_programa;
    }

    public void setNome_programa(String nome_programa) {
        this.nome_programa = nome_programa;
    }

    public int getFaixa_atual() {
        return faixa_atual;
    }

    public void setFaixa_atual(int faixa_atual) {
        this.faixa_atual = faixa_atual;
    }

    public int getGrau_atual() {
        return grau_atual;
    }

    public void setGrau_atual(int grau_atual) {
        this.grau_atual = grau_atual;
    }

    public int getFaixa_agendada() {
        return faixa_agendada;
    }

    public void setFaixa_agendada(int faixa_agendada) {
        this.faixa_agendada = faixa_agendada;
    }

    public int getGrau_agendada() {
        return grau_agendada;
    }

    public void setGrau_agendada(int grau_agendada) {
        this.grau_agendada = grau_agendada;
    }

    public Date getData_atual() {
        return data_atual;
    }

    public void setData_atual(Date data_atual) {
        this.data_atual = data_atual;
    }

    public Date getData_agendada() {
        return data_agendada;
    }

    public void setData_agendada(Date data_agendada) {
        this.data_agendada = data_agendada;
    }
}
