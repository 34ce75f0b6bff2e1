/*
 * Drives the login screen against a server started on a fixed port before each test and stopped
 * after it. A test fills the screen's data-bound fields and clicks login. The request completes
 * off the main thread, so waitFor alternates idling the main looper with short sleeps until the
 * expected effect shows. Good credentials store login data and start home, a wrong password shows
 * the server's message in a bar, and empty fields only set errors.
 */
package com.solrorix.poultryfarmcollection.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.databinding.ActivityLoginBinding;
import com.solrorix.poultryfarmcollection.server.StandInServer;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandInServer server;
    private LoginActivity activity;
    private ActivityLoginBinding binding;

    @Before
    public void setUp() throws Exception {
        PreferenceUtils.preferenceUtils = null;
        // A server per test on the same port; tearDown stops it so the next test can bind that
        // port again.
        server = StandInServer.start(StandInServer.PORT);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The binding field is private, so it is read by reflection to reach the same edit texts
        // and button the activity uses.
        Field field = LoginActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        binding = (ActivityLoginBinding) field.get(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login(String username, String password) {
        binding.edtEmail.setText(username);
        binding.edtPassword.setText(password);
        binding.btnLogin.performClick();
    }

    /** Polls the main looper until the server's answer has been handled. */
    private void waitFor(Condition condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds; on timeout it simply returns, and the
        // assertions that follow fail instead.
        for (int i = 0; i < 250 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private interface Condition {
        boolean met();
    }

    @Test
    public void knownUserLogsInAndOpensHome() throws Exception {
        login("collector", "collect123");
        waitFor(new Condition() {
            @Override
            public boolean met() {
                // The stored login flag turning true marks the answer as handled; the assertions
                // below then check the rest of what was stored.
                return PreferenceUtils.getInstance().getLoginStatus();
            }
        });

        assertTrue(PreferenceUtils.getInstance().getLoginStatus());
        assertEquals(1, PreferenceUtils.getInstance().getUserId());
        assertEquals("U1", PreferenceUtils.getInstance().getUserCode());
        assertTrue(PreferenceUtils.getInstance().getLoginData().contains("collector"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        login("collector", "wrong");
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // A bar added to the content view becomes its last child, so a rise over the count taken
        // right after the click signals it appeared.
        final int before = content.getChildCount();
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return content.getChildCount() > before;
            }
        });

        // The newest child of the content view is the bar, and its first TextView holds the
        // message.
        View bar = content.getChildAt(content.getChildCount() - 1);
        TextView message = findText(bar);
        assertNotNull(message);
        assertEquals("Wrong password", message.getText().toString());
        // The failed login stores no status, starts no activity and keeps the screen open.
        assertFalse(PreferenceUtils.getInstance().getLoginStatus());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldsSetBothErrorsAndSendNothing() {
        login("", "");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.plz_enter_username), binding.edtEmail.getError().toString());
        assertEquals(activity.getString(R.string.plz_enter_password), binding.edtPassword.getError().toString());
        // the progress dialog shows only while a request is under way
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Searches depth first in child order, the view itself included, and returns the first
     * TextView found, or null when the subtree has none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
