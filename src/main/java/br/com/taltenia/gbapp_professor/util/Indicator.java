package br.com.taltenia.gbapp_professor.util;

/**
 * Card de indicador: titulo e valor ja formatados para exibir.
 */
public class Indicator {

    /**
     * Shown as given; nothing here formats or checks either value.
     */
    private final String title;
    private final String value;

    public Indicator(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
