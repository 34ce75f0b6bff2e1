/*
 * Exercises the history screen over a database seeded in setUp with three bills of two items each,
 * two of them for the logged-in user 7 and one for user 8. Each test opens history from the home
 * screen and reads the list rows keyed by bill number. It then deletes through a supervisor
 * password dialog and checks both the screen and the rows stored through the bill and bill item
 * managers. A synchronized bill is only marked deleted and unsynchronized, a never synchronized
 * one is removed with its items, and delete all marks every listed bill and item.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.App;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.dbhelper.BillManager;
import com.solrorix.poultryfarmcollection.dbhelper.DbHelper;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** History: the saved bills, a bill's detail and totals, deleting one bill and deleting all. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // These statics outlive a single test, so all of them are cleared here; otherwise a cached
        // manager or helper could keep the previous test's database.
        PreferenceUtils.preferenceUtils = null;
        MainActivity.farmerManager = null;
        MainActivity.traderManager = null;
        MainActivity.billManager = null;
        MainActivity.billItemManager = null;
        MainActivity.supervisorManager = null;
        MainActivity.mReceiverService = null;
        Constant.WHICH_SCREEN = "";
        // The helper's singleton field is private, so it is reset by reflection.
        Field db = DbHelper.class.getDeclaredField("dbHelper");
        db.setAccessible(true);
        db.set(null, null);

        // User 7 is logged in, so only bills with user id 7 should list; sup123 is the supervisor
        // password the delete dialogs are checked against.
        PreferenceUtils.getInstance().setLoginStatus(true);
        PreferenceUtils.getInstance().setUserId(7);
        PreferenceUtils.getInstance().setUserCode("U7");
        PreferenceUtils.getInstance().setSupervisorPassword("sup123");

        // Two saved bills of the user: U7_1 synchronized, U7_2 not yet; U8_1 is another user's.
        saveBill("U7_1", 7, 1, "Ramesh", 12.5, 13.0);
        saveBill("U7_2", 7, 0, "Suresh", 10.0, 11.25);
        saveBill("U8_1", 8, 1, "Mahesh", 9.0, 9.0);

        // The activity is built only after the data is saved, so history reads the seeded rows
        // when it opens.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.lnr_home_history).performClick();
        idle();
    }

    /**
     * Saves one bill with two items of 10 birds each. For weights 12.5 and 13.0 the bill gets
     * total weight 25.5, 20 birds and average 25.5 / 20 = 1.275, and the items get averages 1.25
     * and 1.3.
     */
    private static void saveBill(String billId, int userId, int synchronizedFlag, String farmer, double w1, double w2) {
        BillManager bills = MainActivity.getBillManager(App.getAppContext());
        BillData bill = new BillData();
        bill.setBillId(billId);
        bill.setUserId(userId);
        bill.setFarmerName(farmer);
        bill.setTraderName("Trader A");
        bill.setTotalSerialNo(2);
        bill.setTotalBirds(20);
        bill.setTotalWeight(w1 + w2);
        bill.setAvgWeight((w1 + w2) / 20);
        bill.setIsSynchronized(synchronizedFlag);
        bill.setCreated("2024-05-01 10:30:00");
        bill.setUpdated("2024-05-01 10:30:00");
        bills.addBill(bill);
        double[] weights = {w1, w2};
        for (int i = 0; i < 2; i++) {
            BillItemData item = new BillItemData();
            item.setBillId(billId);
            item.setUserId(userId);
            item.setSlNo(i + 1);
            item.setBirds(10);
            item.setWeight(weights[i]);
            item.setAvgWeight(weights[i] / 10);
            // Item i is stamped 10:0i:00, so the two items get 10:00:00 and 10:01:00, both before
            // the bill's 10:30:00.
            item.setCreated("2024-05-01 10:0" + i + ":00");
            MainActivity.getBillItemManager(App.getAppContext()).addBillItem(item);
        }
    }

    /** Runs posted work and lets a frame pass, so that the lists lay out. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The history list's rows, by the bill number each shows. */
    private Map<String, View> rows() {
        Map<String, View> rows = new HashMap<>();
        // Reads only the children the RecyclerView has laid out, so the map stays empty until a
        // frame has passed; a repeated bill number would keep only the last row.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++)
            rows.put(((TextView) list.getChildAt(i).findViewById(R.id.tv_bill_no)).getText().toString(), list.getChildAt(i));
        return rows;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the activity shows a view with this text, such as a snackbar's message. */
    private static boolean shows(View view, String text) {
        // Searches depth first and returns true at the first TextView whose whole text equals the
        // given one.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** Types the password into the latest password dialog and presses its submit button. */
    private Dialog submitPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog has already been dismissed, rather than typing into a
        // closed dialog.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_dialog_password)).setText(password);
        dialog.findViewById(R.id.btn_dialog_yes).performClick();
        idle();
        return dialog;
    }

    @Test
    public void historyListsBillsAndDetailDeletesWithSupervisorPassword() {
        // U8_1 belongs to user 8, so the list holds only the two bills of user 7.
        assertEquals(new HashSet<>(Arrays.asList("U7_1", "U7_2")), rows().keySet());
        // The row shows the stored total 12.5 + 13.0 = 25.5 with three decimals.
        assertEquals("25.500", ((TextView) rows().get("U7_1").findViewById(R.id.tv_weight)).getText().toString());

        // Opening the synchronized bill shows its details and totals.
        rows().get("U7_1").performClick();
        idle();
        assertEquals("U7_1", text(R.id.tv_bill_no));
        assertEquals("Ramesh", text(R.id.tv_farmer));
        assertEquals("2", text(R.id.tv_total_sl_no_final));
        assertEquals("20", text(R.id.tv_total_birds_final));
        assertEquals("25.500", text(R.id.tv_total_weight_final));
        // The average is 25.5 over 20 birds, which gives 1.275, and the 2 above is the total
        // serial number set on the bill.
        assertEquals("1.275", text(R.id.tv_av_weight_final));
        // The 30 matches the gap from the first item's 10:00:00 to the bill's 10:30:00.
        assertEquals("30 " + activity.getString(R.string.minutes), text(R.id.tv_loading_time));

        // A wrong supervisor password keeps the dialog open with an error and changes nothing.
        activity.findViewById(R.id.btn_delete).performClick();
        idle();
        Dialog dialog = submitPassword("wrong");
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.invalid_password),
                ((EditText) dialog.findViewById(R.id.edt_dialog_password)).getError().toString());
        BillData stored = MainActivity.getBillManager(activity).getBillById("U7_1");
        // The flags are read from the database rather than the screen, which shows that the wrong
        // password wrote nothing.
        assertEquals(0, stored.getIsDeleted());
        assertEquals(1, stored.getIsSynchronized());

        // The right one soft-deletes the synchronized bill so the next synchronize sends the deletion.
        submitPassword("sup123");
        // The same dialog object, now closed after the right password.
        assertFalse(dialog.isShowing());
        stored = MainActivity.getBillManager(activity).getBillById("U7_1");
        assertEquals(1, stored.getIsDeleted());
        // Marked deleted and reset to unsynchronized, the bill stays in the table instead of being
        // removed.
        assertEquals(0, stored.getIsSynchronized());
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.record_deleted_successfully)));

        // Back on the history list, which no longer shows it.
        assertEquals(HistoryFragment.class.getName(), Constant.WHICH_SCREEN);
        // Constant.WHICH_SCREEN holds the history fragment's class name again, and the list now
        // has only U7_2.
        assertEquals(Collections.singleton("U7_2"), rows().keySet());

        // A bill never synchronized is removed outright, with its items.
        rows().get("U7_2").performClick();
        idle();
        activity.findViewById(R.id.btn_delete).performClick();
        idle();
        submitPassword("sup123");
        // A removed bill makes getBillById return null, and its item list comes back empty rather
        // than null.
        assertNull(MainActivity.getBillManager(activity).getBillById("U7_2"));
        assertTrue(MainActivity.getBillItemManager(activity).getBillItemsById("U7_2").isEmpty());
        assertTrue(rows().isEmpty());
    }

    @Test
    public void deleteAllSoftDeletesTheListedBills() {
        assertEquals(2, rows().size());
        // The delete all action sits in the toolbar and is visible while history is shown.
        View deleteAll = activity.findViewById(R.id.toolbar).findViewById(R.id.tv_delete_all);
        assertEquals(View.VISIBLE, deleteAll.getVisibility());

        deleteAll.performClick();
        idle();
        assertEquals(activity.getString(R.string.clear_history_password),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        submitPassword("sup123");

        // Both listed bills and each of their items are marked deleted, and the bills stay stored,
        // since getBillById still finds them.
        for (String billId : new String[]{"U7_1", "U7_2"}) {
            BillData stored = MainActivity.getBillManager(activity).getBillById(billId);
            assertNotNull(stored);
            assertEquals(1, stored.getIsDeleted());
            assertEquals(0, stored.getIsSynchronized());
            for (BillItemData item : MainActivity.getBillItemManager(activity).getBillItemsById(billId))
                assertEquals(1, item.getIsDeleted());
        }
        assertTrue(rows().isEmpty());
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.record_deleted_successfully)));
        // The user's bill query leaves out bills marked deleted, so it now comes back empty.
        assertTrue(MainActivity.getBillManager(activity).getAllBillsByUser().isEmpty());
        // Delete all leaves another user's bill untouched.
        assertEquals(0, MainActivity.getBillManager(activity).getBillById("U8_1").getIsDeleted());
    }
}
