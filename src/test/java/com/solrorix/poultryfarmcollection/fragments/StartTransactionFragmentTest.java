/*
 * Tests the start transaction screen reached from the home tile. The screen refuses to open until
 * master data exists, and a farmer suggestion fills the related fields. Submit validates every
 * field and then opens TransactionFragment with a new or resumed bill. setUp resets the statics,
 * including DbHelper's private singleton, which is cleared by reflection so each test gets its own
 * database. It then stores user U7 with max bill id 41, from which the next bill number is
 * derived. seedMasters writes one row of each master through MainActivity's managers. openedBill
 * reads back the BillData handed to the transaction screen.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.dbhelper.DbHelper;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.pojo.FarmerData;
import com.solrorix.poultryfarmcollection.pojo.SupervisorData;
import com.solrorix.poultryfarmcollection.pojo.TraderData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTransactionFragmentTest {

    /**
     * FIELDS and VALUES are parallel: VALUES[i] goes into FIELDS[i], and the resume test checks
     * the form in the same order. Both arrays must keep the same length and order.
     */
    private static final int[] FIELDS = {R.id.actv_trader_name, R.id.actv_trader_code, R.id.actv_lifting_supervisor,
            R.id.actv_lifting_supervisor_code, R.id.actv_vehicle_supervisor, R.id.actv_vehicle_supervisor_code,
            R.id.actv_farmer, R.id.actv_farmer_code, R.id.actv_village, R.id.actv_area, R.id.actv_division,
            R.id.edt_vehicle_no, R.id.edt_driver, R.id.edt_machine_serial_no};
    private static final String[] VALUES = {"Balaji Traders", "T1", "Sunil", "S1", "Vijay", "S2", "Ramesh Patil",
            "F12", "Shirur", "Pune", "North", "MH12AB1234", "Raju", "M-9"};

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
        // DbHelper holds its instance in a private static field. Clearing it makes the managers
        // built in this test get a new helper instead of one from an earlier test.
        Field db = DbHelper.class.getDeclaredField("dbHelper");
        db.setAccessible(true);
        db.set(null, null);

        PreferenceUtils prefs = PreferenceUtils.getInstance();
        prefs.setLoginStatus(true);
        prefs.setUserId(7);
        prefs.setUserCode("U7");
        // The next bill number is max plus one, prefixed by the user code: 41 gives U7_42.
        prefs.setMaxBillId(41);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** Before any synchronize the tile stays on the home screen with the plz_synchronize_data snackbar. */
    @Test
    public void tileWithoutSynchronizedMastersAsksToSynchronize() {
        // With no masters, the form is never added, so actv_farmer is absent from the view tree.
        click(R.id.lnr_home_start_transaction);
        assertNull(activity.findViewById(R.id.actv_farmer));
        // The search starts from the decor view so the snackbar's text is found wherever it is
        // attached.
        assertTrue("plz_synchronize_data snackbar shown",
                hasText(activity.getWindow().getDecorView(), activity.getString(R.string.plz_synchronize_data)));
    }

    /** After a synchronize a farmer suggestion fills the farmer fields; submit checks every field, then opens the transaction. */
    @Test
    public void farmerSuggestionEmptySubmitAndFullSubmit() {
        // Masters must be in SQLite before the tile click, or the screen would ask to synchronize
        // as in the test above.
        seedMasters();
        click(R.id.lnr_home_start_transaction);

        AutoCompleteTextView farmer = activity.findViewById(R.id.actv_farmer);
        // Focus and text come first so the adapter filters on the typed prefix. showDropDown is
        // called only if filtering did not already open the popup, because setListSelection needs
        // a shown popup.
        farmer.requestFocus();
        farmer.setText("Ram");
        idle();
        if (!farmer.isPopupShowing()) farmer.showDropDown();
        idle();
        // Row 0 is the single seeded farmer. performCompletion fires the item handler that copies
        // the farmer's code, village, area and division into their fields.
        farmer.setListSelection(0);
        farmer.performCompletion();
        idle();
        assertEquals("Ramesh Patil", text(R.id.actv_farmer));
        assertEquals("F12", text(R.id.actv_farmer_code));
        assertEquals("Shirur", text(R.id.actv_village));
        assertEquals("Pune", text(R.id.actv_area));
        assertEquals("North", text(R.id.actv_division));

        // Clearing the fields the suggestion filled leaves every entry of FIELDS empty, so submit
        // has something to flag on each.
        for (int id : new int[]{R.id.actv_farmer, R.id.actv_farmer_code, R.id.actv_village, R.id.actv_area, R.id.actv_division}) {
            ((TextView) activity.findViewById(id)).setText("");
        }
        click(R.id.btn_submit);
        for (int id : FIELDS) {
            // Every field carries its own error, which shows validation checks all fields rather
            // than stopping at the first empty one.
            assertNotNull("error on " + activity.getResources().getResourceEntryName(id),
                    ((TextView) activity.findViewById(id)).getError());
        }
        // A failed submit stores no draft bill.
        assertNull(PreferenceUtils.getInstance().getBillData());

        for (int i = 0; i < FIELDS.length; i++) ((EditText) activity.findViewById(FIELDS[i])).setText(VALUES[i]);
        click(R.id.btn_submit);

        BillData bill = openedBill();
        // U7_42 is user code U7 plus the max bill id 41 plus one.
        assertEquals("U7_42", bill.getBillId());
        assertEquals(7, bill.getUserId());
        assertEquals("Ramesh Patil", bill.getFarmerName());
        assertEquals("MH12AB1234", bill.getVehicleNo());
        // L3 exists only on the seeded farmer record and is never typed on the form, so it reaches
        // the bill from that master row.
        assertEquals("L3", bill.getLine());
        assertNotNull(bill.getStartTransaction());
        // The opened bill is also kept as a JSON draft in preferences, with the same id.
        BillData draft = (BillData) Utils.getObjectFromJson(PreferenceUtils.getInstance().getBillData(), BillData.class);
        assertEquals("U7_42", draft.getBillId());
    }

    /** A kept draft is offered for resume; its id already saved in SQLite is renumbered, items with it. */
    @Test
    public void draftIsResumedAndAClashingBillIdRenumbered() {
        seedMasters();
        // A bill already saved as U7_42 takes the number the counter would give next, so the
        // resumed draft has to be numbered past it.
        BillData saved = new BillData();
        saved.setBillId("U7_42");
        saved.setUserId(7);
        // The insert must succeed, since the clash below depends on this row being in SQLite.
        assertTrue(MainActivity.getBillManager(activity).addBill(saved) > 0);

        BillData draft = new BillData();
        String[] values = VALUES;
        draft.setTraderName(values[0]); draft.setTraderCode(values[1]);
        draft.setLiftingSupervisor(values[2]); draft.setLiftingSupervisorCode(values[3]);
        draft.setVehicleSupervisor(values[4]); draft.setVehicleSupervisorCode(values[5]);
        draft.setFarmerName(values[6]); draft.setFarmerCode(values[7]); draft.setVillage(values[8]);
        draft.setArea(values[9]); draft.setDivision(values[10]);
        draft.setVehicleNo(values[11]); draft.setDriverName(values[12]); draft.setMachineSerialNo(values[13]);
        // The draft's start time must come through resume and submit unchanged, as asserted at the
        // end.
        draft.setStartTransaction("2024-05-01 08:00:00");
        BillItemData item = new BillItemData();
        item.setBillId("U7_42");
        item.setSlNo(1);
        draft.getBillItems().add(item);
        // Stored as JSON in preferences, the same form the screen uses for its own draft.
        PreferenceUtils.getInstance().setBillData(Utils.getJsonFromObject(draft));

        click(R.id.lnr_home_start_transaction);
        // With a draft stored, the tile asks whether to resume it, and the positive button fills
        // the form from the draft.
        AlertDialog resume = (AlertDialog) ShadowDialog.getLatestDialog();
        resume.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        for (int i = 0; i < FIELDS.length; i++) assertEquals(values[i], text(FIELDS[i]));

        click(R.id.btn_submit);
        BillData bill = openedBill();
        // 41 + 1 gives U7_42, which is taken, so the bill becomes U7_43, and its item's bill id
        // changes with it. The stored max bill id afterwards reads 42.
        assertEquals("U7_43", bill.getBillId());
        assertEquals("U7_43", bill.getBillItems().get(0).getBillId());
        assertEquals("2024-05-01 08:00:00", bill.getStartTransaction());
        assertEquals(42, PreferenceUtils.getInstance().getMaxBillId());
    }

    /**
     * Writes one farmer, one supervisor and one trader, which is enough for the tile to open the
     * form instead of asking to synchronize.
     */
    private void seedMasters() {
        FarmerData farmer = new FarmerData();
        farmer.setId(1); farmer.setFarmerName("Ramesh Patil"); farmer.setFarmerCode("F12");
        farmer.setFarmerVillage("Shirur"); farmer.setFarmerArea("Pune"); farmer.setFarmerDivision("North");
        farmer.setFarmerPhone("9000000001"); farmer.setFarmerLine("L3"); farmer.setStatus(1);
        farmer.setUpdated("2024-01-01 10:00:00");
        MainActivity.getFarmerManager(activity).addFarmers(Collections.singletonList(farmer));
        SupervisorData supervisor = new SupervisorData();
        supervisor.setId(1); supervisor.setSupervisorName("Sunil"); supervisor.setSupervisorCode("S1");
        supervisor.setSupervisorRole(1); supervisor.setSupervisorPhone("9000000002"); supervisor.setStatus(1);
        MainActivity.getSupervisorManager(activity).addSupervisors(Collections.singletonList(supervisor));
        TraderData trader = new TraderData();
        trader.setId(1); trader.setTraderName("Balaji Traders"); trader.setTraderCode("T1"); trader.setStatus(1);
        MainActivity.getTraderManager(activity).addTraders(Collections.singletonList(trader));
    }

    /**
     * Idles first so the fragment transaction started by submit has run. It finds the transaction
     * screen by its class-name tag, requires it resumed, and returns the bill passed under
     * bill_data.
     */
    private BillData openedBill() {
        idle();
        TransactionFragment transaction = (TransactionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TransactionFragment.class.getName());
        assertNotNull("transaction screen opened", transaction);
        assertTrue(transaction.isResumed());
        return (BillData) transaction.getArguments().getSerializable("bill_data");
    }

    /**
     * Depth-first search of the tree for a TextView whose text equals the string. contentEquals
     * compares against the CharSequence directly, so styled text matches too.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs only what is already due on the main looper and does not move its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
