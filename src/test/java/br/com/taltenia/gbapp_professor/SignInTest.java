/*
 * Robolectric tests of sign-in: the launcher intent resolves to LoginActivity, an empty academy is
 * refused on the field itself without any request, valid credentials reach the class list with the
 * token stored, and a wrong password shows the server's message. openLogin, typeLogin, signIn,
 * login and waitUntil come from JobTestBase.
 */
package br.com.taltenia.gbapp_professor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import br.com.taltenia.gbapp_professor.Activity.LoginActivity;
import br.com.taltenia.gbapp_professor.db.business.OAuth2Business;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends JobTestBase {

    @Test
    public void launcherIsSignInAndRefusesAnEmptyAcademyWithoutARequest() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("br.com.taltenia.gbapp_professor");
        assertEquals(new ComponentName("br.com.taltenia.gbapp_professor", LoginActivity.class.getName()),
                launch.getComponent());

        LoginActivity activity = openLogin();
        typeLogin("", "senha123");

        // The error set on the academy field is the only feedback for the empty value.
        assertNotNull(((EditText) activity.findViewById(R.id.et_login_academia)).getError());
        // A request would have shown its progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signInListsTheOpenClassesAndKeepsTheToken() throws Exception {
        signIn();

        RecyclerView classes = recycler(R.id.person_card);
        // The stub server's seed data yields three open classes.
        assertEquals(3, classes.getAdapter().getItemCount());
        assertTrue(texts(child(classes, 0)).contains("Kids"));
        // Fresh OAuth2Business objects read back what sign-in stored: the academy code typed and a
        // token with the "Bearer " prefix.
        assertEquals("1234", new OAuth2Business(main, false).getOAuth2().getCodEmpresa());
        assertTrue(new OAuth2Business(main, false).getOAuth2().get().startsWith("Bearer "));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        openLogin();
        typeLogin("1234", "errada");

        // The reply arrives after the typing returns, so the test polls until a toast appears
        // before comparing its text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Academia ou senha inválida", ShadowToast.getTextOfLatestToast());
        // No next activity was started, so the user stays on the sign-in screen.
        assertNull(shadowOf(login.get()).getNextStartedActivity());
    }
}
