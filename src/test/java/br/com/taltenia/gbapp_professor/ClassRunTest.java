/*
 * Robolectric tests that drive the instructor screens against the stub server that JobTestBase
 * starts. They cover signing in, listing and starting classes, the checked-in roster, presence
 * marks and the refusal of expired tokens. Each test taps a view and then polls with waitUntil,
 * which idles the main looper until the server's answer has been applied. Assertions read adapter
 * rows, the local business stores and the stub server's own records. The private helpers at the
 * end cast view drawables and backgrounds, so they rely on the layouts using ColorDrawable row
 * backgrounds and BitmapDrawable belt images.
 */
package br.com.taltenia.gbapp_professor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.db.business.AlunoBusiness;
import br.com.taltenia.gbapp_professor.db.business.AulaBusiness;
import br.com.taltenia.gbapp_professor.db.business.OAuth2Business;
import br.com.taltenia.gbapp_professor.db.model.Aluno;
import br.com.taltenia.gbapp_professor.db.model.Professor;
import br.com.taltenia.gbapp_professor.stubserver.AcademyServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: pick a class, confirm the instructor and start it, the roster, presence, token refresh. */
public class ClassRunTest extends JobTestBase {

    /**
     * Row colour follows the start time the server reports. The second class starts red, and after
     * the stub server gets a start time and the FAB reloads the list, only that row turns green.
     * Opening it then hits the server's refusal for a class that has already started.
     */
    @Test
    public void openClassesAreListedRedOrGreenAndRefreshReloadsThem() throws Exception {
        signIn();
        RecyclerView classes = recycler(R.id.person_card);
        // The seed lists three open classes, and position 1 is the class that the stub server
        // knows as 102 in the steps below.
        assertEquals(3, classes.getAdapter().getItemCount());
        assertTrue(texts(child(classes, 1)).containsAll(List.of("Carlos Silva", "19:00:00", "Fundamentos")));
        // Both colours come from resources, so the comparison holds whatever values the colour
        // files define.
        int red = main.getResources().getColor(R.color.graciered_600);
        int green = main.getResources().getColor(R.color.green);
        assertEquals(red, color(child(classes, 1)));

        // Another tablet starts class 102; the refresh button shows it green.
        server.getAula(102).hora_inicial = "19:02:00";
        main.findViewById(R.id.myFAB).performClick();
        // row(1) re-fetches the holder on each poll, because the reload can rebind or replace the
        // row views.
        waitUntil(() -> color(row(1)) == green);
        assertEquals(red, color(row(0)));

        row(1).performClick();
        waitUntil(() -> main.findViewById(R.id.bt_instructor_confirmation) != null);
        assertEquals("19:00 - Fundamentos", text(R.id.tv_instructor_confirmation_name));
        // Started elsewhere: the server refuses and the screen stays.
        main.findViewById(R.id.bt_instructor_confirmation).performClick();
        // The toast is polled rather than asserted at once, because the refusal arrives
        // asynchronously on the main looper.
        waitUntil(() -> "Aula já iniciada".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.INSTRUCTOR_CONFIRMATION_FRAGMENT, main.getCurrentFragmentIndex());
    }

    /**
     * Switching the instructor in the spinner is written to the local class store and changes the
     * belt image. Confirming then starts the class on the server with that instructor.
     */
    @Test
    public void changingTheInstructorAndStartingTheClass() throws Exception {
        signIn();
        row(1).performClick();
        waitUntil(() -> main.findViewById(R.id.bt_instructor_confirmation) != null);
        assertEquals("19:00 - Fundamentos", text(R.id.tv_instructor_confirmation_name));
        assertNotNull(((ImageView) main.findViewById(R.id.iv_instructor_confirmation)).getDrawable());
        // The first instructor's belt bitmap is kept so that it can be compared after the switch.
        Bitmap belt = belt(main.findViewById(R.id.iv_instructor_confirmation_belt));
        assertNotNull(belt);
        Spinner spinner = main.findViewById(R.id.sp_instructor_confirmation_class);
        assertEquals("Carlos Silva", spinner.getSelectedItem());

        long now = SystemClock.uptimeMillis();
        // A touch-down is dispatched before setSelection, as a user's tap would produce one. The
        // wait then polls the stored class rather than the view.
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.setSelection(2);
        // Spinner position 2 corresponds to instructor id 3 in the seed data.
        waitUntil(() -> new AulaBusiness(main).getAll().get(1).getProfessorId() == 3L);
        assertFalse(belt.sameAs(belt(main.findViewById(R.id.iv_instructor_confirmation_belt))));

        main.findViewById(R.id.bt_instructor_confirmation).performClick();
        waitUntil(() -> main.getCurrentFragmentIndex() == MainActivity.CLASS_INFO_FRAGMENT
                && recycler(R.id.person_card) != null && recycler(R.id.person_card).getChildCount() == 2);
        // The stub server must record the new instructor and a start time other than the all-zero
        // one on the class.
        assertEquals(3, server.getAula(102).codigo_prof);
        assertNotEquals("00:00:00", server.getAula(102).hora_inicial);
        assertEquals("Professor: Rafael Souza", text(R.id.tv_header_professor));
    }

