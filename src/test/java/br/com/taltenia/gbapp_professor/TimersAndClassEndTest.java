/*
 * Robolectric tests of the chronometer screen (countdown and stopwatch), the class summary, and
 * ending or cancelling a class against the stub server. The small helpers each act and then idle
 * the main looper; idleFor instead moves the looper's clock forward, so countdown ticks run
 * without real waiting, while the stopwatch test sleeps in real time before idling. Several tests
 * share summaryWithAnaAndJuliaPresent, which leaves two of the three students of class 101 present
 * and one absent on the summary. End and cancel run against the server after the click returns, so
 * those tests use waitUntil before checking results.
 */
package br.com.taltenia.gbapp_professor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.stubserver.AcademyServer;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/** Issue 9: countdown and stopwatch, class summary, end and send the class, cancel the class. */
public class TimersAndClassEndTest extends JobTestBase {

    private void drawerItem(int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void idleFor(int seconds) {
        // idleFor runs every task due within that many seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void countdownSetsRunsBeepsAndBlocksBackUntilItEnds() throws Exception {
        startClass(1);
        drawerItem(R.id.nav2);
        TabLayout tabs = main.findViewById(R.id.tabs);
        View toolbar = main.findViewById(R.id.toolbar);

        click(R.id.bt_chronometer_countdown_start);
        // Starting with the time at 00:00 is refused with the time-error toast.
        assertEquals(main.getString(R.string.ts_chonometer_countdown_time_error), ShadowToast.getTextOfLatestToast());
        // The five-minute preset plus one gives 06:00. The one-minute preset then replaces it with
        // 01:00, and two minus clicks stop at 00:00 instead of going below zero.
        click(R.id.bt_chronometer_countdown_five_minute);
        click(R.id.bt_chronometer_countdown_plus);
        assertEquals("06:00", text(R.id.tv_chronometer_countdown_timer));
        click(R.id.bt_chronometer_countdown_one_minute);
        click(R.id.bt_chronometer_countdown_minus);
        click(R.id.bt_chronometer_countdown_minus);
        assertEquals("00:00", text(R.id.tv_chronometer_countdown_timer));

        // Started and stopped by hand.
        click(R.id.bt_chronometer_countdown_ten_minute);
        click(R.id.bt_chronometer_countdown_start);
        // While the countdown runs, the tabs and toolbar are hidden.
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(View.GONE, toolbar.getVisibility());
        idleFor(3);
        assertEquals("09:57", text(R.id.tv_chronometer_countdown_timer));
        // Back is ignored while the countdown runs, so the chronometer fragment stays current.
        main.onBackPressed();
        assertEquals(MainActivity.CRONOMETER_FRAGMENT, main.getCurrentFragmentIndex());
        // Pressing start again stops the countdown and brings the bars back.
        click(R.id.bt_chronometer_countdown_start);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        // Left to run out: beeps only in the last 30 seconds, then the screen comes back.
        click(R.id.bt_chronometer_countdown_one_minute);
        click(R.id.bt_chronometer_countdown_start);
        // After 29 seconds, 31 are left and no tone has played yet.
        idleFor(29);
        assertEquals("00:31", text(R.id.tv_chronometer_countdown_timer));
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        idleFor(10);
        // Ten more seconds gives ten tones, one for each second within the last 30.
        assertEquals(10, ShadowToneGenerator.getPlayedTones().size());
        // Thirty more seconds passes the 60-second total, so the countdown has ended and shows the
        // bars again.
        idleFor(30);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals("00:00", text(R.id.tv_chronometer_countdown_timer));
        // Once the countdown is over, back leaves for the class info fragment.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.CLASS_INFO_FRAGMENT, main.getCurrentFragmentIndex());
    }

    @Test
    public void aRunningCountdownStopsWithTheScreen() throws Exception {
        startClass(1);
        drawerItem(R.id.nav2);
        click(R.id.bt_chronometer_countdown_one_minute);
        click(R.id.bt_chronometer_countdown_start);
        idleFor(2);
        // The activity is paused, stopped and destroyed while about 58 seconds remain; the test
        // passes as long as the ticks that come after raise nothing.
        mainController.pause().stop().destroy();
        idleFor(70); // its last 30 seconds would read the detached screen's resources
    }

    @Test
    public void stopwatchCountsUpStopsAndResets() throws Exception {
        startClass(1);
        drawerItem(R.id.nav2);
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        click(R.id.bt_chronometer_timer_start);
        assertEquals(View.GONE, tabs.getVisibility());
        // Half a second of real time is not enough to show a full second.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00:00", text(R.id.tv_chronometer_timer_timer)); // the first second is not counted at once
        waitUntil(() -> text(R.id.tv_chronometer_timer_timer).equals("00:00:02"));
        click(R.id.bt_chronometer_timer_start);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // After stopping, 1.5 seconds of real time leaves the display unchanged.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00:02", text(R.id.tv_chronometer_timer_timer));
        // Reset puts the display back to zero while it is stopped.
        click(R.id.bt_reset);
        assertEquals("00:00:00", text(R.id.tv_chronometer_timer_timer));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.CLASS_INFO_FRAGMENT, main.getCurrentFragmentIndex());
    }

