/*
 * Collects the header of a bill before its transaction screen opens: trader, lifting and vehicle
 * supervisors, the farmer with village, area and division, and the vehicle number, driver and
 * machine serial. Each lookup is a pair of autocomplete fields, one for name and one for code, and
 * picking a suggestion in either fills both. For a farmer, the pick also fills the location
 * fields; for a vehicle supervisor, it also fills the phone. On submit, the form is validated and
 * the bill gets an id of the form userCode_number. Its items are re-pointed to that id, and the
 * bill is stored as JSON in preferences and handed to the transaction fragment in a bundle.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.adapters.FarmerAutoCompleteAdapter;
import com.solrorix.poultryfarmcollection.adapters.SupervisorAutoCompleteAdapter;
import com.solrorix.poultryfarmcollection.adapters.TraderAutoCompleteAdapter;
import com.solrorix.poultryfarmcollection.databinding.FragmentStartTransactionBinding;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.pojo.FarmerData;
import com.solrorix.poultryfarmcollection.pojo.SupervisorData;
import com.solrorix.poultryfarmcollection.pojo.TraderData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import java.util.Calendar;

public class StartTransactionFragment  extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Inflated in onCreateView, so every method that reads views through it runs only after the
     * view exists.
     */
    private FragmentStartTransactionBinding binding;

    /**
     * Stays null for a new bill until the first valid submit; reusing a passed-in bill keeps its
     * start time and bill items across the edit.
     */
    private BillData billData;

    /**
     * Last farmer picked from a dropdown; submit reads only its line from it, so a farmer only
     * typed or prefilled leaves this null and the line becomes an empty string.
     */
    private FarmerData farmerData;
    /**
     * Name and code fields each get their own adapter of the same class, so onItemClick handles a
     * pick from either field the same way.
     */
    private FarmerAutoCompleteAdapter farmerNameAdapter;
    private FarmerAutoCompleteAdapter farmerCodeAdapter;

    private TraderData traderData;
    private TraderAutoCompleteAdapter traderNameAdapter;
    private TraderAutoCompleteAdapter traderCodeAdapter;

    /**
     * Lifting and vehicle supervisors share one data and adapter class; the supervisor type given
     * to each adapter is what keeps the two pairs apart.
     */
    private SupervisorData liftingSupervisorData;
    private SupervisorAutoCompleteAdapter liftingSupervisorNameAdapter;
    private SupervisorAutoCompleteAdapter liftingSupervisorCodeAdapter;

    private SupervisorData vehicleSupervisorData;
    private SupervisorAutoCompleteAdapter vehicleSupervisorNameAdapter;
    private SupervisorAutoCompleteAdapter vehicleSupervisorCodeAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When a bill is passed under EXTRA_BILL_DATA, the form is prefilled from it in initializeData
        // and it is updated on submit. Without one, a new bill is created at submit.
        if (getArguments()!=null && getArguments().containsKey(Constant.EXTRA_BILL_DATA)) {
            billData = (BillData) getArguments().getSerializable(Constant.EXTRA_BILL_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_start_transaction, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Written on every view creation, including a return from the back stack, so the static
        // always holds the class of the screen whose view was built last.
        Constant.WHICH_SCREEN = getClass().getName();

        setTitleOnHeader(getString(R.string.start_transaction));
        showBackOnHeader();

        // Actions are wired before data, so listeners are already in place when the adapters are
        // attached and an edited bill's text is prefilled.
        initializeActions();
        initializeData();
    }

    private void initializeActions() {
        try {
            // AllCaps also applies to text set in code, so a prefilled vehicle number is
            // upper-cased too.
            binding.edtVehicleNo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            // All eight autocomplete fields share one listener; onItemClick tells them apart by
            // adapter class and supervisor type, not by which view fired.
            binding.actvTraderName.setOnItemClickListener(this);
            binding.actvTraderCode.setOnItemClickListener(this);

            binding.actvLiftingSupervisor.setOnItemClickListener(this);
            binding.actvLiftingSupervisorCode.setOnItemClickListener(this);

            binding.actvVehicleSupervisor.setOnItemClickListener(this);
            binding.actvVehicleSupervisorCode.setOnItemClickListener(this);

            binding.actvFarmer.setOnItemClickListener(this);
            binding.actvFarmerCode.setOnItemClickListener(this);

            // Submit is the only click this fragment handles; onClick dispatches on the view id.
            binding.btnSubmit.setOnClickListener(this);
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void initializeData() {
        try {
            traderNameAdapter = new TraderAutoCompleteAdapter(getMainActivity());
            binding.actvTraderName.setAdapter(traderNameAdapter);
            // A threshold of 1 shows suggestions after the first typed character.
            binding.actvTraderName.setThreshold(1);

            traderCodeAdapter = new TraderAutoCompleteAdapter(getMainActivity());
            binding.actvTraderCode.setAdapter(traderCodeAdapter);
            binding.actvTraderCode.setThreshold(1);

            liftingSupervisorNameAdapter = new SupervisorAutoCompleteAdapter(getMainActivity(), Constant.LIFTING_SUPERVISOR);
            binding.actvLiftingSupervisor.setAdapter(liftingSupervisorNameAdapter);
            binding.actvLiftingSupervisor.setThreshold(1);

            liftingSupervisorCodeAdapter = new SupervisorAutoCompleteAdapter(getMainActivity(), Constant.LIFTING_SUPERVISOR);
            binding.actvLiftingSupervisorCode.setAdapter(liftingSupervisorCodeAdapter);
            binding.actvLiftingSupervisorCode.setThreshold(1);

            vehicleSupervisorNameAdapter = new SupervisorAutoCompleteAdapter(getMainActivity(), Constant.VEHICLE_SUPERVISOR);
            binding.actvVehicleSupervisor.setAdapter(vehicleSupervisorNameAdapter);
            binding.actvVehicleSupervisor.setThreshold(1);

            vehicleSupervisorCodeAdapter = new SupervisorAutoCompleteAdapter(getMainActivity(), Constant.VEHICLE_SUPERVISOR);
            binding.actvVehicleSupervisorCode.setAdapter(vehicleSupervisorCodeAdapter);
            binding.actvVehicleSupervisorCode.setThreshold(1);

            farmerNameAdapter = new FarmerAutoCompleteAdapter(getMainActivity());
            binding.actvFarmer.setAdapter(farmerNameAdapter);
            binding.actvFarmer.setThreshold(1);

            farmerCodeAdapter = new FarmerAutoCompleteAdapter(getMainActivity());
            binding.actvFarmerCode.setAdapter(farmerCodeAdapter);
            binding.actvFarmerCode.setThreshold(1);

            // Prefill sets text only, without the trader, supervisor or farmer objects a dropdown
            // pick stores. Village, area and division are restored from the bill, not derived from
            // a farmer.
            if (billData!=null) {
                binding.edtVehicleNo.setText(billData.getVehicleNo());
                binding.edtDriver.setText(billData.getDriverName());

                binding.actvFarmerCode.setText(billData.getFarmerCode());
                binding.actvFarmer.setText(billData.getFarmerName());
                binding.actvVillage.setText(billData.getVillage());

                binding.actvTraderCode.setText(billData.getTraderCode());
                binding.actvTraderName.setText(billData.getTraderName());

                binding.actvLiftingSupervisorCode.setText(billData.getLiftingSupervisorCode());
                binding.actvLiftingSupervisor.setText(billData.getLiftingSupervisor());

                binding.actvVehicleSupervisorCode.setText(billData.getVehicleSupervisorCode());
                binding.edtVehicleSupervisorPhone.setText(billData.getVehicleSupervisorPhone());
                binding.actvVehicleSupervisor.setText(billData.getVehicleSupervisor());

                binding.actvArea.setText(billData.getArea());
                binding.actvDivision.setText(billData.getDivision());
                binding.edtMachineSerialNo.setText(billData.getMachineSerialNo());
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Only btn_submit is handled; any other id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                try {
                    if (validateData()) {
                        // Editing reuses the passed bill object, so fields not set below, such as
                        // the start time and items, survive.
                        if (billData==null) billData = new BillData();

                        // Example: if the stored maximum is 41 and the user code is U7, the
                        // candidate id is U7_42. The stored maximum is not advanced here, so
                        // repeated submits produce the same candidate until the collision check
                        // below resyncs it.
                        int newBillId = PreferenceUtils.getInstance().getMaxBillId()+1;

                        // The id is reassigned on every submit, even for a bill passed in for
                        // editing; the collision check and item loop below keep it unique and keep
                        // items matching.
                        billData.setBillId(PreferenceUtils.getInstance().getUserCode()+"_"+newBillId);
                        billData.setUserId(PreferenceUtils.getInstance().getUserId());

                        billData.setTraderName(binding.actvTraderName.getText().toString());
                        billData.setTraderCode(binding.actvTraderCode.getText().toString());

                        billData.setLiftingSupervisor(binding.actvLiftingSupervisor.getText().toString());
                        billData.setLiftingSupervisorCode(binding.actvLiftingSupervisorCode.getText().toString());

                        billData.setVehicleSupervisor(binding.actvVehicleSupervisor.getText().toString());
                        billData.setVehicleSupervisorCode(binding.actvVehicleSupervisorCode.getText().toString());
                        billData.setVehicleSupervisorPhone(binding.edtVehicleSupervisorPhone.getText().toString());

                        billData.setFarmerName(binding.actvFarmer.getText().toString());
                        billData.setFarmerCode(binding.actvFarmerCode.getText().toString());
                        billData.setVillage(binding.actvVillage.getText().toString());
                        billData.setArea(binding.actvArea.getText().toString());
                        billData.setDivision(binding.actvDivision.getText().toString());
                        // Without a farmer picked in this session, for example when editing a
                        // prefilled bill, the line is written as an empty string, replacing any
                        // earlier value.
                        billData.setLine(farmerData!=null ? farmerData.getFarmerLine() : "");

                        billData.setVehicleNo(binding.edtVehicleNo.getText().toString());
                        billData.setDriverName(binding.edtDriver.getText().toString());
                        billData.setMachineSerialNo(binding.edtMachineSerialNo.getText().toString());

                        // Only the first submit stamps the start time, so going back and
                        // resubmitting keeps the original moment.
                        if (TextUtils.isEmpty(billData.getStartTransaction())) {
                            billData.setStartTransaction(Utils.getFormattedDate(Calendar.getInstance().getTime(), Constant.DB_DATE_TIME_FORMAT));
                        }

                        try {
                            // bill id already used: continue numbering after the highest stored id
                            if (MainActivity.getBillManager(getMainActivity()).isBillExists(billData.getBillId())) {
                                int maxId;

                                // Only the part after the last underscore is parsed. Example: a
                                // stored max of U7_57 gives 57, and the bill becomes U7_58. An id
                                // with no underscore counts as 0, giving userCode_1. A non-numeric
                                // suffix throws into the inner catch, and submit continues with
                                // the id already set.
                                String billId = MainActivity.getBillManager(getMainActivity()).getMaxId();
                                if (billId.contains("_")) {
                                    maxId = Integer.parseInt(billId.substring(billId.lastIndexOf("_")+1));
                                } else maxId = 0;

                                // Resyncs the preference counter to the highest stored id, so the
                                // next submit starts from there rather than from the older value.
                                PreferenceUtils.getInstance().setMaxBillId(maxId);

                                // The new id is not checked against the store again; one
                                // adjustment is made.
                                billData.setBillId(PreferenceUtils.getInstance().getUserCode()+"_"+(maxId+1));
                            }

                            // Only the first item is compared, on the basis that all items share
                            // one bill id. When it differs, every item is rewritten so the items
                            // follow the bill's new id.
                            if (billData.getBillItems().size()>0 && !billData.getBillItems().get(0).getBillId().equals(billData.getBillId())) {
                                for (BillItemData item : billData.getBillItems()) {
                                    item.setBillId(billData.getBillId());
                                }
                            }
                        }catch (Exception ex) { ex.printStackTrace(); }

                        // The bill is persisted as JSON before navigation, and the same object
                        // also travels in the bundle.
                        PreferenceUtils.getInstance().setBillData(Utils.getJsonFromObject(billData));

                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Constant.EXTRA_BILL_DATA, billData);

                        gotoTransactionFragment(bundle);
                    }
                } catch (Exception e) { e.printStackTrace(); }
                break;
        }
    }

    /**
     * Checks every field without stopping at the first failure, so all empty fields show their
     * error together. Only zero-length text fails: whitespace passes, and typed names or codes are
     * never checked against the suggestion lists. The vehicle supervisor phone is not required.
     */
    private boolean validateData() {
        boolean isValid = true;

        if (TextUtils.isEmpty(binding.actvTraderName.getText().toString())) {
            binding.actvTraderName.setError(getString(R.string.plz_select_trader_name));
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.actvTraderCode.getText().toString())) {
            binding.actvTraderCode.setError(getString(R.string.plz_select_trader_code));
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.actvLiftingSupervisor.getText().toString())) {
            binding.actvLiftingSupervisor.setError(getString(R.string.plz_select_lifting_supervisor));
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.actvLiftingSupervisorCode.getText().toString())) {
            binding.actvLiftingSupervisorCode.setError(getString(R.string.plz_select_lifting_supervisor_code));
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.actvVehicleSupervisor.getText().toString())) {
            binding.actvVehicleSupervisor.setError(getString(R.string.plz_select_vehicle_supervisor));
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.actvVehicleSupervisorCode.getText().toString())) {
            binding.actvVehicleSupervisorCode.setError(getString(R.string.plz_select_vehicle_supervisor_code));
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.actvFarmer.getText().toString())) {
            binding.actvFarmer.setError(getString(R.string.plz_select_farmer));
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.actvFarmerCode.getText().toString())) {
            binding.actvFarmerCode.setError(getString(R.string.plz_select_farmer_code));
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.actvVillage.getText().toString())) {
            binding.actvVillage.setError(getString(R.string.plz_select_village));
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.actvArea.getText().toString())) {
            binding.actvArea.setError(getString(R.string.plz_select_area));
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.actvDivision.getText().toString())) {
            binding.actvDivision.setError(getString(R.string.plz_select_division));
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.edtVehicleNo.getText().toString())) {
            binding.edtVehicleNo.setError(getString(R.string.plz_enter_vehicle_no));
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.edtDriver.getText().toString())) {
            binding.edtDriver.setError(getString(R.string.plz_enter_driver));
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.edtMachineSerialNo.getText().toString())) {
            binding.edtMachineSerialNo.setError(getString(R.string.plz_enter_machine_serial_no));
            isValid = false;
        }

        return isValid;
    }

    /**
     * The position indexes the adapter's current filtered suggestions. Each pick overwrites both
     * fields of its pair, clears their errors and moves the cursor to the end of the text. This
     * method has no try block, so the picked object's getters must return non-null values for the
     * length calls to succeed.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.getAdapter()!=null) {
            if (adapterView.getAdapter() instanceof TraderAutoCompleteAdapter) {
                // The trader object is stored for the session; the form fields, not this object,
                // are what submit reads.
                traderData = ((TraderAutoCompleteAdapter) adapterView.getAdapter()).getTraderData(position);

                binding.actvTraderName.setError(null);
                binding.actvTraderName.setText(traderData.getTraderName());
                binding.actvTraderName.setSelection(traderData.getTraderName().length());

                binding.actvTraderCode.setError(null);
                binding.actvTraderCode.setText(traderData.getTraderCode());
                binding.actvTraderCode.setSelection(traderData.getTraderCode().length());
            } else if (adapterView.getAdapter() instanceof SupervisorAutoCompleteAdapter) {
                // The supervisor type matches the adapters built in initializeData. Any other type
                // is ignored.
                if (((SupervisorAutoCompleteAdapter) adapterView.getAdapter()).getSupervisorType()==Constant.LIFTING_SUPERVISOR) {
                    liftingSupervisorData = ((SupervisorAutoCompleteAdapter) adapterView.getAdapter()).getSupervisorData(position);

                    binding.actvLiftingSupervisor.setError(null);
                    binding.actvLiftingSupervisor.setText(liftingSupervisorData.getSupervisorName());
                    binding.actvLiftingSupervisor.setSelection(liftingSupervisorData.getSupervisorName().length());

                    binding.actvLiftingSupervisorCode.setError(null);
                    binding.actvLiftingSupervisorCode.setText(liftingSupervisorData.getSupervisorCode());
                    binding.actvLiftingSupervisorCode.setSelection(liftingSupervisorData.getSupervisorCode().length());
                } else if (((SupervisorAutoCompleteAdapter) adapterView.getAdapter()).getSupervisorType()==Constant.VEHICLE_SUPERVISOR) {
                    // The vehicle supervisor object is the only pick that also supplies the phone
                    // field.
                    vehicleSupervisorData = ((SupervisorAutoCompleteAdapter) adapterView.getAdapter()).getSupervisorData(position);

                    binding.actvVehicleSupervisor.setError(null);
                    binding.actvVehicleSupervisor.setText(vehicleSupervisorData.getSupervisorName());
                    binding.actvVehicleSupervisor.setSelection(vehicleSupervisorData.getSupervisorName().length());

                    binding.actvVehicleSupervisorCode.setError(null);
                    binding.actvVehicleSupervisorCode.setText(vehicleSupervisorData.getSupervisorCode());
                    binding.actvVehicleSupervisorCode.setSelection(vehicleSupervisorData.getSupervisorCode().length());

                    // The phone is filled only from a vehicle supervisor pick; a lifting
                    // supervisor pick leaves it untouched.
                    binding.edtVehicleSupervisorPhone.setText(vehicleSupervisorData.getSupervisorPhone());
                    binding.edtVehicleSupervisorPhone.setSelection(vehicleSupervisorData.getSupervisorPhone().length());
                }
            } else if (adapterView.getAdapter() instanceof FarmerAutoCompleteAdapter) {
                // This object supplies the line read at submit; a farmer pick also fills village,
                // area and division, replacing whatever was typed there.
                farmerData = ((FarmerAutoCompleteAdapter) adapterView.getAdapter()).getFarmerData(position);

                binding.actvFarmer.setError(null);
                binding.actvFarmer.setText(farmerData.getFarmerName());
                binding.actvFarmer.setSelection(farmerData.getFarmerName().length());

                binding.actvFarmerCode.setError(null);
                binding.actvFarmerCode.setText(farmerData.getFarmerCode());
                binding.actvFarmerCode.setSelection(farmerData.getFarmerCode().length());

                binding.actvVillage.setError(null);
                binding.actvVillage.setText(farmerData.getFarmerVillage());
                binding.actvVillage.setSelection(farmerData.getFarmerVillage().length());

                binding.actvArea.setError(null);
                binding.actvArea.setText(farmerData.getFarmerArea());
                binding.actvArea.setSelection(farmerData.getFarmerArea().length());

                binding.actvDivision.setError(null);
                binding.actvDivision.setText(farmerData.getFarmerDivision());
                binding.actvDivision.setSelection(farmerData.getFarmerDivision().length());
            }
        }
    }
}
