/*
 * Exercises the transaction screen that records jalis from scale readings. Readings are pushed
 * into MainActivity's private handler as raw bytes, and bird counts are typed in. Add, edit,
 * remove and submit are then driven while the list, the totals row, the preference draft, the
 * SQLite rows and the shared CSV file are checked. setUp resets statics and the DbHelper singleton
 * and stores user U7, max bill id 41 and a remove password. It then opens the screen directly
 * through HomeFragment.gotoTransactionFragment with a bill under bill_data, so the bill starts
 * with no items.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.dbhelper.DbHelper;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransactionFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        PreferenceUtils.preferenceUtils = null;
        MainActivity.farmerManager = null;
        MainActivity.traderManager = null;
        MainActivity.billManager = null;
        MainActivity.billItemManager = null;
        MainActivity.supervisorManager = null;
        MainActivity.mReceiverService = null;
        Constant.WHICH_SCREEN = "";
        // Clearing DbHelper's private singleton gives this test its own database, so getBillById
        // sees only this test's rows.
        Field db = DbHelper.class.getDeclaredField("dbHelper");
        db.setAccessible(true);
        db.set(null, null);

        PreferenceUtils prefs = PreferenceUtils.getInstance();
        prefs.setLoginStatus(true);
        prefs.setUserId(7);
        prefs.setUserCode("U7");
        prefs.setMaxBillId(41);
        // Removing a row asks for this password, and the first test enters a wrong one before it.
        prefs.setRemoveJaliPassword("4321");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        BillData bill = new BillData();
        bill.setBillId("U7_42");
        bill.setUserId(7);
        bill.setFarmerName("Ramesh Patil");
        bill.setTraderName("Balaji Traders");
        bill.setStartTransaction("2024-05-01 08:00:00");
        Bundle args = new Bundle();
        args.putSerializable("bill_data", bill);
        // The home fragment is found by its class-name tag, and the bill is passed the same way
        // the start screen passes it.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        home.gotoTransactionFragment(args);
        idle();
    }

    /** Scale weights add one jali per load, none before the first reading; edit records its remark; remove needs the right password; totals follow. */
    @Test
    public void weighAddEditAndRemoveJalies() throws Exception {
        // birds entered before the scale has sent any reading: nothing is added
        ((EditText) activity.findViewById(R.id.edt_birds)).setText("5");
        // No reading has arrived yet, so add creates no row.
        click(R.id.btn_add);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.edt_birds)).setText("");

        scale("+012.50kg\r\n");
        // The reading is parsed and shown with three decimals: +012.50kg appears as 12.500.
        assertEquals("12.500", text(R.id.tv_scale_weight));
        click(R.id.btn_add);
        // With a weight but no birds, add flags edt_birds and adds nothing.
        assertNotNull(((EditText) activity.findViewById(R.id.edt_birds)).getError());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        addJali("+012.50kg\r\n", "5");
        click(R.id.btn_add);
        assertEquals("same load adds once", 1, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        addJali("+011.00kg\r\n", "5");
        // Two rows, 5 + 5 = 10 birds, 12.5 + 11 = 23.5 kg, and the average 23.5 / 10 = 2.350.
        assertTotals("2", "10", "23.500", "2.350");

        click(R.id.btn_edit);
        Dialog edit = ShadowDialog.getLatestDialog();
        // The edit dialog opens on serial 2, the last row added.
        assertEquals("2", ((TextView) edit.findViewById(R.id.edt_dialog_edittext1)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_dialog_edittext2)).setText("1");
        // btn_add_birds adds the typed 1 to the row's 5 birds. The item becomes 6 with a remark
        // naming both counts and isUpdated set to 1.
        edit.findViewById(R.id.btn_add_birds).performClick();
        edit.findViewById(R.id.btn_dialog_yes).performClick();
        idle();
        assertFalse(edit.isShowing());
        BillItemData edited = draft().getBillItems().get(1);
        assertEquals(6, edited.getBirds());
        assertEquals("Birds changed 5 to 6", edited.getRemark());
        assertEquals(1, edited.getIsUpdated());
        // The weight stays 23.5 while birds rise to 11, so the average is 23.5 / 11 = 2.136.
        assertTotals("2", "11", "23.500", "2.136");

        click(R.id.btn_remove);
        Dialog remove = ShadowDialog.getLatestDialog();
        ((EditText) remove.findViewById(R.id.edt_dialog_edittext1)).setText("1");
        // Confirming the serial to remove opens a second dialog for the password on top of this
        // one.
        remove.findViewById(R.id.btn_dialog_yes).performClick();
        idle();
        Dialog password = ShadowDialog.getLatestDialog();
        EditText passwordField = password.findViewById(R.id.edt_dialog_password);
        passwordField.setText("0000");
        password.findViewById(R.id.btn_dialog_yes).performClick();
        idle();
        // A wrong password sets an error and keeps the dialog open, and row 1 still has its 5
        // birds.
        assertNotNull(passwordField.getError());
        assertTrue(password.isShowing());
        assertEquals(5, draft().getBillItems().get(0).getBirds());

        passwordField.setText("4321");
        password.findViewById(R.id.btn_dialog_yes).performClick();
        idle();
        assertFalse(password.isShowing());
        assertFalse(remove.isShowing());
        // The removed row stays in the list with birds and weight zeroed and isDeleted set to 1,
        // so the serial count stays 2.
        BillItemData removed = draft().getBillItems().get(0);
        assertEquals(0, removed.getBirds());
        assertEquals(0, removed.getWeight(), 0);
        assertEquals(1, removed.getIsDeleted());
        // Only row 2 counts now: 6 birds, 11.000 kg, and 11 / 6 = 1.833.
        assertTotals("2", "6", "11.000", "1.833");
    }

    /** Submit saves bill and items in SQLite, clears the draft, goes home, and shares the CSV file. */
    @Test
    public void submitSavesBillAndSharesCsv() throws Exception {
        // Saving and sharing turned on with CSV as the file type make submit write the CSV file
        // and offer it through a share chooser.
        PreferenceUtils.getInstance().setSaveShareTransaction(true);
        PreferenceUtils.getInstance().setReportFileType(Constant.CSV);
        addJali("+012.50kg\r\n", "5");
        addJali("+011.00kg\r\n", "4");

        click(R.id.btn_submit);
        // Submit asks for confirmation first, and nothing is saved until yes is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes).performClick();
        idle();

        BillData saved = MainActivity.getBillManager(activity).getBillById("U7_42");
        assertNotNull(saved);
        // 5 + 4 = 9 birds and 12.5 + 11 = 23.5 kg across the two rows.
        assertEquals(9, saved.getTotalBirds());
        assertEquals(23.5, saved.getTotalWeight(), 0.0001);
        assertEquals("2024-05-01 08:00:00", saved.getStartTransaction());
        // The start time is kept from the bill passed in, and the end time is filled at submit.
        assertNotNull(saved.getEndTransaction());
        ArrayList<BillItemData> items = MainActivity.getBillItemManager(activity).getBillItemsById("U7_42");
        assertEquals(2, items.size());
        assertEquals(12.5, items.get(0).getWeight(), 0.0001);
        assertEquals(4, items.get(1).getBirds());
        assertNull(PreferenceUtils.getInstance().getBillData());
        // The draft is cleared, and the max bill id now holds 42, the number of the bill just
        // saved.
        assertEquals(42, PreferenceUtils.getInstance().getMaxBillId());
        assertEquals(HomeFragment.class.getName(), Constant.WHICH_SCREEN);

        // The file is named after the bill id and placed in the CSV subfolder of the app's storage
        // directory.
        File csv = new File(Utils.getStorageDirectory(Constant.CSV_SUB_FOLDER), "U7_42.csv");
        String content = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
        // Each row is serial, birds, weight and per-bird average: 12.5 / 5 = 2.500 and 11 / 4 =
        // 2.750, each ending in a newline.
        assertTrue(content, content.contains("1,5,12.500,2.500\n"));
        assertTrue(content, content.contains("2,4,11.000,2.750\n"));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent, whose stream is a content URI under the app's
        // provider authority pointing at the CSV file.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.solrorix.poultryfarmcollection.provider", uri.getAuthority());
        assertTrue(uri.toString(), uri.getPath().endsWith("/CSV/U7_42.csv"));
    }

    private void addJali(String reading, String birds) throws Exception {
        // A zero reading, then the load, so each call presents the scale emptied and loaded again.
        // It then types birds, clicks add, and asserts exactly one row was added.
        scale("+000.00kg\r\n");
        scale(reading);
        ((EditText) activity.findViewById(R.id.edt_birds)).setText(birds);
        int before = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
        click(R.id.btn_add);
        assertEquals(before + 1, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** A scale reading as the Bluetooth connection hands it to MainActivity's handler (message 2). */
    private void scale(String reading) throws Exception {
        // mHandler is private, so reflection fetches it. The message carries the byte count as
        // arg1, -1 as arg2 and the ASCII bytes as obj.
        Field field = MainActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        byte[] bytes = reading.getBytes(StandardCharsets.US_ASCII);
        ((Handler) field.get(activity)).obtainMessage(2, bytes.length, -1, bytes).sendToTarget();
        idle();
    }

    /**
     * Compares the displayed text, so the three-decimal formatting is checked along with the
     * values.
     */
    private void assertTotals(String slNo, String birds, String weight, String average) {
        assertEquals(slNo, text(R.id.tv_total_sl_no));
        assertEquals(birds, text(R.id.tv_total_birds));
        assertEquals(weight, text(R.id.tv_total_weight));
        // list rows carry a tv_av_weight too: read the one beside the totals
        View totals = (View) activity.findViewById(R.id.tv_total_weight).getParent();
        assertEquals(average, ((TextView) totals.findViewById(R.id.tv_av_weight)).getText().toString());
    }

    /**
     * The working bill the screen keeps as JSON in preferences. Edits and removals show up there
     * before any submit.
     */
    private static BillData draft() {
        return (BillData) Utils.getObjectFromJson(PreferenceUtils.getInstance().getBillData(), BillData.class);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs what is already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
