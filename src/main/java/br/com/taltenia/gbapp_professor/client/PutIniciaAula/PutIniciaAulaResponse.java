/*
 * Result of the start call; success is primitive, so an unset value reads false.
 */
package br.com.taltenia.gbapp_professor.client.PutIniciaAula;

public class PutIniciaAulaResponse {

    String error;
    String message;
    boolean success;

}
