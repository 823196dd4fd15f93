/*
 * Gson target for the reply to the enrolment lookup. GetAlunoTotem reads these package-private
 * fields directly, takes only the first entry of result and parses the date texts as yyyy-MM-dd.
 * Each field is filled from the JSON key of the same name.
 */
package br.com.taltenia.gbapp_professor.client.GetAlunoTotem;

import java.util.List;

/**
 * The student found by enrolment number, with the data the frequency card draws.
 */
public class GetAlunoTotemResponse {

    String status;
    String message;
    /**
     * GetAlunoTotem treats a null or empty list as no student found and shows message instead.
     */
    List<Aluno> result;

    public static class Aluno {
        long codigo;
        int num_matricula;
        String nome;
        String cep;
        String cpf;
        String email;
        String tel_celular;
        String tel_comercial;
        String tel_residencial;
        String endereco;
        String nome_pai;
        String nome_mae;
        String foto;
        String cor;
        String nome_programa;
        int faixa_atual;
        int grau_atual;
        String data_atual;
        int faixa_agendada;
        int grau_agendada;
        String data_agendada;
        List<Presenca> presencas;
    }

    public static class Presenca {
        long codigo;
        String data;
    }
}
