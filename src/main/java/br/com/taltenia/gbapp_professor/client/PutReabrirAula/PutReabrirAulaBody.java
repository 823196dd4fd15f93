/*
 * Holds the id of the class to reopen, sent as the request body.
 */
package br.com.taltenia.gbapp_professor.client.PutReabrirAula;

public class PutReabrirAulaBody {

    Long aulaId;

    public PutReabrirAulaBody(Long aulaId){
        this.aulaId = aulaId;
    }
}
