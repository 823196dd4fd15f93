/*
 * Robolectric tests that run the app's business classes against real SQLite and check the rules
 * the class screens depend on: which class is active and who teaches it, which students count as
 * present, token and login storage, and one answer per question and student. Each test builds rows
 * with the factory helpers below and writes them through one business object. It then reads them
 * back through a new one, so each result must come from what was stored.
 */
package br.com.taltenia.gbapp_professor.db;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import br.com.taltenia.gbapp_professor.db.business.AlunoBusiness;
import br.com.taltenia.gbapp_professor.db.business.AulaBusiness;
import br.com.taltenia.gbapp_professor.db.business.LoginBusiness;
import br.com.taltenia.gbapp_professor.db.business.OAuth2Business;
import br.com.taltenia.gbapp_professor.db.business.PerguntaBusiness;
import br.com.taltenia.gbapp_professor.db.business.ProfessorBusiness;
import br.com.taltenia.gbapp_professor.db.business.RespostaBusiness;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.db.model.Aula;
import br.com.taltenia.gbapp_professor.db.model.Login;
import br.com.taltenia.gbapp_professor.db.model.OAuth2;
import br.com.taltenia.gbapp_professor.db.model.Pergunta;
import br.com.taltenia.gbapp_professor.db.model.PerguntaJoinResposta;
import br.com.taltenia.gbapp_professor.db.model.Professor;
import br.com.taltenia.gbapp_professor.db.model.Resposta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Database rules the class jobs rest on, through the business classes on real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DbBusinessTest {

    /**
     * Robolectric gives each test a fresh application, so each test starts on empty tables; the
     * assertNull on getActive relies on this.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static Aula aula(long id, String hora, boolean active) {
        // Every class points at professor 1 in the second argument, which is why the active class
        // below resolves to Ana.
        return new Aula(id, 1L, "Aula " + id, new Date(), "seg", hora, "23:00:00", "", "", active, false, "GB1", null);
    }

    private static Professor professor(long id, String nome) {
        return new Professor(id, 0, nome, "", "", "", "", "", "", "", 16, 2, null, "", "");
    }

    private static Aluno aluno(long id, String nome) {
        return new Aluno(id, nome, (int) id, "", "2000-01-01", "", "", "", "", "", "", "", "", "", "", "M", false, false, false, "", "");
    }

    @Test
    public void activeClassAndItsInstructor() {
        ProfessorBusiness professores = new ProfessorBusiness(ctx);
        professores.insert(professor(1, "Ana"));
        professores.insert(professor(2, "Bruno"));
        AulaBusiness aulas = new AulaBusiness(ctx);
        // With no class rows yet, getActive gives null rather than throwing.
        assertNull(aulas.getActive());
        // Only class 11 is active, and it is neither the first inserted nor the earliest hour
        // (18:00 against 08:00 and 10:00), so getActive must pick by the flag alone.
        aulas.insertList(Arrays.asList(aula(10, "08:00:00", false), aula(11, "18:00:00", true), aula(12, "10:00:00", false)));

        Aula active = new AulaBusiness(ctx).getActive();
        assertEquals(Long.valueOf(11), active.getId());
        assertEquals("Ana", active.getProfessor().getNome());

        // Professor 2 was inserted above, so the new link can be resolved to a name when the class
        // is read back.
        active.setProfessor(professor(2, "Bruno"));
        new AulaBusiness(ctx).alterarProfessor(active);
        assertEquals("Bruno", new AulaBusiness(ctx).getActive().getProfessor().getNome());
    }

    @Test
    public void graduatedStudentStaysPresent() {
        AlunoBusiness alunos = new AlunoBusiness(ctx);
        alunos.insertList(Arrays.asList(aluno(1, "Caio"), aluno(2, "Dora")));
        List<Aluno> all = alunos.getAll();
        all.get(0).setGraduado(true);
        // Two toggles cancel out, leaving Dora as she started, so she must not count as present.
        all.get(1).toggle();
        all.get(1).toggle();
        alunos.updateAll(all);

        List<Aluno> presentes = new AlunoBusiness(ctx).getAllPresente();
        // Only Caio, the graduated student, comes back as present.
        assertEquals(1, presentes.size());
        Aluno caio = presentes.get(0);
        caio.toggle();
        caio.setPresenca(false);
        // After a toggle and an explicit setPresenca(false), a graduated student still reports
        // present.
        assertTrue(caio.getPresenca());
    }

    @Test
    public void studentWithBeltPicturesIsSerializable() throws Exception {
        Aluno aluno = aluno(3, "Caio");
        aluno.setBitmap_faixa(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        aluno.setBitmap_prox_faixa(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // There is no assertion; the test passes only if writeObject throws nothing. Android's
        // Bitmap is not Serializable, so the two pictures must not be written as they are.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(aluno);
    }

    @Test
    public void tokenAndLoginAreStored() {
        OAuth2Business oauth = new OAuth2Business(ctx, true);
        oauth.insert(new OAuth2(null, "abc", "Bearer", 3600, "r1", "42"));
        OAuth2 stored = new OAuth2Business(ctx, false).getOAuth2();
        // get() joins the token type and the access token with a space: "Bearer" and "abc" give
        // "Bearer abc".
        assertEquals("Bearer abc", stored.get());
        assertEquals("42", stored.getCodEmpresa());
        stored.setAccess_token("def");
        oauth.update(stored);
        assertEquals("Bearer def", new OAuth2Business(ctx, false).getOAuth2().get());
        // The insert went through the instance made with true, yet reading through a new instance
        // made with true finds nothing, while one made with false sees the row.
        assertNull(new OAuth2Business(ctx, true).getOAuth2());

        Login login = new LoginBusiness(ctx).getLogin();
        // On an empty table getLogin still gives a Login, with an empty academia, not null.
        assertEquals("", login.getAcademia());
        login.setAcademia("1001");
        login.setSenha("segredo");
        new LoginBusiness(ctx).updateLogin(login);
        Login again = new LoginBusiness(ctx).getLogin();
        assertEquals("1001", again.getAcademia());
        assertEquals("segredo", again.getSenha());
    }

    @Test
    public void answerIsReplacedNotDuplicated() {
        new AlunoBusiness(ctx).insert(aluno(7, "Eva"));
        Pergunta pergunta = new Pergunta(10L, "Treinou em casa?", "2020-03-01", 1, 0, 5);
        new PerguntaBusiness(ctx).insert(pergunta);
        RespostaBusiness respostas = new RespostaBusiness(ctx);
        respostas.insert(new Resposta(null, 10, "sim", 7L));
        // A second answer for the same question (10) and student (7) goes through insert.
        respostas.insert(new Resposta(null, 10, "não", 7L));

        List<Resposta> all = new RespostaBusiness(ctx).getAllResposta();
        // Only one row remains and it holds the later text, so the second insert replaced the
        // first.
        assertEquals(1, all.size());
        assertEquals("não", all.get(0).getResposta());

        List<PerguntaJoinResposta> join = respostas.getJoinPergunta();
        assertEquals(1, join.size());
        assertEquals("Treinou em casa?", join.get(0).getTexto());
        assertEquals("Eva", join.get(0).getAlunoNome());
        // The model's id is a Long and the join's a primitive, hence longValue; equal ids show the
        // join reads the same stored row.
        assertEquals(all.get(0).get_idResposta().longValue(), join.get(0).get_idResposta());

        // The update carries no id, yet the stored answer changes, so the row is found by question
        // and student.
        respostas.update(new Resposta(null, 10, "talvez", 7L));
        assertEquals("talvez", new RespostaBusiness(ctx).getAllResposta().get(0).getResposta());
    }
}
