package br.com.taltenia.gbapp_professor.db.model;

import org.greenrobot.greendao.DaoException;

/**
 * A rating of a student: professor is the rater's name, isNew marks a rating made in this class
 * and not yet sent.
 */
public class AvaliacaoAluno {

    /**
     * Null until inserted; the DAO writes the generated row id back here.
     */
    private Long id;
    private String professor;
    private Long pessoaId;
    private String observacao;
    /**
     * Stored NOT NULL as 1 or 0.
     */
    private boolean isNew;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AvaliacaoAlunoDao myDao;

    public AvaliacaoAluno() {
    }

    /**
     * readEntity calls this in column order, so parameter order must match the table.
     */
    public AvaliacaoAluno(Long id, String professor, Long pessoaId, String observacao, boolean isNew) {
        this.id = id;
        this.professor = professor;
        this.pessoaId = pessoaId;
        this.observacao = observacao;
        this.isNew = isNew;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, and update() then throws.
        myDao = daoSession != null ? daoSession.getAvaliacaoAlunoDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProfessor() {
        return professor;
    }

    public void setProfessor(String professor) {
        this.professor = professor;
    }

    public Long getPessoaId() {
        return pessoaId;
    }

    public void setPessoaId(Long pessoaId) {
        this.pessoaId = pessoaId;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    /** Convenient call for {@link AvaliacaoAlunoDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
