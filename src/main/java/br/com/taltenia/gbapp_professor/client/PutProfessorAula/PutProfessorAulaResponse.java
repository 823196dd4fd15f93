/*
 * Fields read by PutProfessorAula: success picks a branch, and message is toasted.
 */
package br.com.taltenia.gbapp_professor.client.PutProfessorAula;

public class PutProfessorAulaResponse {

    Boolean success;
    String error;
    String message;

}
