/*
 * Records one attendance date for a pessoaId and loads the matching Aluno lazily through the
 * DaoSession that greenDAO injects. getAluno reloads only when pessoaId no longer equals the key
 * it last resolved. setAluno keeps pessoaId, the cached Aluno and that key in step.
 */
package br.com.taltenia.gbapp_professor.db.model;

import org.greenrobot.greendao.DaoException;

/**
 * One day a student was present; aluno is resolved lazily through pessoaId.
 */
public class Presenca {

    private Long id;
    private java.util.Date data;
    private Long pessoaId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Aluno aluno;
    private transient Long aluno__resolvedKey;

    public Presenca() {
    }

    public Presenca(Long id, java.util.Date data, Long pessoaId) {
        this.id = id;
        this.data = data;
        this.pessoaId = pessoaId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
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

    public Long getPessoaId() {
        return pessoaId;
    }

    public void setPessoaId(Long pessoaId) {
        this.pessoaId = pessoaId;
    }

    /** To-one relationship, resolved on first access. */
    public Aluno getAluno() {
        Long __key = this.pessoaId;
        // A null resolved key always forces a load, so while pessoaId is null every call goes to
        // the session again.
        if (aluno__resolvedKey == null || !aluno__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the two cache fields are then assigned together
            // under synchronized.
            Aluno alunoNew = daoSession.getAlunoDao().load(__key);
            synchronized (this) {
                aluno = alunoNew;
                aluno__resolvedKey = __key;
            }
        }
        return aluno;
    }

    public void setAluno(Aluno aluno) {
        synchronized (this) {
            this.aluno = aluno;
            // Marks the new Aluno as resolved, so the next getAluno returns it without a database
            // load. Passing null clears pessoaId as well.
            pessoaId = aluno == null ? null : aluno.getId();
            aluno__resolvedKey = pessoaId;
        }
    }
}
