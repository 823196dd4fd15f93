/*
 * Holds the parsed body of the instructor request. result is the list GetProfessor iterates, and
 * message is shown when that list is empty. Every field is a String, so GetProfessor parses
 * codigo, faixa and grau itself.
 */
package br.com.taltenia.gbapp_professor.client.GetProfessor;

import java.util.List;

/**
 * Response from GetProfessor request
 */
public class ProfessorResponse {
    List<Professor> result;
    String status;
    String message;

    public static class Professor {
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
