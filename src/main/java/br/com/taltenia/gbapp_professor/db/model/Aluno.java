/*
 * Holds one student's record as a serializable object, with Gson-exposed profile fields plus local
 * state for class attendance and graduation. The graduation flag and presence interact:
 * setGraduado(true) also marks presence, and neither setPresenca(false) nor toggle can then clear
 * it, so a graduated student stays present. getIdade derives the age in whole years from the birth
 * date string and returns -1 when it cannot.
 */
package br.com.taltenia.gbapp_professor.db.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Aluno implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean graduando;
    private boolean graduado;
    private boolean presenca;
    /**
     * transient keeps the belt images out of Java serialization, so a deserialized student has
     * null bitmaps until they are set again.
     */
    private transient Bitmap bitmap_faixa;
    private transient Bitmap bitmap_prox_faixa;
    private String genero;
    private String foto;
    private String data_hora;

    @Expose
    private Long id;

    @Expose
    private String nome;

    @Expose
    private int numero_matricula;

    @Expose
    private String ano_matricula;

    @Expose
    private String data_nascimento;

    @Expose
    private String email;

    @Expose
    private String tel_res;

    @Expose
    private String tel_cel;

    @Expose
    private String tel_com;

    @Expose
    private String cpf;

    @Expose
    private String endereco;

    @Expose
    private String cep;

    @Expose
    private String nome_mae;

    @Expose
    private String nome_pai;

    @Expose
    private String data_inicio;

    /**
     * Sets every field except the two bitmaps, which stay null; graduando, graduado and presenca
     * are assigned directly, bypassing the rule that setPresenca applies.
     */
    public Aluno(Long id, String nome, int numero_matricula, String ano_matricula, String data_nascimento, String email, String tel_res, String tel_cel, String tel_com, String cpf, String endereco, String cep, String nome_mae, String nome_pai, String data_inicio, String genero, boolean graduando, boolean graduado, boolean presenca, String foto, String data_hora) {
        this.id = id;
        this.nome = nome;
        this.numero_matricula = numero_matricula;
        this.ano_matricula = ano_matricula;
        this.data_nascimento = data_nascimento;
        this.email = email;
        this.tel_res = tel_res;
        this.tel_cel = tel_cel;
        this.tel_com = tel_com;
        this.cpf = cpf;
        this.endereco = endereco;
        this.cep = cep;
        this.nome_mae = nome_mae;
        this.nome_pai = nome_pai;
        this.data_inicio = data_inicio;
        this.genero = genero;
        this.graduando = graduando;
        this.graduado = graduado;
        this.presenca = presenca;
        this.foto = foto;
        this.data_hora = data_hora;
    }

    /**
     * Leaves every field at its default; getIdade then returns -1 because there is no birth date
     * to parse.
     */
    public Aluno()
    {

    }

    public String getData_hora() {
        return data_hora;
    }

    public void setData_hora(String data_hora) {
        this.data_hora = data_hora;
    }

    public boolean getGraduado() {
        return graduado;
    }

    public boolean getGraduando() {
        return graduando;
    }

    public String getGenero() {
        return genero;
    }
    public void setGenero(String genero)
    {
        this.genero = genero;
    }

    /**
     * Returns the age in whole years, or -1 if the birth date is missing, not in yyyy-MM-dd form,
     * or lies in the future.
     */
    public int getIdade()
    {
        Date date = null;
        try
        {
            // Today's year, month and day are read first, because this same calendar is then
            // overwritten with the birth date.
            GregorianCalendar hoje = new GregorianCalendar();

            int year = hoje.get(Calendar.YEAR);
            int month = hoje.get(Calendar.MONTH);
            int date1 = hoje.get(Calendar.DAY_OF_MONTH);// 1-31

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // parse throws on null or on text it cannot read as yyyy-MM-dd, which sends control to
            // the catch.
            date = dateFormat.parse(data_nascimento);

            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int yy = c.get(Calendar.YEAR);
            int mm = c.get(Calendar.MONTH);
            int dd = c.get(Calendar.DAY_OF_MONTH);

            hoje.set(yy, mm, dd);

            // Starts from the difference of the two years, then subtracts one if this year's
            // birthday is still ahead.
            int age = year - hoje.get(Calendar.YEAR);

            // For example, with a birthday on day 20 of the current month and today on day 10, the
            // year difference is lowered by one; on day 20 itself it is kept.
            if (month < hoje.get(Calendar.MONTH)) {
                age--;
            } else if (month == hoje.get(Calendar.MONTH)
                    && date1 < hoje.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }

            // A negative age means a future birth date; throwing here routes it to the same -1
            // result as a parse failure.
            if (age < 0) throw new IllegalArgumentException("Age < 0");

            return age;
        }
        catch (Exception ex)
        {
            return -1;
        }

    }

    public boolean getPresenca()
    {
        return this.presenca;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isGraduando() {
        return graduando;
    }

    public void setGraduando(boolean graduando) {
        this.graduando = graduando;
    }

    public boolean isGraduado() {
        return graduado;
    }

    /**
     * Setting graduado to true also marks presence; setting it to false leaves presence as it was.
     */
    public void setGraduado(boolean graduado) {
        this.graduado = graduado;
        if ( graduado )
            setPresenca(true);
    }

    public boolean isPresenca() {
        return presenca;
    }

    /**
     * Refuses to clear presence for a graduated student, while setting it to true is always
     * allowed.
     */
    public void setPresenca(boolean presenca) {
        if ( presenca == false && getGraduado()) return;

        this.presenca = presenca;
    }

    public Bitmap getBitmap_faixa() {
        return bitmap_faixa;
    }

    public void setBitmap_faixa(Bitmap bitmap_faixa) {
        this.bitmap_faixa = bitmap_faixa;
    }

    public Bitmap getBitmap_prox_faixa() {
        return bitmap_prox_faixa;
    }

    public void setBitmap_prox_faixa(Bitmap bitmap_prox_faixa) {
        this.bitmap_prox_faixa = bitmap_prox_faixa;
    }

    public void toggle()
    {
        // Same rule as setPresenca: a present, graduated student cannot be toggled off, while
        // every other state flips.
        if ( presenca == true && getGraduado() ) return;

        presenca = !presenca;
    }

    public String getData_inicio() {
        return data_inicio;
    }

    public void setData_inicio(String data_inicio) {
        this.data_inicio = data_inicio;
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

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getTel_com() {
        return tel_com;
    }

    public void setTel_com(String tel_com) {
        this.tel_com = tel_com;
    }

    public String getTel_cel() {
        return tel_cel;
    }

    public void setTel_cel(String tel_cel) {
        this.tel_cel = tel_cel;
    }

    public String getTel_res() {
        return tel_res;
    }

    public void setTel_res(String tel_res) {
        this.tel_res = tel_res;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Reads and writes the same field as getData_nascimento and setData_nascimento.
     */
    public String getData_nacimento() {
        return data_nascimento;
    }

    public void setData_nacimento(String data_nascimento) {
        this.data_nascimento = data_nascimento;
    }

    public String getAno_matricula() {
        return ano_matricula;
    }

    public void setAno_matricula(String ano_matricula) {
        this.ano_matricula = ano_matricula;
    }

    public int getNumero_matricula() {
        return numero_matricula;
    }

    public void setNumero_matricula(int numero_matricula) {
        this.numero_matricula = numero_matricula;
    }

    public String getData_nascimento() {
        return data_nascimento;
    }

    public void setData_nascimento(String data_nascimento) {
        this.data_nascimento = data_nascimento;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }
}
