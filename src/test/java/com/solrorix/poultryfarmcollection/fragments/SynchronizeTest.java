/*
 * Runs the synchronize tile against a local HTTP server, started on a fixed port before each test
 * and stopped after it. It checks that masters come down, local bills go up and are marked, later
 * server edits arrive, and an unknown user is logged out with local bills deleted. ApiClient's
 * cached Retrofit is cleared first so requests go to this server. Replies come back off the main
 * thread, so waitFor polls a condition, idling the main looper and sleeping between checks, before
 * asserting it.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.LoginActivity;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.server.StandInServer;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.webservice.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SynchronizeTest {

    private StandInServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        PreferenceUtils.preferenceUtils = null;
        MainActivity.farmerManager = null;
        MainActivity.supervisorManager = null;
        MainActivity.traderManager = null;
        MainActivity.billManager = null;
        MainActivity.billItemManager = null;
        MainActivity.mReceiverService = null;
        Constant.WHICH_SCREEN = "";
        // ApiClient caches Retrofit in a private static. Clearing it makes the next request build
        // a client for this test's server instead of reusing an earlier one.
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        // Started before any activity exists, and stopped in tearDown so the port is free for the
        // next test.
        server = StandInServer.start(StandInServer.PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in the given user, keeps one unsynchronized bill of theirs and opens the home screen. */
    private void openHomeWithLocalBill(int userId, String userCode) {
        // Login status, id and code are stored before the activity is built, so synchronize runs
        // as this user.
        PreferenceUtils.getInstance().setLoginStatus(true);
        PreferenceUtils.getInstance().setUserId(userId);
        PreferenceUtils.getInstance().setUserCode(userCode);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        BillData bill = new BillData();
        // The id follows the user code plus number form, giving U1_5 for user U1, which the first
        // test expects the server to receive.
        bill.setBillId(userCode + "_5");
        bill.setUserId(userId);
        bill.setFarmerName("Ganesh Jadhav");
        // The totals match the single item below: one row, 10 birds, 21.5.
        bill.setTotalSerialNo(1);
        bill.setTotalBirds(10);
        bill.setTotalWeight(21.5);
        bill.setUpdated("2019-04-01 10:00:00");
        // The managers are obtained through MainActivity with the activity, so the bill and item
        // are written only after the activity is built.
        MainActivity.getBillManager(activity).addBill(bill);
        BillItemData item = new BillItemData();
        item.setBillId(bill.getBillId());
        item.setUserId(userId);
        item.setSlNo(1);
        item.setBirds(10);
        item.setWeight(21.5);
        MainActivity.getBillItemManager(activity).addBillItem(item);
    }

    private void synchronize() {
        // Only starts the work. Callers wait for the result with waitForMessages or waitFor.
        activity.findViewById(R.id.lnr_home_synchronize).performClick();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 300 checks 20 ms apart, about six seconds plus idling. The final assert turns a
        // timeout into a test failure.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /** Waits until the server's success message has been shown the given number of times. */
    private void waitForMessages(final int times) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An exact count lets the second synchronize be told apart from the first one,
                // whose message is still on screen.
                return count(activity.findViewById(R.id.fl_fragment_container), "Data synchronized successfully") == times;
            }
        });
    }

    /**
     * Counts matching TextViews in the whole subtree, the given view included.
     */
    private static int count(View view, String text) {
        int found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }

    @Test
    public void synchronizeBringsMastersSendsBillsAndLaterUpdates() throws Exception {
        openHomeWithLocalBill(1, "U1");

        synchronize();
        waitForMessages(1);

        // Master counts after the first synchronize, as the server returns them.
        assertEquals(3, MainActivity.getFarmerManager(activity).getCount());
        assertEquals(4, MainActivity.getSupervisorManager(activity).getCount());
        assertEquals(2, MainActivity.getTraderManager(activity).getCount());
        // The server recorded the posted bill and its one item, and locally the bill is now
        // flagged synchronized.
        assertEquals("U1_5", server.getBills().get(0).get("bill_id").getAsString());
        assertEquals(1, server.getBillItems().size());
        assertEquals(1, MainActivity.getBillManager(activity).getBillById("U1_5").getIsSynchronized());
        // The supervisor password also comes from the server's reply and is kept in preferences.
        assertEquals("sup1234", PreferenceUtils.getInstance().getSupervisorPassword());

        // a master row changed on the server comes down on the next synchronize
        server.updateMasterRow("farmers", 1, "farmer_name", "Ganesh J. Jadhav");
        synchronize();
        waitForMessages(2);
        // The changed row replaces the existing one instead of adding another, so the farmer count
        // stays 3.
        assertEquals("Ganesh J. Jadhav", MainActivity.getFarmerManager(activity).getFarmerById(1).getFarmerName());
        assertEquals(3, MainActivity.getFarmerManager(activity).getCount());

        // the last query of each manager (the upserts' exists checks, the reads) left no cursor open
        for (Object manager : new Object[]{MainActivity.getFarmerManager(activity), MainActivity.getSupervisorManager(activity),
                MainActivity.getTraderManager(activity), MainActivity.getBillManager(activity), MainActivity.getBillItemManager(activity)}) {
            // Each manager keeps its last Cursor in a private field named cursor, and reflection
            // reads it. A manager without that field would fail here with NoSuchFieldException.
            Field field = manager.getClass().getDeclaredField("cursor");
            field.setAccessible(true);
            Cursor cursor = (Cursor) field.get(manager);
            assertTrue(manager.getClass().getSimpleName(), cursor == null || cursor.isClosed());
        }
    }

    @Test
    public void unknownUserIsLoggedOutAndLosesBills() throws Exception {
        // User 99 is one the server rejects, which leads to the alert and logout below.
        openHomeWithLocalBill(99, "U99");

        synchronize();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the latest dialog is a showing AlertDialog, the type the rejection
                // alert is built as.
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // android.R.id.message is the platform view where an AlertDialog shows its message.
        assertEquals(activity.getString(R.string.plz_contact_admin_try_again),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Confirming the alert deletes every local bill and bill item and starts LoginActivity.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, MainActivity.getBillManager(activity).getCount());
        assertEquals(0, MainActivity.getBillItemManager(activity).getCount());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
