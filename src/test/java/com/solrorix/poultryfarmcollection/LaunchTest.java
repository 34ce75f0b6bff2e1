/*
 * Checks the first-run path from the app's launcher entry. It finds the launcher activity through
 * the package manager rather than by name and starts it with no licence stored. It then follows
 * the intent that activity fires to the licence screen, where pressing Skip leads to login.
 */
package com.solrorix.poultryfarmcollection;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.activity.LicenceActivity;
import com.solrorix.poultryfarmcollection.activity.LoginActivity;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        // Dropping the cached preferences instance makes the next getInstance build a fresh one,
        // so no licence status carries over from an earlier test.
        PreferenceUtils.preferenceUtils = null;
    }

    /** The manifest's launcher on an unregistered device shows the licence screen; Skip opens login. */
    @Test
    public void launcherShowsLicenceScreenAndSkipOpensLogin() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one activity of this package answers MAIN with LAUNCHER, and that class is then
        // loaded by its name.
        assertEquals(1, launchers.size());
        Class<?> launcher = Class.forName(launchers.get(0).activityInfo.name);

        android.app.Activity splash = Robolectric.buildActivity((Class<android.app.Activity>) launcher).setup().get();
        // setup drives the launcher through creation and resume; the intent it started there is
        // read back from the shadow without running the target.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LicenceActivity.class.getName(), next.getComponent().getClassName());

        LicenceActivity licence = Robolectric.buildActivity(LicenceActivity.class, next).setup().get();
        TextView header = licence.findViewById(R.id.toolbar).findViewById(R.id.tv_header);
        assertEquals(licence.getString(R.string.register_your_device), header.getText().toString());

        licence.findViewById(R.id.btn_skip).performClick();
        // Skipping must leave the device marked as not licensed.
        assertFalse(PreferenceUtils.getInstance().getLicenceStatus());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(licence).getNextStartedActivity().getComponent().getClassName());
    }
}
