/*
 * Gson model of the setting lookup. The result holds configuration entries, and only valor is
 * exposed, as text and not as a number.
 */
package br.com.taltenia.gbapp_professor.client.GetPermissaoQuestionario;

import java.util.List;

/**
 * Setting search result; valor "1" enables the questionnaire.
 */
public class GetPermissaoResponse {

    String status;
    String message;
    List<Configuracao> result;

    public List<Configuracao> getResult() {
        return result;
    }

    public static class Configuracao {
        String codigo;
        String valor;

        public String getValor() {
            return valor;
        }
    }
}
