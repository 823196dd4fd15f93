/*
 * Holds one DAO per entity for a single session, each bound to its own copy of the master's
 * configuration, so identity caches are never shared between sessions. The constructor clones each
 * DaoConfig from the map and sets up its identity scope with the requested type. It then builds
 * the DAO from that config and this session, and registers it under its entity class so
 * AbstractDaoSession's entity-typed calls can find it. clear empties every cache, and the getters
 * return the same DAO instances for the whole life of the session.
 */
package br.com.taltenia.gbapp_professor.db.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs. Each holds the identity scope its DAO reads and
     * writes, which clear empties.
     */
    private final DaoConfig alunoDaoConfig;
    private final DaoConfig alunoTotemDaoConfig;
    private final DaoConfig aulaDaoConfig;
    private final DaoConfig avaliacaoAlunoDaoConfig;
    private final DaoConfig avaliacaoAlunoHabilidadeDaoConfig;
    private final DaoConfig graduacaoDaoConfig;
    private final DaoConfig habilidadeDaoConfig;
    private final DaoConfig loginDaoConfig;
    private final DaoConfig oAuth2DaoConfig;
    private final DaoConfig perguntaDaoConfig;
    private final DaoConfig perguntaJoinRespostaDaoConfig;
    private final DaoConfig professorDaoConfig;
    private final DaoConfig questionarioDaoConfig;
    private final DaoConfig respostaDaoConfig;
    private final DaoConfig presencaDaoConfig;

    /**
     * Built once in the constructor and never replaced. GraduacaoDao, for one, keeps the session
     * it is given so it can attach loaded entities and reach AlunoDao for its joined queries.
     */
    private final AlunoDao alunoDao;
    private final AlunoTotemDao alunoTotemDao;
    private final AulaDao aulaDao;
    private final AvaliacaoAlunoDao avaliacaoAlunoDao;
    private final AvaliacaoAlunoHabilidadeDao avaliacaoAlunoHabilidadeDao;
    private final GraduacaoDao graduacaoDao;
    private final HabilidadeDao habilidadeDao;
    private final LoginDao loginDao;
    private final OAuth2Dao oAuth2Dao;
    private final PerguntaDao perguntaDao;
    private final PerguntaJoinRespostaDao perguntaJoinRespostaDao;
    private final ProfessorDao professorDao;
    private final QuestionarioDao questionarioDao;
    private final RespostaDao respostaDao;
    private final PresencaDao presencaDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone matters because daoConfigMap belongs to the master and is reused by every
        // newSession call. Initialising the identity scope on the shared original would let
        // separate sessions hand out the same cached objects. A class missing from the map makes
        // get return null and this line throw.
        alunoDaoConfig = daoConfigMap.get(AlunoDao.class).clone();
        // With IdentityScopeType.Session this creates a cache keyed by primary key. With None, no
        // cache is set up and every load builds a new object.
        alunoDaoConfig.initIdentityScope(type);

        alunoTotemDaoConfig = daoConfigMap.get(AlunoTotemDao.class).clone();
        alunoTotemDaoConfig.initIdentityScope(type);

        aulaDaoConfig = daoConfigMap.get(AulaDao.class).clone();
        aulaDaoConfig.initIdentityScope(type);

        avaliacaoAlunoDaoConfig = daoConfigMap.get(AvaliacaoAlunoDao.class).clone();
        avaliacaoAlunoDaoConfig.initIdentityScope(type);

        avaliacaoAlunoHabilidadeDaoConfig = daoConfigMap.get(AvaliacaoAlunoHabilidadeDao.class).clone();
        avaliacaoAlunoHabilidadeDaoConfig.initIdentityScope(type);

        graduacaoDaoConfig = daoConfigMap.get(GraduacaoDao.class).clone();
        graduacaoDaoConfig.initIdentityScope(type);

        habilidadeDaoConfig = daoConfigMap.get(HabilidadeDao.class).clone();
        habilidadeDaoConfig.initIdentityScope(type);

        loginDaoConfig = daoConfigMap.get(LoginDao.class).clone();
        loginDaoConfig.initIdentityScope(type);

        oAuth2DaoConfig = daoConfigMap.get(OAuth2Dao.class).clone();
        oAuth2DaoConfig.initIdentityScope(type);

        perguntaDaoConfig = daoConfigMap.get(PerguntaDao.class).clone();
        perguntaDaoConfig.initIdentityScope(type);

        perguntaJoinRespostaDaoConfig = daoConfigMap.get(PerguntaJoinRespostaDao.class).clone();
        perguntaJoinRespostaDaoConfig.initIdentityScope(type);

        professorDaoConfig = daoConfigMap.get(ProfessorDao.class).clone();
        professorDaoConfig.initIdentityScope(type);

        questionarioDaoConfig = daoConfigMap.get(QuestionarioDao.class).clone();
        questionarioDaoConfig.initIdentityScope(type);

        respostaDaoConfig = daoConfigMap.get(RespostaDao.class).clone();
        respostaDaoConfig.initIdentityScope(type);

        presencaDaoConfig = daoConfigMap.get(PresencaDao.class).clone();
        presencaDaoConfig.initIdentityScope(type);


        // All configs are prepared before any DAO is built, and each DAO receives this session.
        // Lookups such as daoSession.getAlunoDao happen only at query time, after construction has
        // finished.
        alunoDao = new AlunoDao(alunoDaoConfig, this);
        alunoTotemDao = new AlunoTotemDao(alunoTotemDaoConfig, this);
        aulaDao = new AulaDao(aulaDaoConfig, this);
        avaliacaoAlunoDao = new AvaliacaoAlunoDao(avaliacaoAlunoDaoConfig, this);
        avaliacaoAlunoHabilidadeDao = new AvaliacaoAlunoHabilidadeDao(avaliacaoAlunoHabilidadeDaoConfig, this);
        graduacaoDao = new GraduacaoDao(graduacaoDaoConfig, this);
        habilidadeDao = new HabilidadeDao(habilidadeDaoConfig, this);
        loginDao = new LoginDao(loginDaoConfig, this);
        oAuth2Dao = new OAuth2Dao(oAuth2DaoConfig, this);
        perguntaDao = new PerguntaDao(perguntaDaoConfig, this);
        perguntaJoinRespostaDao = new PerguntaJoinRespostaDao(perguntaJoinRespostaDaoConfig, this);
        professorDao = new ProfessorDao(professorDaoConfig, this);
        questionarioDao = new QuestionarioDao(questionarioDaoConfig, this);
        respostaDao = new RespostaDao(respostaDaoConfig, this);
        presencaDao = new PresencaDao(presencaDaoConfig, this);

        // Maps each entity class to its DAO so generic session methods such as insert, update,
        // delete or load, called with an entity object, pick the right table. An entity class left
        // out here cannot be handled through those methods.
        registerDao(Aluno.class, alunoDao);
        registerDao(AlunoTotem.class, alunoTotemDao);
        registerDao(Aula.class, aulaDao);
        registerDao(AvaliacaoAluno.class, avaliacaoAlunoDao);
        registerDao(AvaliacaoAlunoHabilidade.class, avaliacaoAlunoHabilidadeDao);
        registerDao(Graduacao.class, graduacaoDao);
        registerDao(Habilidade.class, habilidadeDao);
        registerDao(Login.class, loginDao);
        registerDao(OAuth2.class, oAuth2Dao);
        registerDao(Pergunta.class, perguntaDao);
        registerDao(PerguntaJoinResposta.class, perguntaJoinRespostaDao);
        registerDao(Professor.class, professorDao);
        registerDao(Questionario.class, questionarioDao);
        registerDao(Resposta.class, respostaDao);
        registerDao(Presenca.class, presencaDao);
    }
    
    /**
     * Empties every identity cache, so the next load of any key reads the row from the database
     * again. Objects already handed out keep whatever state they had. Clearing is useful after
     * rows were changed by SQL that bypassed these DAOs.
     */
    public void clear() {
        alunoDaoConfig.clearIdentityScope();
        alunoTotemDaoConfig.clearIdentityScope();
        aulaDaoConfig.clearIdentityScope();
        avaliacaoAlunoDaoConfig.clearIdentityScope();
        avaliacaoAlunoHabilidadeDaoConfig.clearIdentityScope();
        graduacaoDaoConfig.clearIdentityScope();
        habilidadeDaoConfig.clearIdentityScope();
        loginDaoConfig.clearIdentityScope();
        oAuth2DaoConfig.clearIdentityScope();
        perguntaDaoConfig.clearIdentityScope();
        perguntaJoinRespostaDaoConfig.clearIdentityScope();
        professorDaoConfig.clearIdentityScope();
        questionarioDaoConfig.clearIdentityScope();
        respostaDaoConfig.clearIdentityScope();
        presencaDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance created in the constructor, bound to this session's
     * identity scope. Repeated calls never create a new DAO.
     */
    public AlunoDao getAlunoDao() {
        return alunoDao;
    }

    public AlunoTotemDao getAlunoTotemDao() {
        return alunoTotemDao;
    }

    public AulaDao getAulaDao() {
        return aulaDao;
    }

    public AvaliacaoAlunoDao getAvaliacaoAlunoDao() {
        return avaliacaoAlunoDao;
    }

    public AvaliacaoAlunoHabilidadeDao getAvaliacaoAlunoHabilidadeDao() {
        return avaliacaoAlunoHabilidadeDao;
    }

    public GraduacaoDao getGraduacaoDao() {
        return graduacaoDao;
    }

    public HabilidadeDao getHabilidadeDao() {
        return habilidadeDao;
    }

    public LoginDao getLoginDao() {
        return loginDao;
    }

    public OAuth2Dao getOAuth2Dao() {
        return oAuth2Dao;
    }

    public PerguntaDao getPerguntaDao() {
        return perguntaDao;
    }

    public PerguntaJoinRespostaDao getPerguntaJoinRespostaDao() {
        return perguntaJoinRespostaDao;
    }

    public ProfessorDao getProfessorDao() {
        return professorDao;
    }

    public QuestionarioDao getQuestionarioDao() {
        return questionarioDao;
    }

    public RespostaDao getRespostaDao() {
        return respostaDao;
    }

    /**
     * Like the other getters, this field is final and assigned in the constructor, so the getter
     * never returns null once the session exists.
     */
    public PresencaDao getPresencaDao() {
        return presencaDao;
    }

}
