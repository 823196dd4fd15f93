/*
 * Robolectric tests that drive MainActivity through check-in by enrolment number, check-in through
 * a name search, the student frequency card, and push-token registration with the refresh that a
 * push triggers. Each test opens a class with startClass, acts through the real views, and polls
 * with waitUntil until the screen or the server's recorded state matches. The frequency card is
 * read back as the Bitmap that Glide fades into the ImageView, and assertMarks samples its pixels
 * to check which presence dates were marked.
 */
package br.com.taltenia.gbapp_professor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.db.model.AlunoTotem;
import br.com.taltenia.gbapp_professor.db.model.Aula;
import br.com.taltenia.gbapp_professor.fcm.MyFirebaseMessagingService;
import br.com.taltenia.gbapp_professor.stubserver.AcademyServer;
import br.com.taltenia.gbapp_professor.util.FreqcardTransformation;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 8: check in by enrolment number or by name, the frequency card, push registration and push
 * refresh, through the screens against the replacement server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckInAndPushTest extends JobTestBase {

    @Test
    public void checkInByNumberPostsItAndTheStudentJoinsTheRoster() throws Exception {
        startClass(1); // Fundamentos: 21 e 22
        openCheckIn();
        EditText pin = main.findViewById(R.id.pin_check_in_number);

        // An unknown enrolment number must raise the not-found toast and empty the field again.
        pin.setText("9999");
        waitUntil(() -> "Matrícula 9999 não encontrada".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", pin.getText().toString());
        assertFalse(ShadowToast.showedToast("Matrícula 0 não encontrada")); // nenhuma busca ao abrir

        // Enrolment 2005 belongs to student 25, whose card and check-in are checked below.
        pin.setText("2005");
        Bitmap card = waitForCard(main.findViewById(R.id.iv_freqcard));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_check_in_student).getVisibility());
        assertNotNull(((ImageView) main.findViewById(R.id.iv_check_in_student)).getDrawable());
        // Student 25's presences from this year must be marked, and student 21's must not.
        assertMarks(card, 25, 21);

        Button confirm = main.findViewById(R.id.bt_check_in_positive);
        // The button must switch to the wait text and turn disabled at once, before the server
        // answers.
        confirm.performClick();
        assertEquals(main.getString(R.string.dialog_wait), confirm.getText().toString());
        assertFalse(confirm.isEnabled());
        waitUntil(() -> main.getCurrentFragmentIndex() == MainActivity.CLASS_INFO_FRAGMENT);
        // The check-in has to reach class 102 on the server as student 25.
        assertTrue(server.getAula(102).checkins.contains(25L));

        // The FAB reloads the roster; three rows means the two students from startClass plus Lucas
        // Pereira.
        main.findViewById(R.id.myFAB).performClick();
        waitUntil(() -> rosterNames().contains("Lucas Pereira"));
        assertEquals(3, rosterNames().size());
        assertFalse(ShadowToast.showedToast(main.getString(R.string.ts_presenca_business_list_error)));
    }

    @Test
    public void checkInOpensWhenTheClassTimeCannotBeShown() throws Exception {
        startClass(1);
        Aula aula = main.getAulaBusiness().getActive();
        aula.setHora_inicial_prevista("19h"); // shorter than HH:MM
        main.setAula(aula);
        openCheckIn();
        // Even with a start time shorter than HH:MM, the check-in screen must still open with
        // number entry and the coach line.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_check_in_number).getVisibility());
        assertEquals("Fundamentos - GB1", ((TextView) main.findViewById(R.id.tv_check_in_coach_nome)).getText().toString());
    }

    @Test
    public void findByNameOpensTheGridForSeveralAndGoesStraightToOne() throws Exception {
        startClass(1);
        openCheckIn();
        search("eira"); // Bruno Ferreira, Fernanda Oliveira, Lucas Pereira
        waitUntil(() -> main.getCurrentFragmentIndex() == MainActivity.SEARCH_STUDENT_FRAGMENT);
        GridView grid = main.findViewById(R.id.lv_class_chooser);
        // One grid cell for each of the three matches.
        waitUntil(() -> grid.getChildCount() == 3);
        // Cell 1 is Fernanda, shown with her upper-cased name and her enrolment number 2004.
        assertTrue(texts(grid.getChildAt(1)).containsAll(Arrays.asList("FERNANDA OLIVEIRA", "2004")));
        grid.getChildAt(1).performClick();
        waitUntil(() -> main.getCurrentFragmentIndex() == MainActivity.CHECK_IN_FRAGMENT);
        Bitmap fernanda = waitForCard(main.findViewById(R.id.iv_freqcard));
        assertEquals("Fernanda Oliveira", main.getAlunoTotemBusiness().getAluno().getNome());

        main.findViewById(R.id.bt_check_in_negative).performClick();
        // The negative button leaves the check-in screen, so the PIN field is gone from the
        // layout.
        waitUntil(() -> main.findViewById(R.id.pin_check_in_number) == null);
        openCheckIn();
        // A single match skips the grid and goes straight to the check-in card.
        search("lucas");
        waitForCard(main.findViewById(R.id.iv_freqcard));
        assertEquals("Lucas Pereira", main.getAlunoTotemBusiness().getAluno().getNome());
        assertFalse(fernanda.isRecycled()); // the first card, still held by Glide, stays drawable
        main.findViewById(R.id.bt_check_in_positive).performClick();
        // Lucas Pereira is student 25, so his confirmed check-in lands on class 102.
        waitUntil(() -> server.getAula(102).checkins.contains(25L));
    }

    @Test
    public void frequencyTabShowsThatStudentsCard() throws Exception {
        startClass(1);
        RecyclerView roster = recycler(R.id.person_card);
        int camila = rosterNames().indexOf("Camila Rocha");
        // A long click on Camila's row opens her detail dialog, tagged "dialog"; tab 3 is the
        // frequency tab.
        child(roster, camila).performLongClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        View detail = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        ((TabLayout) detail.findViewById(R.id.tabs2)).getTabAt(3).select();

        Bitmap card = waitForCard(detail.findViewById(R.id.iv_info_freq_card));
        // Camila is student 22; student 21's presences must not be marked on her card.
        assertMarks(card, 22, 21);
        assertFalse(ShadowToast.showedToast(main.getString(R.string.ts_presenca_business_list_error)));
    }

    @Test
    public void eachStudentsCardHasItsOwnCacheKey() {
        AlunoTotem bruno = new AlunoTotem();
        bruno.setId(21L);
        AlunoTotem camila = new AlunoTotem();
        camila.setId(22L);
        List<CalendarDay> none = new ArrayList<>();
        // Both transformations use the same empty presence list, so only the student can make the
        // ids differ. Equal ids would let Glide serve one student's cached card for another.
        assertNotEquals(new FreqcardTransformation(RuntimeEnvironment.getApplication(), none, bruno).getId(),
                new FreqcardTransformation(RuntimeEnvironment.getApplication(), none, camila).getId());
    }

    @Test
    public void pushTokenIsRegisteredAndAPushRefreshesTheRoster() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The token is stored before the class starts, so the registration that follows startClass
        // can send it.
        service.onNewToken("token-do-tablet");
        startClass(1);
        waitUntil(() -> server.getGcmTokens().contains("token-do-tablet"));

        // The server records the check-in first; the push only tells the app to reload, and the
        // new row must then appear.
        server.checkIn(102, 25);
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("aluno", "25").build());
        waitUntil(() -> rosterNames().contains("Lucas Pereira"));
    }

    private void openCheckIn() throws Exception {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Selects menu item nav3 as a drawer tap would, which opens the check-in fragment.
        nav.getMenu().performIdentifierAction(R.id.nav3, 0);
        waitUntil(() -> main.getCurrentFragmentIndex() == MainActivity.CHECK_IN_FRAGMENT
                && main.findViewById(R.id.pin_check_in_number) != null);
    }

    private void search(String nome) {
        EditText field = main.findViewById(R.id.et_search_name);
        field.setText(nome);
        // Fires the keyboard's search action, which is what starts the search; setting the text
        // alone does not.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private List<String> rosterNames() {
        List<String> nomes = new ArrayList<>();
        RecyclerView roster = recycler(R.id.person_card);
        // The first text of each row is the student's name. Only rows laid out as RecyclerView
        // children are counted.
        for (int i = 0; i < roster.getChildCount(); i++)
            nomes.add(texts(roster.getChildAt(i)).get(0));
        return nomes;
    }

    /** Waits until Glide has faded the drawn card into the view, and gives its picture. */
    private Bitmap waitForCard(ImageView card) throws Exception {
        waitUntil(() -> card.getVisibility() == View.VISIBLE && card.getDrawable() instanceof TransitionDrawable);
        // Layer 1 of the TransitionDrawable is the newly loaded card that Glide fades in over the
        // placeholder.
        return ((GlideBitmapDrawable) ((TransitionDrawable) card.getDrawable()).getDrawable(1)).getBitmap();
    }

    /** The card marks this year's presences of the student, and none of the other student's own. */
    private void assertMarks(Bitmap bitmap, long aluno, long outro) {
        for (long id : new long[]{aluno, outro}) {
            for (AcademyServer.Presenca p : server.getAluno(id).presencas) {
                LocalDate data = LocalDate.parse(p.data);
                // The card is a grid with days across and months down. For example, 15 March
                // samples x at 0.1834 + 14 × 0.02545 ≈ 0.540 of the width and y at 0.3719 + 2 ×
                // 0.0402 ≈ 0.452 of the height; a black pixel there means marked.
                boolean marcado = bitmap.getPixel((int) (bitmap.getWidth() * (0.1834 + (data.getDayOfMonth() - 1) * 0.02545)),
                        (int) (bitmap.getHeight() * (0.3719 + (data.getMonthValue() - 1) * 0.0402))) == Color.BLACK;
                // A date is expected to be marked only if it belongs to the checked student and
                // falls in the current year. The message names the id and date that failed.
                assertEquals(id + " " + data, id == aluno && data.getYear() == LocalDate.now().getYear(), marcado);
            }
        }
    }
}
