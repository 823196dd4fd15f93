/*
 * Holds a graduation row linked to a student through pessoaId, with a change flag. It keeps only
 * the session, with no DAO field and no update method, and it has no no-argument constructor.
 * getAluno loads the Aluno by pessoaId through the session and caches it with the key it used.
 * setAluno replaces object, id and key together and refuses null.
 */
package br.com.taltenia.gbapp_professor.db.model;

import org.greenrobot.greendao.DaoException;

/**
 * A student's graduation: faixa is "belt_degree", tipo 0 = old, 1 = current, 2 = scheduled.
 */
public class Graduacao {

    private Long id;
    private java.util.Date data;
    private String faixa;
    private int tipo;
    private Long pessoaId;
    private boolean hasChanged;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Aluno aluno;
    private transient Long aluno__resolvedKey;

    public Graduacao(Long id, java.util.Date data, String faixa, int tipo, Long pessoaId, boolean hasChanged) {
        this.id = id;
        this.data = data;
        this.faixa = faixa;
        this.tipo = tipo;
        this.pessoaId = pessoaId;
        this.hasChanged = hasChanged;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Only the session is kept; without a DAO field this class has no update() of its own.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getData() {
        return data;
    }

    public void setData(java.util.Date data) {
        this.data = data;
    }

    public String getFaixa() {
        return faixa;
    }

    public void setFaixa(String faixa) {
        this.faixa = faixa;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public Long getPessoaId() {
        return pessoaId;
    }

    public void setPessoaId(Long pessoaId) {
        this.pessoaId = pessoaId;
    }

    public boolean getHasChanged() {
        return hasChanged;
    }

    public void setHasChanged(boolean hasChanged) {
        this.hasChanged = hasChanged;
    }

    /**
     * To-one relationship, resolved on first access; later calls return the same instance, so a
     * change made on it can be saved afterwards.
     */
    public Aluno getAluno() {
        Long __key = this.pessoaId;
        // Reloads when nothing is cached or pessoaId changed since the last load; a null pessoaId
        // queries on every call.
        if (aluno__resolvedKey == null || !aluno__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the paired write of object and key is
            // synchronized.
            Aluno alunoNew = daoSession.getAlunoDao().load(__key);
            synchronized (this) {
                aluno = alunoNew;
                aluno__resolvedKey = __key;
            }
        }
        return aluno;
    }

    public void setAluno(Aluno aluno) {
        // Null is rejected before any field changes, so a failed call leaves the old link as it
        // was.
        if (aluno == null) {
            throw new DaoException("To-one property 'pessoaId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.aluno = aluno;
            // If the Aluno's id is null, pessoaId and the cache key become null and the next
            // getAluno queries again.
            pessoaId = aluno.getId();
            aluno__resolvedKey = pessoaId;
        }
    }
}
