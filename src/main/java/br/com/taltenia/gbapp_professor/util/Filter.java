package br.com.taltenia.gbapp_professor.util;

/**
 * Filtro da lista de alunos. type: 0 idade, 1 graduando, 2 genero, 3 faixa (as constantes de
 * FilterDetailDialogFragment); id: a opcao dentro do tipo (ex.: o numero da faixa).
 */
public class Filter {

    /**
     * Neither value is checked; id is read according to type, e.g. type 3 with id 13 is belt 13.
     */
    private final int type;
    private final int id;

    public Filter(int type, int id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
