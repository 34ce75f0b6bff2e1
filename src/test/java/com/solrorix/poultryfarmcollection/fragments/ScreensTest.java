/*
 * Drives the real MainActivity under Robolectric through the home screen's settings, company
 * detail, profile, logout and exit flows. Assertions read views, the dialogs Robolectric records
 * as shown, and values stored through PreferenceUtils. setUp clears the static singletons and
 * managers that PreferenceUtils and MainActivity keep, stores a signed-in user, and only then
 * builds the activity, so no static left from another test carries its state in. The helpers wrap
 * each view action with a main-looper idle, so posted fragment transactions and dialogs have run
 * before anything is read.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.LoginActivity;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.pojo.LoginData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's tiles: Settings, Company detail, Profile, Logout, and Back on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private MainActivity activity;
    /**
     * Fetched right after the static is cleared, so it is the instance getInstance hands out to
     * the screens for the rest of the test, and assertions see what they stored.
     */
    private PreferenceUtils prefs;

    @Before
    public void setUp() {
        // Clearing the singleton makes getInstance build a fresh one. The manager and receiver
        // statics are nulled for the same reason, so MainActivity creates its own for this test.
        PreferenceUtils.preferenceUtils = null;
        MainActivity.farmerManager = null;
        MainActivity.traderManager = null;
        MainActivity.billManager = null;
        MainActivity.billItemManager = null;
        MainActivity.supervisorManager = null;
        MainActivity.mReceiverService = null;
        // Tests compare this with fragment class names, so it starts empty before any screen
        // records itself.
        Constant.WHICH_SCREEN = "";

        // The login data is stored as JSON, and profileShowsLoginDataAndLogoutClearsIt reads it
        // back on the profile screen one field at a time.
        LoginData login = new LoginData();
        login.setId("7");
        login.setUserCode("U7");
        login.setUsername("ravi");
        login.setFirstName("Ravi");
        login.setLastName("Kumar");
        login.setPhone("9876543210");
        login.setEmail("ravi@example.com");
        prefs = PreferenceUtils.getInstance();
        // The login status, user id and code are stored before the activity is built, so it starts
        // as for a signed-in user.
        prefs.setLoginStatus(true);
        prefs.setUserId(7);
        prefs.setUserCode("U7");
        prefs.setLoginData(Utils.getJsonFromObject(login));

        // setup() takes the activity through create, start, resume and visible. The idle
        // afterwards runs the home fragment's pending transaction.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** Runs posted work and lets a frame pass, so that views lay out (the spinner reports its selection then). */
    private static void idle() {
        // idleFor moves the paused main looper's clock on by 50 ms, which also runs work posted
        // with a short delay. A plain idle() would leave that work queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Fails unless the most recent dialog is showing and its tv_dialog_message equals the given
     * string resource. The dialog is returned so the caller can press its buttons.
     */
    private Dialog latestDialogSaying(int messageId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(messageId),
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        return dialog;
    }

    @Test
    public void settingsStoreTheirValuesAsTheyChange() {
        click(R.id.lnr_home_settings);
        // Starts unchecked, since the fresh preferences hold no auto synchronization value yet.
        assertFalse(((CompoundButton) activity.findViewById(R.id.sw_auto_synchronization)).isChecked());

        // performClick toggles each switch, and the asserts below show the new state is written to
        // preferences at once, with no save button involved.
        click(R.id.sw_auto_synchronization);
        click(R.id.sw_save_share_transaction);
        assertTrue(prefs.getAutoSynchronization());
        assertTrue(prefs.getSaveShareTransaction());

        ((Spinner) activity.findViewById(R.id.sp_report_file_type)).setSelection(Constant.CSV);
        // The selection listener fires only after the spinner lays out, so this idle is what makes
        // the file type get stored.
        idle();
        assertEquals(Constant.CSV, prefs.getReportFileType());

        // The reconnection time is stored on each edit; a cleared field falls back to the value it opened with.
        type(R.id.edt_reconnection_time, "15");
        assertEquals(15, prefs.getReconnectionTime());
        type(R.id.edt_reconnection_time, "");
        assertEquals(10, prefs.getReconnectionTime());

        // Opened again, the screen shows what was stored and keeps it.
        activity.onBackPressed();
        // Back pops settings to the home screen. The second tile click rebuilds the settings
        // views, so the checks below show what the screen loads from preferences.
        idle();
        click(R.id.lnr_home_settings);
        assertTrue(((CompoundButton) activity.findViewById(R.id.sw_auto_synchronization)).isChecked());
        assertTrue(((CompoundButton) activity.findViewById(R.id.sw_save_share_transaction)).isChecked());
        assertEquals(Constant.CSV, ((Spinner) activity.findViewById(R.id.sp_report_file_type)).getSelectedItemPosition());
        assertEquals(Constant.CSV, prefs.getReportFileType());
        assertTrue(prefs.getAutoSynchronization());
    }

    @Test
    public void companyDetailRejectsBadEmailAndSavesWithAdminPassword() {
        // Set before the save so that this same password is the one the update dialog accepts.
        prefs.setAppAdminPassword("adm456");
        click(R.id.lnr_home_settings);
        click(R.id.tv_settings_company_detail);
        // WHICH_SCREEN holds the current fragment's class name, and that is how these tests tell
        // which screen is showing.
        assertEquals(CompanyDetailFragment.class.getName(), Constant.WHICH_SCREEN);

        type(R.id.edt_company_name, "Green Farms");
        type(R.id.edt_company_email, "not-an-email");
        click(R.id.btn_save);
        // A malformed email becomes a field error and stops the save before any password dialog.
        // No dialog was shown, and the stored company name still has its earlier value.
        assertEquals(activity.getString(R.string.plz_enter_valid_company_email),
                ((EditText) activity.findViewById(R.id.edt_company_email)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("ACME POULTRY CO", prefs.getCompanyData().getCompanyName());

        type(R.id.edt_company_email, "office@greenfarms.example");
        type(R.id.edt_footer1, "Drive safe");
        click(R.id.btn_save);
        // Once the email is valid, save asks for the admin password before anything is stored.
        Dialog dialog = latestDialogSaying(R.string.to_update_enter_password);
        ((EditText) dialog.findViewById(R.id.edt_dialog_password)).setText("adm456");
        // Confirming with the matching password closes the dialog and writes both the company data
        // and the print footer.
        dialog.findViewById(R.id.btn_dialog_yes).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals("Green Farms", prefs.getCompanyData().getCompanyName());
        assertEquals("office@greenfarms.example", prefs.getCompanyData().getCompanyEmail());
        assertEquals("Drive safe", prefs.getPrintFooter1());
    }

    @Test
    public void profileShowsLoginDataAndLogoutClearsIt() {
        // Settings' user detail row opens the profile as well.
        click(R.id.lnr_home_settings);
        click(R.id.tv_settings_user_detail);
        assertEquals(ProfileFragment.class.getName(), Constant.WHICH_SCREEN);
        // One back pops the profile and the next pops settings, which leaves the home screen for
        // the profile tile.
        activity.onBackPressed();
        activity.onBackPressed();
        idle();

        click(R.id.lnr_home_profile);
        assertEquals("ravi", text(R.id.edt_username));
        assertEquals("U7", text(R.id.edt_usercode));
        assertEquals("Ravi", text(R.id.edt_first_name));
        assertEquals("Kumar", text(R.id.edt_last_name));
        assertEquals("9876543210", text(R.id.edt_phone_number));
        assertEquals("ravi@example.com", text(R.id.edt_email));

        // The header's back returns to the home screen without asking.
        activity.findViewById(R.id.toolbar).findViewById(R.id.iv_back).performClick();
        idle();
        // Unlike back on the home screen itself, the header's back shows no dialog, so the latest
        // dialog is still null.
        assertEquals(HomeFragment.class.getName(), Constant.WHICH_SCREEN);
        assertNull(ShadowDialog.getLatestDialog());

        // Logout asks first. Confirming clears the login status and data, resets the user id to -1
        // and the code to empty, starts LoginActivity and finishes this activity.
        click(R.id.lnr_home_logout);
        latestDialogSaying(R.string.logout_confirmation).findViewById(R.id.btn_dialog_yes).performClick();
        idle();

        assertFalse(prefs.getLoginStatus());
        assertNull(prefs.getLoginData());
        assertEquals(-1, prefs.getUserId());
        assertEquals("", prefs.getUserCode());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        // Back on the home screen opens the exit confirmation instead of finishing.
        activity.onBackPressed();
        idle();
        // Choosing No dismisses the question and leaves the activity running.
        latestDialogSaying(R.string.exit_confirmation).findViewById(R.id.btn_dialog_no).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idle();
        // Yes finishes the activity and starts an intent with the home category. Unlike logout,
        // the login status stays stored.
        latestDialogSaying(R.string.exit_confirmation).findViewById(R.id.btn_dialog_yes).performClick();
        idle();
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(prefs.getLoginStatus());
    }
}