    @Test
    public void summaryCountsAndListsByPanel() throws Exception {
        summaryWithAnaAndJuliaPresent();
        assertEquals(MainActivity.CLASS_SUMMARY_FRAGMENT, main.getCurrentFragmentIndex());
        // The summary lists each count before its label: 2 present, 1 absent, 1 to graduate, 0
        // graduated.
        assertEquals(Arrays.asList("2", "Presente", "1", "Ausente", "1", "A graduar", "0", "Graduado"),
                texts(main.findViewById(R.id.container)));
        // Each panel click swaps the list shown: the all-students panel lists the two present
        // students, and the attendance panel lists the absent one.
        click(R.id.ll_class_summary_all_students);
        assertEquals(Arrays.asList("Ana Beatriz Lima", "Julia Martins"), names());
        click(R.id.ll_class_summary_attendance);
        assertEquals(Arrays.asList("Pedro Henrique Alves"), names());

        graduateAna("");
        // Graduating the student moves one count from the pending panel to the graduated panel.
        assertEquals("0", text(R.id.tv_class_summary_pending_graduations));
        assertEquals("1", text(R.id.tv_class_summary_students_graduated));
        click(R.id.ll_class_summary_graduated);
        assertEquals(Arrays.asList("Ana Beatriz Lima"), names());
    }

    @Test
    public void marksMadeAfterTheAppComesBackAreKeptWhenTheClassEnds() throws Exception {
        startClass(0);
        // The lifecycle goes through pause and stop and back to resume without destroying the
        // activity, and presence clicks made afterwards still reach the summary.
        mainController.pause().stop().restart().start().resume();
        row("Ana Beatriz Lima").performClick();
        click(R.id.bt_nav_context_action);
        assertEquals(Arrays.asList("1", "Presente", "2", "Ausente"), texts(main.findViewById(R.id.container)).subList(0, 4));
        // The mark is also stored for student 11, not only shown.
        assertEquals(true, main.getAlunoBusiness().get(11L).getPresenca());
    }

    @Test
    public void endSendsPresencesEvaluationsAndGraduationsAndClosesTheClass() throws Exception {
        summaryWithAnaAndJuliaPresent();
        graduateAna("Caiu muito bem hoje");
        confirmEnd();
        // The end is done when the instructor fragment is back and its list has laid-out rows.
        waitUntil(() -> main.getCurrentFragmentIndex() == MainActivity.INSTRUCTOR_FRAGMENT
                && recycler(R.id.person_card) != null && recycler(R.id.person_card).getChildCount() > 0);

        assertEquals(main.getString(R.string.ts_post_avaliacao_success), ShadowToast.getTextOfLatestToast());
        // Only two classes stay listed, since class 101 has been closed.
        assertEquals(2, recycler(R.id.person_card).getAdapter().getItemCount());
        // Ending clears the students stored on the device.
        assertTrue(main.getAlunoBusiness().getAll().isEmpty());
        assertNotEquals("00:00:00", server.getAula(101).hora_final);
        String hoje = LocalDate.now().toString();
        // The server recorded today's presence for the two students marked present, and none for
        // the absent one.
        assertTrue(presentToday(server.getAluno(11), hoje));
        assertTrue(presentToday(server.getAluno(13), hoje));
        assertFalse(presentToday(server.getAluno(12), hoje));
        List<AcademyServer.Avaliacao> avaliacoes = server.getAluno(11).avaliacoes;
        assertEquals("Caiu muito bem hoje", avaliacoes.get(avaliacoes.size() - 1).observacao);
        // Among student 11's graduations on the server, only the one with grau 5 has status 1;
        // every other one has status 0.
        for (AcademyServer.Graduacao g : server.getAluno(11).graduacoes)
            assertEquals(g.grau == 5 ? 1 : 0, g.status);
    }

