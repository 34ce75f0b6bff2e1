/*
 * Tests the device registration screen. On a fresh install the serial key field fills from the
 * system's Android ID only once a granted phone state permission result reaches the activity.
 * Pressing Register with an empty licence key shows nothing. A wrong key raises an alert, keeps
 * the device unregistered and starts no other screen.
 */
package com.solrorix.poultryfarmcollection.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LicenceActivityTest {

    @Before
    public void setUp() {
        // Clears the cached preferences so each test starts with no stored licence status.
        PreferenceUtils.preferenceUtils = null;
    }

    /** On a fresh install the serial key is filled once the phone state permission is granted. */
    @Test
    public void grantedPermissionFillsSerialKey() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        LicenceActivity activity = Robolectric.buildActivity(LicenceActivity.class).setup().get();
        EditText serialKey = activity.findViewById(R.id.edt_serial_key);
        // The permission is not yet granted here, and the field stays empty after startup.
        assertEquals("", serialKey.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The shadow grant alone does not call back into the activity, so the permission result is
        // delivered by hand, as the system would after its dialog.
        activity.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("a1b2c3d4e5f60718", serialKey.getText().toString());
    }

    /** An empty key does nothing; a wrong one shows the invalid key alert and keeps the device unregistered. */
    @Test
    public void wrongOrEmptyKeyLeavesDeviceUnregistered() {
        // The permission is granted before the activity starts, so this test begins in the state
        // the first test reaches only after the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LicenceActivity activity = Robolectric.buildActivity(LicenceActivity.class).setup().get();
        EditText licenceKey = activity.findViewById(R.id.edt_licence_key);

        activity.findViewById(R.id.btn_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The main looper has been idled, so any dialog posted by the click would already be
        // recorded; none is.
        assertNull(ShadowDialog.getLatestDialog());

        licenceKey.setText("ABCD-1234");
        activity.findViewById(R.id.btn_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog is cast to the support AlertDialog, and its message is read from the
        // framework's android.R.id.message view.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.invalid_licence_key),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertFalse(PreferenceUtils.getInstance().getLicenceStatus());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