    /**
     * The roster first comes from a full load. Later reloads from the FAB or from the count text
     * merge in new check-ins without clearing the presence marks already set.
     */
    @Test
    public void rosterLoadsFullyThenMergesNewCheckIns() throws Exception {
        startClass(0);
        RecyclerView roster = recycler(R.id.person_card);
        // Names come back in this order from the seed roster of class 0.
        assertEquals(List.of("Ana Beatriz Lima", "Julia Martins", "Pedro Henrique Alves"), names());
        // Ana graduates today: her card shows old and next belt; the others one belt.
        View ana = child(roster, 0);
        // Only a graduating student's card shows the two-belt block; the other rows show the
        // single belt image.
        assertEquals(View.VISIBLE, ana.findViewById(R.id.ll_card_person_graduating).getVisibility());
        assertNotNull(belt(ana.findViewById(R.id.iv_card_person_belt_old)));
        assertNotNull(belt(ana.findViewById(R.id.iv_card_person_belt_next)));
        assertNotNull(belt(child(roster, 1).findViewById(R.id.iv_card_person_belt)));
        assertEquals("Aula: Kids", text(R.id.tv_header_aula));
        assertEquals("Professor: Mariana Costa", text(R.id.tv_header_professor));
        assertEquals("Horário: 17:00", text(R.id.tv_header_hora));
        // The count reads present over listed, and no one is marked yet.
        assertEquals("0/3", text(R.id.tv_class_info_students_available));
        assertEquals("1", text(R.id.tv_class_info_available_graduations));

        // A merge keeps what the instructor marked; a full load would drop it.
        child(roster, 0).findViewById(R.id.bt_card_person_attend).performClick();
        // Adds student 25 to class 101 on the stub server, so that the next reload has one more
        // check-in than the list.
        server.checkIn(101, 25);
        main.findViewById(R.id.myFAB).performClick();
        waitUntil(() -> names().size() == 4);
        assertTrue(names().contains("Lucas Pereira"));
        // 1/4 shows that the mark on the first row survived the reload while the total grew from 3
        // to 4.
        assertEquals("1/4", text(R.id.tv_class_info_students_available));

        server.checkIn(101, 21);
        // Tapping the count text also reloads the roster, with the same merge.
        main.findViewById(R.id.tv_class_info_students_available).performClick();
        waitUntil(() -> names().size() == 5);
        assertEquals("1/5", text(R.id.tv_class_info_students_available));
    }

    /**
     * The attend button toggles between Presente and Ausente and updates the count. Select-all
     * marks every row and swaps its icon. Presence is written to the student store when the drawer
     * leaves the screen, and it is read back when the screen returns.
     */
    @Test
    public void presenceTogglesSelectAllAndIsKept() throws Exception {
        startClass(0);
        View attend = row(1).findViewById(R.id.bt_card_person_attend);
        attend.performClick();
        assertEquals("Presente", ((TextView) attend).getText().toString());
        assertEquals("1/3", text(R.id.tv_class_info_students_available));
        attend.performClick();
        assertEquals("Ausente", ((TextView) attend).getText().toString());
        assertEquals("0/3", text(R.id.tv_class_info_students_available));

        TextView selectAll = main.findViewById(R.id.bt_class_info_select_all);
        selectAll.performClick();
        assertEquals("3/3", text(R.id.tv_class_info_students_available));
        // getCreatedFromResId tells which drawable resource the select-all icon was inflated from.
        assertEquals(R.drawable.ic_check_all_green,
                shadowOf(selectAll.getCompoundDrawables()[0]).getCreatedFromResId());

        // Ana graduated in her detail: she stays present.
        Aluno ana = main.getAlunoBusiness().get(11L);
        // The flags are changed on the object returned by the activity's own business. After that
        // change, tapping the first row's button no longer clears her mark.
        ana.setGraduando(false);
        ana.setGraduado(true);
        row(0).findViewById(R.id.bt_card_person_attend).performClick();
        assertEquals("3/3", text(R.id.tv_class_info_students_available));
        // A student without those flags still toggles off, which takes the count from 3/3 to 2/3.
        row(1).findViewById(R.id.bt_card_person_attend).performClick();
        assertEquals("2/3", text(R.id.tv_class_info_students_available));

        // Leaving the screen stores presence.
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Leaving through the drawer is the step that stores presence, so the store is read only
        // after the roster view has gone.
        drawer.performIdentifierAction(R.id.nav2, 0);
        waitUntil(() -> main.findViewById(R.id.person_card) == null);
        List<String> ausentes = new ArrayList<>();
        for (Aluno a : new AlunoBusiness(main).getAll()) if (!a.isPresenca()) ausentes.add(a.getNome());
        // Only the row unmarked above is stored as absent, and the graduated student kept her
        // mark.
        assertEquals(List.of("Julia Martins"), ausentes);
        drawer.performIdentifierAction(R.id.nav1, 0);
        waitUntil(() -> recycler(R.id.person_card) != null && recycler(R.id.person_card).getChildCount() == 3);
        // Coming back restores 2/3 from the stored presence rather than from a fresh server load.
        assertEquals("2/3", text(R.id.tv_class_info_students_available));
    }

