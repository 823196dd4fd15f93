package br.com.taltenia.gbapp_professor.client.PostCheckIn;

/**
 * The class and the student being checked in to it.
 */
public class PostCheckInBody {

    /**
     * Boxed, so Gson leaves out a null id instead of sending 0.
     */
    Long codigo_aula;
    Long codigo_aluno;

    public PostCheckInBody(Long codigo_aula, Long codigo_aluno) {
        this.codigo_aula = codigo_aula;
        this.codigo_aluno = codigo_aluno;
    }
}
