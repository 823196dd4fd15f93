/*
 * Plain holder for one instructor, with identity and contact Strings, three int fields, a photo as
 * raw bytes, and a Bitmap slot for the belt image. Every value except the Bitmap comes in through
 * the fifteen-argument constructor; there is no no-argument constructor.
 */
package br.com.taltenia.gbapp_professor.db.model;

import android.graphics.Bitmap;

/**
 * An instructor of the academy; bitmap_faixa holds the belt image drawn for the screens and is
 * not stored.
 */
public class Professor {

    private Long id;
    /**
     * numero_matricula, faixa and grau are primitives. They cannot be null and carry whatever
     * number the constructor received, 0 included.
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
     * The array is kept by reference: the constructor, getFoto and setFoto all hand over the same
     * array. Changing its bytes from outside therefore changes this Professor's photo.
     */
    private byte[] foto;
    private String nome_pai;
    private String nome_mae;

    /**
     * Not a constructor argument, so it stays null until setBitmap_faixa is called.
     */
    private Bitmap bitmap_faixa;

    /**
     * Takes fifteen values in a fixed order, with runs of adjacent Strings (tel_cel, tel_com,
     * tel_res, and later nome_pai, nome_mae). Swapped arguments in those runs still compile, so
     * callers must follow the order exactly.
     */
    public Professor(Long id, int numero_matricula, String nome, String cep, String cpf, String email, String tel_cel, String tel_com, String tel_res, String endereco, int faixa, int grau, byte[] foto, String nome_pai, String nome_mae) {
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

    public int getFaixa() {
        return faixa;
    }

    public void setFaixa(int faixa) {
        this.faixa = faixa;
    }

    public int getGrau() {
        return grau;
    }

    public void setGrau(int grau) {
        this.grau = grau;
    }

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

    public Bitmap getBitmap_faixa() {
        return bitmap_faixa;
    }

    public void setBitmap_faixa(Bitmap bitmap_faixa) {
        this.bitmap_faixa = bitmap_faixa;
    }
}
