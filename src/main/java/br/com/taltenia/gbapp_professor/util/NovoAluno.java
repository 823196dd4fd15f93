/*
 * Value holder for one student returned by a name search. Its only constructor takes fifteen
 * fields in a fixed order. Just three of them have getters: numero_matricula, nome and foto. The
 * rest are stored but never read by any method of this class.
 */
package br.com.taltenia.gbapp_professor.util;

/**
 * Aluno encontrado na busca por nome (nao e gravado no banco); mesmos campos de Professor.
 */
public class NovoAluno {

    /**
     * Boxed, so the key can be null.
     */
    private Long id;
    /**
     * Primitive, so a missing enrolment number reads as 0.
     */
    private int numero_matricula;
    private String nome;
    private String cep;
    private String cpf;
    private String email;
    private String tel_cel;
    private String tel_com;
    private String tel_res;
    private String endereco;
    private int faixa;
    private int grau;
    /**
     * The array is kept by reference, so changes the caller makes to it later show through
     * getFoto.
     */
    private byte[] foto;
    private String nome_pai;
    private String nome_mae;

    /**
     * Many parameters share a type. Swapping two of them, such as cep and cpf, still compiles, so
     * the call order must match this parameter order exactly.
     */
    public NovoAluno(Long id, int numero_matricula, String nome, String cep, String cpf, String email, String tel_cel, String tel_com, String tel_res, String endereco, int faixa, int grau, byte[] foto, String nome_pai, String nome_mae) {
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
        this.faixa = faixa;
        this.grau = grau;
        this.foto = foto;
        this.nome_pai = nome_pai;
        this.nome_mae = nome_mae;
    }

    public int getNumero_matricula() {
        return numero_matricula;
    }

    public String getNome() {
        return nome;
    }

    // null quando a busca nao traz a foto
    public byte[] getFoto() {
        // BitmapUtil.setPicture returns without touching the view for a null or empty array, so
        // the image the view already shows stays.
        return foto;
    }
}
