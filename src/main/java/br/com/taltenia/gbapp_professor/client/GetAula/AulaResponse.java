/*
 * JSON shape of the class-list response: a message, a status and a list of Aula entries whose
 * fields are all strings, parsed later by GetAula.
 */
package br.com.taltenia.gbapp_professor.client.GetAula;

import java.util.List;

public class AulaResponse {
    String message;
    List<Aula> result;
    String status;

    public class Aula {
        String codigo;
        String codigo_prof;
        String descricao;
        String dia;
        String data;
        String hora_inicial_prevista;
        String hora_final_prevista;
        String hora_inicial;
        String hora_final;
        String nome;
        String nome_prof;
    }
}
