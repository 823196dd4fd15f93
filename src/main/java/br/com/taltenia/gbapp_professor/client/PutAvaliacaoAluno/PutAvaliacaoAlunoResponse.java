/*
 * Finish reply: the success flag decides the outcome, with an optional message.
 */
package br.com.taltenia.gbapp_professor.client.PutAvaliacaoAluno;

public class PutAvaliacaoAlunoResponse {
    Boolean success;
    String message;
    String error;
}
