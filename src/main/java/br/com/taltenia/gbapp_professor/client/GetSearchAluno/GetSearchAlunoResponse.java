/*
 * Holds the parsed body of the name search. result may be null or empty, and message is shown in
 * that case. GetSearchAluno uses only codigo, num_matricula, nome, faixa and grau, all received as
 * strings.
 */
package br.com.taltenia.gbapp_professor.client.GetSearchAluno;

import java.util.List;

/**
 * Response from GetSearchAluno request
 */
public class GetSearchAlunoResponse {
    List<Aluno> result;
    String status;
    String message;

    public static class Aluno {
        String codigo;
        String nome;
        String num_matricula;
        String cpf;
        String genero;
        String data_nacimento;
        String foto;
        String email;
        String tel_residencial;
        String tel_celular;
        String tel_comercial;
        String endereco;
        String cep;
        String ano_matricula;
        String data_inicio;
        String faixa;
        String grau;
        String nome_pai;
        String nome_mae;
    }
}
