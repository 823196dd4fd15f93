/*
 * Robolectric tests for the per-student questionnaire opened from the drawer after a class starts.
 * They cover when its menu item shows, one dialog per present student for each question, the
 * stored answers, editing them, and sending them when the class ends. openQuestionnaire starts
 * class 0, marks chosen roster rows present and opens the question list. answer and save then work
 * on whichever dialog top() finds open last. stored() formats local answers as student id,
 * question id and answer, and sent() reads what the stub server received.
 */
package br.com.taltenia.gbapp_professor;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.db.business.OAuth2Business;
import br.com.taltenia.gbapp_professor.db.model.Resposta;
import br.com.taltenia.gbapp_professor.stubserver.AcademyServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QuestionnaireTest extends JobTestBase {

    /**
     * Configuration key on the stub server whose value, "0" or "1", the tests set to hide or show
     * the questionnaire item.
     */
    private static final String HABILITADO = "questionario_habilitado";

    /**
     * The item is hidden while the setting is 0 and appears once nav3 reloads the setting as 1. It
     * hides again for the class at row 1 of the instructor list.
     */
    @Test
    public void itemShowsOnlyForGbkWhileTheServerAllowsIt() throws Exception {
        server.setConfiguracao(HABILITADO, "0");
        startClass(0);
        // Waits until no dialog is open, so the configuration request has been answered before
        // visibility is checked.
        waitUntil(() -> top() == null);
        assertFalse(questionnaireItem().isVisible());

        server.setConfiguracao(HABILITADO, "1");
        drawer(R.id.nav3);
        waitUntil(() -> questionnaireItem().isVisible());

        // Cancel the GBK class and start Fundamentos (GB1) in the same screen.
        drawer(R.id.nav4);
        // Confirms the cancel dialog that the nav4 item opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> main.getCurrentFragmentIndex() == MainActivity.INSTRUCTOR_FRAGMENT);
        waitUntil(() -> recycler(R.id.person_card).getChildCount() > 0);
        child(recycler(R.id.person_card), 1).performClick();
        waitUntil(() -> main.findViewById(R.id.bt_instructor_confirmation) != null);
        main.findViewById(R.id.bt_instructor_confirmation).performClick();
        waitUntil(() -> main.getCurrentFragmentIndex() == MainActivity.CLASS_INFO_FRAGMENT && top() == null);
        assertFalse(questionnaireItem().isVisible());
    }

    /**
     * Only the students marked present are asked, in roster order. A skipped dialog is stored as
     * an empty answer, so every present student gets one row per question.
     */
    @Test
    public void eachPresentStudentIsAskedInTurnAndTheAnswersAreStored() throws Exception {
        openQuestionnaire(0, 2);
        List<String> rows = texts(questions());
        // Each question row yields two TextView texts, which puts the question labels at indexes
        // 0, 2 and 4.
        assertEquals(asList("Pergunta: Como foi o treino de hoje?", "Pergunta: Treinou em casa esta semana?",
                "Pergunta: Quantas horas dormiu ontem?"), asList(rows.get(0), rows.get(2), rows.get(4)));

        assertEquals(asList("Aluno: Ana Beatriz Lima", "Aluno: Pedro Henrique Alves"),
                answer(0, R.id.editTextTexto, "Bom", null));
        answer(1, R.id.CheckBoxYes, "true", "false");
        answer(2, R.id.editTextNumber, "8", "7");

        // Question ids 10, 11 and 12 are stored for students 11 and 12, with the skipped text
        // answer stored as empty.
        assertEquals(asList("11 10 Bom", "11 11 true", "11 12 8", "12 10 ", "12 11 false", "12 12 7"), stored());
    }

    /**
     * In these dialogs btn_yes skips and btn_no saves, as the answer helper uses them. A yes/no
     * answer is taken from the dialog's own checkboxes when saved, and a skip stores empty even
     * after Sim was ticked.
     */
    @Test
    public void aYesNoAnswerIsWhatItsOwnDialogShows() throws Exception {
        openQuestionnaire(0, 2);
        questions().getChildAt(1).findViewById(R.id.button2pergunta).performClick();
        top().findViewById(R.id.CheckBoxYes).performClick(); // Ana: Sim ticked, then skipped
        top().findViewById(R.id.btn_yes).performClick();
        top().findViewById(R.id.btn_no).performClick(); // Pedro: saved with nothing ticked
        // Saving with nothing ticked stores "false".
        assertEquals(asList("11 11 ", "12 11 false"), stored());

        questions().getChildAt(1).findViewById(R.id.button2pergunta).performClick();
        top().findViewById(R.id.CheckBoxYes).performClick(); // Ana: Sim ticked and unticked
        top().findViewById(R.id.CheckBoxYes).performClick();
        top().findViewById(R.id.btn_no).performClick();
        top().findViewById(R.id.btn_yes).performClick();
        // Answering the question a second time replaces both rows rather than adding to them.
        assertEquals(asList("11 11 false", "12 11 "), stored());
    }

    /**
     * Questions 0 and 1 are answered by everyone. After leaving and reopening the list, only
     * question 2 still asks both students.
     */
    @Test
    public void studentsWhoLeftAQuestionUnansweredAreAskedAgain() throws Exception {
        openQuestionnaire(0, 2);
        answer(0, R.id.editTextTexto, "Bom", "Cansado");
        answer(1, R.id.CheckBoxYes, "true", "false");

        drawer(R.id.nav1);
        waitUntil(() -> recycler(R.id.person_card) != null && recycler(R.id.person_card).getChildCount() > 0);
        drawer(R.id.itemQuestionario);
        waitUntil(() -> questions() != null && questions().getChildCount() == 3);
        assertEquals(asList("Aluno: Ana Beatriz Lima", "Aluno: Pedro Henrique Alves"),
                answer(2, R.id.editTextNumber, "8", "7"));
    }

    /**
     * With only row 2 present, the answers list shows one card per stored answer, with name,
     * question and answer. Editing a card opens a dialog preset to that answer, and saving updates
     * both the card and the store.
     */
    @Test
    public void editingAStoredAnswerOfEachTypeChangesIt() throws Exception {
        openQuestionnaire(2);
        answer(0, R.id.editTextTexto, "Bom");
        answer(1, R.id.CheckBoxYes, "false");
        answer(2, R.id.editTextNumber, "8");

        // The context action opens the answers list, and its cards are inflated on the next looper
        // idle.
        main.getNav_context_action().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup cards = main.findViewById(R.id.ll_scroll);
        assertEquals(asList("Pedro Henrique Alves", "Como foi o treino de hoje?", "Bom", "Pedro Henrique Alves",
                "Treinou em casa esta semana?", "false", "Pedro Henrique Alves", "Quantas horas dormiu ontem?", "8"),
                texts(cards));

        cards.getChildAt(1).findViewById(R.id.cardViewEdit).performClick(); // "false" opens with Não ticked
        assertEquals(true, ((CheckBox) top().findViewById(R.id.CheckBoxNo)).isChecked());
        top().findViewById(R.id.btn_no).performClick(); // saved unchanged, it stays
        assertEquals("false", texts(cards.getChildAt(1)).get(2));

        int[] fields = {R.id.editTextTexto, R.id.CheckBoxYes, R.id.editTextNumber};
        String[] novas = {"Ótimo", "true", "9"};
        // Each pass edits card i through the field that matches its question type and checks the
        // card's answer text, which is its third text.
        for (int i = 0; i < 3; i++) {
            cards.getChildAt(i).findViewById(R.id.cardViewEdit).performClick();
            save(top(), fields[i], novas[i]);
            assertEquals(novas[i], texts(cards.getChildAt(i)).get(2));
        }
        assertEquals(asList("12 10 Ótimo", "12 11 true", "12 12 9"), stored());

        // Ticking Sim and unticking it in an edit dialog saves "false".
        cards.getChildAt(1).findViewById(R.id.cardViewEdit).performClick(); // Sim ticked and unticked
        top().findViewById(R.id.CheckBoxYes).performClick();
        top().findViewById(R.id.CheckBoxYes).performClick();
        top().findViewById(R.id.btn_no).performClick();
        assertEquals("false", texts(cards.getChildAt(1)).get(2));
    }

    /**
     * Ending the class posts each student's stored answers to the stub server, and a success toast
     * is shown.
     */
    @Test
    public void endingTheClassSendsEachStudentsAnswers() throws Exception {
        openQuestionnaire(0, 2);
        answer(0, R.id.editTextTexto, "Bom", "Cansado");
        answer(1, R.id.CheckBoxYes, "true", "false");

        drawer(R.id.nav1);
        waitUntil(() -> recycler(R.id.person_card) != null && recycler(R.id.person_card).getChildCount() > 0);
        main.getNav_context_action().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The context action is tapped a second time after the idle, which opens the dialog
        // holding the end-of-class confirm button.
        main.getNav_context_action().performClick();
        top().findViewById(R.id.bt_confirm_class_end).performClick();
        waitUntil(() -> main.getString(R.string.ts_post_avaliacao_success).equals(ShadowToast.getTextOfLatestToast()));

        // Only the two questions that were answered are sent; question 12 was never asked in this
        // test.
        assertEquals(asList("10 Bom", "11 true"), sent(11));
        assertEquals(asList("10 Cansado", "11 false"), sent(12));
    }

    /**
     * An empty configuration result hides the item. An expired access token while loading the
     * questions refreshes the tokens, shows the retry toast and leaves the list empty.
     */
    @Test
    public void anEmptySettingOrARefusedTokenShowsNoQuestionsAndNoCrash() throws Exception {
        startClass(0);
        waitUntil(() -> questionnaireItem().isVisible());
        // Success with an empty result list counts as not enabled.
        server.answerNext("GET /prof/configuracao/pesquisar", 200, "{\"status\": \"success\", \"result\": []}");
        drawer(R.id.nav3);
        waitUntil(() -> !questionnaireItem().isVisible());

        String refresh = new OAuth2Business(main, false).getOAuth2().getRefresh_token();
        server.expireAccessTokens();
        drawer(R.id.itemQuestionario);
        waitUntil(() -> !refresh.equals(new OAuth2Business(main, false).getOAuth2().getRefresh_token()));
        assertEquals("Sessão expirada, tente novamente", ShadowToast.getTextOfLatestToast());
        // The list was opened but filled with nothing, because the refused call was not retried.
        assertEquals(0, questions().getChildCount());
    }

    /** Starts the GBK class, marks those roster rows present and opens the questionnaire from the drawer. */
    private void openQuestionnaire(int... present) throws Exception {
        startClass(0);
        for (int row : present) {
            child(recycler(R.id.person_card), row).findViewById(R.id.bt_card_person_attend).performClick();
            // Idles after each tap, so the mark is applied before the next row or the menu check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitUntil(() -> questionnaireItem().isVisible());
        drawer(R.id.itemQuestionario);
        // Three questions are expected from the stub server's seed for this class.
        waitUntil(() -> questions() != null && questions().getChildCount() == 3);
    }

    /** Taps the question's button and answers each student's dialog in turn (null skips); returns who was asked. */
    private List<String> answer(int question, int field, String... answers) {
        questions().getChildAt(question).findViewById(R.id.button2pergunta).performClick();
        List<String> asked = new ArrayList<>();
        for (String answer : answers) {
            Dialog dialog = top();
            // Records the student name each dialog shows, so callers can assert the order in which
            // students were asked.
            asked.add(((TextView) dialog.findViewById(R.id.textViewAlunoNome)).getText().toString());
            if (answer == null)
                dialog.findViewById(R.id.btn_yes).performClick();
            else
                save(dialog, field, answer);
        }
        // No dialog may be left open, so the number of answers must equal the number of present
        // students.
        assertNull(top());
        return asked;
    }

    /** Checks the dialog offers only that field, fills it (yes/no: ticks Sim or Não) and saves. */
    private static void save(Dialog dialog, int field, String answer) {
        // isShown is true only when the view and all its parents are visible, so exactly the field
        // for this question type may be offered.
        for (int f : new int[]{R.id.editTextTexto, R.id.CheckBoxYes, R.id.editTextNumber})
            assertEquals(f == field, dialog.findViewById(f).isShown());
        if (field == R.id.CheckBoxYes)
            dialog.findViewById(answer.equals("true") ? R.id.CheckBoxYes : R.id.CheckBoxNo).performClick();
        else
            ((EditText) dialog.findViewById(field)).setText(answer);
        dialog.findViewById(R.id.btn_no).performClick();
    }

    /**
     * Returns the last dialog in shown order that is still open, or null when none is open.
     */
    private static Dialog top() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing())
                top = dialog;
        return top;
    }

    private MenuItem questionnaireItem() {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.itemQuestionario);
    }

    private void drawer(int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The menu action runs its handlers through the main looper, so idling here applies them
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup questions() {
        return main.findViewById(R.id.linearLayoutQuestion);
    }

    private List<String> stored() {
        List<String> list = new ArrayList<>();
        // Lists the answers in the order getAllResposta returns them, which the tests assert as
        // student then question.
        for (Resposta r : main.getRespostaBusiness().getAllResposta())
            list.add(r.getIdAluno() + " " + r.getFk_pta_codigo() + " " + r.getResposta());
        return list;
    }

    private List<String> sent(long aluno) {
        List<String> list = new ArrayList<>();
        // Reads the answers the stub server holds for that student after the end-of-class post.
        for (AcademyServer.Resposta r : server.getAluno(aluno).respostas)
            list.add(r.fk_pta_codigo + " " + r.resposta);
        return list;
    }
}
