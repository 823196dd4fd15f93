/*
 * Holds one class row for greenDAO, with strings for planned and actual start and end times and
 * two flags. The DAO session arrives through __setDaoSession when the entity is attached.
 * getProfessor then loads the Professor by professorId and caches it together with the key it
 * used, reloading whenever professorId has changed since. setProfessor writes the object, the id
 * and the cache key together. update() hands the entity back to its DAO, so getProfessor and
 * update() need an attached entity while setProfessor does not.
 */
package br.com.taltenia.gbapp_professor.db.model;

import org.greenrobot.greendao.DaoException;

/**
 * A class of the academy; active marks the one being given, professor is resolved lazily through
 * professorId.
 */
public class Aula {

    private Long id;
    private Long professorId;
    private String descricao;
    private java.util.Date data;
    private String dia;
    private String hora_inicial_prevista;
    private String hora_final_prevista;
    private String hora_inicial;
    private String hora_final;
    private boolean active;
    private boolean selected;
    private String nome;
    private String nome_prof;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AulaDao myDao;

    private Professor professor;
    /**
     * Key the cached professor was loaded for; while it is null nothing counts as cached, so the
     * first getProfessor call always queries.
     */
    private transient Long professor__resolvedKey;

    public Aula() {
    }

    public Aula(Long id, Long professorId, String descricao, java.util.Date data, String dia, String hora_inicial_prevista, String hora_final_prevista, String hora_inicial, String hora_final, boolean active, boolean selected, String nome, String nome_prof) {
        this.id = id;
        this.professorId = professorId;
        this.descricao = descricao;
        this.data = data;
        this.dia = dia;
        this.hora_inicial_prevista = hora_inicial_prevista;
        this.hora_final_prevista = hora_final_prevista;
        this.hora_inicial = hora_inicial;
        this.hora_final = hora_final;
        this.active = active;
        this.selected = selected;
        this.nome = nome;
        this.nome_prof = nome_prof;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which update() throws DaoException.
        myDao = daoSession != null ? daoSession.getAulaDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProfessorId() {
        return professorId;
    }

    public void setProfessorId(Long professorId) {
        this.professorId = professorId;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public java.util.Date getData() {
        return data;
    }

    public void setData(java.util.Date data) {
        this.data = data;
    }

    public String getDia() {
        return dia;
    }

    public void setDia(String dia) {
        this.dia = dia;
    }

    public String getHora_inicial_prevista() {
        return hora_inicial_prevista;
    }

    public void setHora_inicial_prevista(String hora_inicial_prevista) {
        this.hora_inicial_prevista = hora_inicial_prevista;
    }

    public String getHora_final_prevista() {
        return hora_final_prevista;
    }

    public void setHora_final_prevista(String hora_final_prevista) {
        this.hora_final_prevista = hora_final_prevista;
    }

    public String getHora_inicial() {
        return hora_inicial;
    }

    public void setHora_inicial(String hora_inicial) {
        this.hora_inicial = hora_inicial;
    }

    public String getHora_final() {
        return hora_final;
    }

    public void setHora_final(String hora_final) {
        this.hora_final = hora_final;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNome_prof() {
        return nome_prof;
    }

    public void setNome_prof(String nome_prof) {
        this.nome_prof = nome_prof;
    }

    /** To-one relationship, resolved on first access. */
    public Professor getProfessor() {
        Long __key = this.professorId;
        // Reloads when nothing is cached or professorId changed. With professorId 5 the first call
        // loads 5 and caches it; after setProfessorId(7) the keys differ and 7 is loaded. A null
        // professorId leaves the cache key null, so it is queried again on every call.
        if (professor__resolvedKey == null || !professor__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock; only the swap of object and key below is
            // synchronized, so the two change together.
            Professor professorNew = daoSession.getProfessorDao().load(__key);
            synchronized (this) {
                professor = professorNew;
                professor__resolvedKey = __key;
            }
        }
        return professor;
    }

    /** Also changes professorId, so an update of this class stores the new professor. */
    public void setProfessor(Professor professor) {
        synchronized (this) {
            this.professor = professor;
            // A professor whose id is still null leaves professorId and the cache key null, so the
            // next getProfessor discards this object and queries again.
            professorId = professor == null ? null : professor.getId();
            professor__resolvedKey = professorId;
        }
    }

    /** Convenient call for {@link AulaDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // myDao is set only by __setDaoSession with a non-null session, so an Aula built with new,
        // or a detached one, fails here and writes nothing.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