    /**
     * With only the access token expired, a reload refreshes the tokens, shows a retry toast and
     * closes its progress dialog. With both tokens expired, the activity finishes with a
     * sign-in-again toast.
     */
    @Test
    public void refusedTokenIsRefreshedAndARefusedRefreshSignsOut() throws Exception {
        signIn();
        // The current refresh token is saved, because a different stored value is the sign that
        // the refresh happened.
        String refresh = new OAuth2Business(main, false).getOAuth2().getRefresh_token();
        server.expireAccessTokens();
        server.getAula(102).hora_inicial = "19:02:00";
        main.findViewById(R.id.myFAB).performClick();
        waitUntil(() -> !refresh.equals(new OAuth2Business(main, false).getOAuth2().getRefresh_token()));
        assertEquals("Sessão expirada, tente novamente", ShadowToast.getTextOfLatestToast());
        // No progress dialog may stay open after the refused call.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());

        // The next tap works with the new tokens.
        main.findViewById(R.id.myFAB).performClick();
        waitUntil(() -> color(row(1)) == main.getResources().getColor(R.color.green));

        server.expireAccessTokens();
        server.expireRefreshTokens();
        main.findViewById(R.id.myFAB).performClick();
        // Polls isFinishing, because the sign-out ends the activity after the refresh is refused.
        waitUntil(() -> main.isFinishing());
        assertEquals("Sessão expirada, entre novamente", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The stub server answers some requests with missing data. The class must still start, the
     * instructor list must still fill, and the roster must stay.
     */
    @Test
    public void anInstructorWithNoBeltAndEmptyAnswersLeaveTheClassRunning() throws Exception {
        AcademyServer.Professor rafael = server.getProfessor(3);
        rafael.faixa = rafael.grau = null;
        // The next skills listing answers success with no result field.
        server.answerNext("GET /prof/habilidade/listar", 200, "{\"status\": \"success\"}");
        startClass(0);
        List<String> professores = new ArrayList<>();
        for (Professor p : main.getProfessorBusiness().getAll()) professores.add(p.getNome() + " " + p.getFaixa());
        // The instructor without a belt is stored with belt 0, while the others keep the seed
        // value.
        assertEquals(List.of("Carlos Silva 16", "Mariana Costa 16", "Rafael Souza 0"), professores);
        waitUntil(() -> !dialogShown());

        // A 204 for the roster keeps it.
        server.answerNext("GET /prof/aula/listarCkeckIn", 204, null);
        main.findViewById(R.id.myFAB).performClick();
        // The progress dialog is already showing right after the tap, before any answer is
        // processed.
        assertTrue(dialogShown());
        waitUntil(() -> !dialogShown());
        // The 204 with no body leaves the three loaded rows in place.
        assertEquals(3, names().size());
    }

    /**
     * Reports whether any dialog that Robolectric has recorded as shown is still open.
     */
    private static boolean dialogShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) return true;
        return false;
    }

    /**
     * Iterates over the adapter's count through child, which asserts a holder exists, so every row
     * must be laid out on screen.
     */
    private List<String> names() {
        List<String> list = new ArrayList<>();
        RecyclerView roster = recycler(R.id.person_card);
        for (int i = 0; i < roster.getAdapter().getItemCount(); i++)
            list.add(((TextView) child(roster, i).findViewById(R.id.tv_card_person_name)).getText().toString());
        return list;
    }

    /** The roster row at that position, once the list is laid out. */
    private View row(int position) throws Exception {
        // Waits for a holder at that position, because rows are bound asynchronously after loads.
        waitUntil(() -> recycler(R.id.person_card).findViewHolderForAdapterPosition(position) != null);
        return child(recycler(R.id.person_card), position);
    }

    /**
     * Throws ClassCastException when the image is not a BitmapDrawable.
     */
    private static Bitmap belt(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Throws ClassCastException when the background is not a ColorDrawable.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