    @Test
    public void aRefusedEndKeepsTheClassAndCanBeSentAgain() throws Exception {
        summaryWithAnaAndJuliaPresent();
        // A non-zero final time on the server makes it refuse the end, with the toast message
        // waited for below.
        server.getAula(101).hora_final = "18:00:00";
        confirmEnd();
        waitUntil(() -> "Aula não está em andamento".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.CLASS_SUMMARY_FRAGMENT, main.getCurrentFragmentIndex());
        // After a refusal, the summary stays and all three local students are kept for a later
        // send.
        assertEquals(3, main.getAlunoBusiness().getAll().size());

        // Putting the final time back to "00:00:00" lets the same class be ended on the next
        // attempt.
        server.getAula(101).hora_final = "00:00:00";
        confirmEnd();
        waitUntil(() -> main.getCurrentFragmentIndex() == MainActivity.INSTRUCTOR_FRAGMENT);
        assertNotEquals("00:00:00", server.getAula(101).hora_final);
    }

    @Test
    public void cancelReopensTheClassAndClearsTheDevice() throws Exception {
        startClass(1);
        // The nav4 item opens a confirmation AlertDialog; its positive button cancels the class.
        drawerItem(R.id.nav4);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> main.getCurrentFragmentIndex() == MainActivity.INSTRUCTOR_FRAGMENT
                && recycler(R.id.person_card) != null && recycler(R.id.person_card).getChildCount() > 0);
        // The server's start time for class 102 goes back to "00:00:00", and the device keeps no
        // students and no active class.
        assertEquals("00:00:00", server.getAula(102).hora_inicial);
        assertEquals("Aula reaberta", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getAlunoBusiness().getAll().isEmpty());
        assertNull(main.getAulaBusiness().getActive());
        // All three classes are listed again, including the reopened one.
        assertEquals(3, recycler(R.id.person_card).getAdapter().getItemCount());
    }

    /** The row of the list showing that name. */
    private View row(String name) {
        RecyclerView list = recycler(R.id.person_card);
        // Only rows that are laid out as children are searched, and a row matches when any of its
        // texts equals the name.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name))
                return list.getChildAt(i);
        }
        throw new AssertionError(name + " not listed");
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        RecyclerView list = recycler(R.id.person_card);
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(texts(list.getChildAt(i)).get(0));
        return names;
    }

    /** Starts the Kids class, marks Ana and Julia present and opens the summary. */
    private void summaryWithAnaAndJuliaPresent() throws Exception {
        // Class 0 has three students, so marking two present leaves one absent before the context
        // action opens the summary.
        startClass(0);
        row("Ana Beatriz Lima").performClick();
        row("Julia Martins").performClick();
        click(R.id.bt_nav_context_action);
    }

    /** From the summary's graduation panel: opens Ana, graduates her, comments, and closes. */
    private void graduateAna(String comment) {
        // The graduation panel lists the student to graduate; clicking that row opens the detail
        // as the DialogFragment tagged "dialog".
        click(R.id.ll_class_summary_graduation);
        row("Ana Beatriz Lima").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment detail = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        View view = detail.getView();
        // The graduate toggle is clicked once, then tab 1, the rating page, receives the comment.
        view.findViewById(R.id.ll_student_info_graduate).performClick();
        ((TabLayout) view.findViewById(R.id.tabs2)).getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) view.findViewById(R.id.et_student_rate_comment)).setText(comment);
        // Closing with back is what stores the graduation and the comment for the end of class.
        detail.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void confirmEnd() {
        click(R.id.bt_nav_context_action);
        // The confirm button is clicked with no idle afterwards, so callers wait for the result
        // with waitUntil.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm_class_end).performClick();
    }

    private static boolean presentToday(AcademyServer.Aluno aluno, String hoje) {
        // Presence dates are compared as text with LocalDate.toString(), the yyyy-MM-dd form.
        for (AcademyServer.Presenca p : aluno.presencas)
            if (p.data.equals(hoje))
                return true;
        return false;
    }
}
