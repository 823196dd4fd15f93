/*
 * Carries the class id and professor id placed in the request body.
 */
package br.com.taltenia.gbapp_professor.client.PutProfessorAula;

public class PutProfessorAulaBody {

    Long aula_id;
    Long professor_id;

    public PutProfessorAulaBody(Long aulaId, Long professorId){
        this.aula_id = aulaId;
        this.professor_id = professorId;
    }
}
