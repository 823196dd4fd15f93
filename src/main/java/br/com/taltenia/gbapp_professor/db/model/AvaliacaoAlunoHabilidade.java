/*
 * Holds one skill grade of a rating for greenDAO, linking a rating row by avaliacaoId and a skill
 * row by habilidadeId. Each link is resolved lazily: the getter loads the row through the attached
 * session and caches it with the key it used. The matching setter replaces object, id and key at
 * once, so no load is needed after it. The session and myDao come from __setDaoSession when the
 * DAO attaches the entity; without them, a getter that has to load throws DaoException, and so
 * does update().
 */
package br.com.taltenia.gbapp_professor.db.model;

import org.greenrobot.greendao.DaoException;

/**
 * The grade (nota) of one skill in a student's rating.
 */
public class AvaliacaoAlunoHabilidade {

    private Long id;
    private Long avaliacaoId;
    private Long habilidadeId;
    /**
     * An int, so an unset grade is 0, never null; the DAO stores it in a NOT NULL column.
     */
    private int nota;
    private boolean isNew;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AvaliacaoAlunoHabilidadeDao myDao;

    private AvaliacaoAluno avaliacao;
    /**
     * Each resolvedKey records which id its cached object was loaded for; comparing it with the
     * current id is how a stale link is found.
     */
    private transient Long avaliacao__resolvedKey;

    private Habilidade habilidade;
    private transient Long habilidade__resolvedKey;

    public AvaliacaoAlunoHabilidade() {
    }

    public AvaliacaoAlunoHabilidade(Long id, Long avaliacaoId, Long habilidadeId, int nota, boolean isNew) {
        this.id = id;
        this.avaliacaoId = avaliacaoId;
        this.habilidadeId = habilidadeId;
        this.nota = nota;
        this.isNew = isNew;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, detaching the entity for update().
        myDao = daoSession != null ? daoSession.getAvaliacaoAlunoHabilidadeDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAvaliacaoId() {
        return avaliacaoId;
    }

    public void setAvaliacaoId(Long avaliacaoId) {
        this.avaliacaoId = avaliacaoId;
    }

    public Long getHabilidadeId() {
        return habilidadeId;
    }

    public void setHabilidadeId(Long habilidadeId) {
        this.habilidadeId = habilidadeId;
    }

    public int getNota() {
        return nota;
    }

    public void setNota(int nota) {
        this.nota = nota;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    /** To-one relationship, resolved on first access. */
    public AvaliacaoAluno getAvaliacao() {
        Long __key = this.avaliacaoId;
        // avaliacaoId 3 loads rating 3 once; after setAvaliacaoId(4) the cached key differs, so
        // the next call loads 4. A null avaliacaoId never counts as cached and queries on each
        // call.
        if (avaliacao__resolvedKey == null || !avaliacao__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the paired write of object and key is
            // synchronized.
            AvaliacaoAluno avaliacaoNew = daoSession.getAvaliacaoAlunoDao().load(__key);
            synchronized (this) {
                avaliacao = avaliacaoNew;
                avaliacao__resolvedKey = __key;
            }
        }
        return avaliacao;
    }

    public void setAvaliacao(AvaliacaoAluno avaliacao) {
        synchronized (this) {
            this.avaliacao = avaliacao;
            // A rating with a null id leaves avaliacaoId and the cache key null, so the next
            // getAvaliacao ignores this object and queries again.
            avaliacaoId = avaliacao == null ? null : avaliacao.getId();
            avaliacao__resolvedKey = avaliacaoId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Habilidade getHabilidade() {
        Long __key = this.habilidadeId;
        // Same check as for the rating: reload when nothing is cached or habilidadeId differs from
        // the key last loaded.
        if (habilidade__resolvedKey == null || !habilidade__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Habilidade habilidadeNew = daoSession.getHabilidadeDao().load(__key);
            synchronized (this) {
                habilidade = habilidadeNew;
                habilidade__resolvedKey = __key;
            }
        }
        return habilidade;
    }

    public void setHabilidade(Habilidade habilidade) {
        synchronized (this) {
            this.habilidade = habilidade;
            // Passing null clears both the id and the cached skill.
            habilidadeId = habilidade == null ? null : habilidade.getId();
            habilidade__resolvedKey = habilidadeId;
        }
    }

    /** Convenient call for {@link AvaliacaoAlunoHabilidadeDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Fails for an instance built with new and never attached by its DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
