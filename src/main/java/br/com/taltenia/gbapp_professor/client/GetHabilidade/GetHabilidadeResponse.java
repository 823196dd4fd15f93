/*
 * Skill list reply: status, message, and code/description pairs, all kept as strings.
 */
package br.com.taltenia.gbapp_professor.client.GetHabilidade;

import java.util.List;

public class GetHabilidadeResponse {
    String status;
    String message;
    List<Habilidade> result;

    public class Habilidade {
        String codigo;
        String descricao;
    }
}
