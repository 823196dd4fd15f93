/*
 * Reply read by PutReabrirAula: success chooses whether to reopen, and message is toasted.
 */
package br.com.taltenia.gbapp_professor.client.PutReabrirAula;

public class PutReabrirAulaResponse {

    Boolean success;
    String error;
    String message;

}
