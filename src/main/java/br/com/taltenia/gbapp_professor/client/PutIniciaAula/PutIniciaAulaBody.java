/*
 * Holds the id of the class to start, sent as the request body.
 */
package br.com.taltenia.gbapp_professor.client.PutIniciaAula;

public class PutIniciaAulaBody {

    Long aulaId;

    public PutIniciaAulaBody(Long aulaId){
        this.aulaId = aulaId;
    }
}
