/*
 * Holds a skill row, an id and a description, as a plain object with no session, lazy links or
 * update method; HabilidadeDao reads and writes it.
 */
package br.com.taltenia.gbapp_professor.db.model;

/**
 * A skill a student can be rated on.
 */
public class Habilidade {

    private Long id;
    private String descricao;

    public Habilidade(Long id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
