package br.com.taltenia.gbapp_professor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.taltenia.gbapp_professor.Activity.LoginActivity;
import br.com.taltenia.gbapp_professor.Activity.MainActivity;
import br.com.taltenia.gbapp_professor.client.ServiceGenerator;
import br.com.taltenia.gbapp_professor.stubserver.AcademyServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the replacement server for each test, points the app at it, and drives the screens as a
 * user does: typing, clicking, and waiting for the server's answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public abstract class JobTestBase {

    protected AcademyServer server;
    protected ActivityController<LoginActivity> login;
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, so state changed by one test never reaches the next.
        server = AcademyServer.start(0);
        // Set before any activity is built, so the app's first call already uses this server.
        System.setProperty("api.base.url", server.getBaseUrl());
    }

    @After
    public void stopServer() throws Exception {
        // The activity is never stopped here, so it would stay subscribed to the next test's pushes.
        if (main != null && EventBus.getDefault().isRegistered(main))
            EventBus.getDefault().unregister(main);
        // Calls still in flight would answer into the next test's main looper: let them finish here.
        Field field = ServiceGenerator.class.getDeclaredField("httpClient");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
        // Waits until no HTTP call is still running.
        waitUntil(() -> dispatcher.runningCallsCount() == 0);
        // Delivers the answers of those calls now, while this test's server and activity still
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // Cleared so that a later test cannot reach a server that has already stopped.
        System.clearProperty("api.base.url");
    }

    /** Runs the main looper until the condition holds (server answers arrive there). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 15 seconds and fails the test instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Run the looper before each check, so answers posted by the HTTP threads are handled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            // The short sleep lets the background threads make progress between checks.
            Thread.sleep(20);
        }
    }

    protected LoginActivity openLogin() {
        // setup() runs the activity through create, start and resume.
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        return login.get();
    }

    /** Types the academy and password into the sign-in screen and taps the button. */
    protected void typeLogin(String academia, String senha) {
        LoginActivity activity = login.get();
        ((EditText) activity.findViewById(R.id.et_login_academia)).setText(academia);
        ((EditText) activity.findViewById(R.id.et_login_senha)).setText(senha);
        activity.findViewById(R.id.bt_login).performClick();
    }

    /** Signs in with the seed academy and opens the instructor screen with its classes listed. */
    protected MainActivity signIn() throws Exception {
        openLogin();
        typeLogin("1234", "senha123");
        // Robolectric records the started activity but does not launch it, so it is built from the
        // intent by hand.
        waitUntil(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login.get()).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = mainController.get();
        // Returns only once the class list has at least one laid-out row.
        waitUntil(() -> recycler(R.id.person_card) != null && recycler(R.id.person_card).getChildCount() > 0);
        return main;
    }

    /**
     * Signs in, picks the class at that position of the instructor screen and starts it with its
     * instructor; ends on the class info screen with the checked-in students listed.
     */
    protected MainActivity startClass(int position) throws Exception {
        signIn();
        // Positions follow the order of the instructor screen's list.
        child(recycler(R.id.person_card), position).performClick();
        waitUntil(() -> main.findViewById(R.id.bt_instructor_confirmation) != null);
        main.findViewById(R.id.bt_instructor_confirmation).performClick();
        waitUntil(() -> main.getCurrentFragmentIndex() == MainActivity.CLASS_INFO_FRAGMENT
                && recycler(R.id.person_card) != null && recycler(R.id.person_card).getChildCount() > 0);
        return main;
    }

    protected RecyclerView recycler(int id) {
        return main.findViewById(id);
    }

    /** Texts of every TextView under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        // TextView subclasses such as buttons, fields and check boxes are collected too.
        if (view instanceof TextView) {
            list.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                list.addAll(texts(group.getChildAt(i)));
        }
        return list;
    }

    protected static View child(RecyclerView recyclerView, int position) {
        // Null when the row is not laid out; the message names the row that is missing.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }
}
