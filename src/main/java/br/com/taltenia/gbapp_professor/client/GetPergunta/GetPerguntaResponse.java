/*
 * Gson model of the reply to the questionnaire search. It holds a list of questionnaires, each
 * carrying its own questions, and both levels are read through plain getters. The fields are
 * package-private and are filled by name from the JSON keys, so renaming one breaks that mapping.
 */
package br.com.taltenia.gbapp_professor.client.GetPergunta;

import java.util.List;

/**
 * Questionnaires with their questions, as returned by the questionnaire search.
 */
public class GetPerguntaResponse {

    String status;
    String message;
    /**
     * A key missing from the JSON leaves the lists null and the numbers zero, since Gson fills
     * only the keys it finds.
     */
    List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        long codigo;
        String titulo;
        /**
         * The registration date stays as the raw text the server sends, and nothing here parses
         * it.
         */
        String data_cadastro;
        int status;
        List<Perguntas> perguntas;

        public long getCodigo() {
            return codigo;
        }

        public String getTitulo() {
            return titulo;
        }

        public String getData_cadastro() {
            return data_cadastro;
        }

        public int getStatus() {
            return status;
        }

        public List<Perguntas> getPerguntas() {
            return perguntas;
        }

        public static class Perguntas {
            long codigo;
            String texto;
            String data_cadastro;
            int status;
            /**
             * The answer type is passed on as the server's number and is not read anywhere in this
             * class.
             */
            int tipo_resposta;

            public long getCodigo() {
                return codigo;
            }

            public String getTexto() {
                return texto;
            }

            public String getData_cadastro() {
                return data_cadastro;
            }

            public int getStatus() {
                return status;
            }

            public int getTipo_resposta() {
                return tipo_resposta;
            }
        }
    }
}
