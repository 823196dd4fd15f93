package br.com.taltenia.gbapp_professor.fcm;

/**
 * Evento do EventBus publicado a cada push recebido; MainActivity atualiza a lista da aula.
 */
public class MessageEvent {

    /**
     * The push data map as Map text, e.g. {aluno=25}, not parsed fields.
     */
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
