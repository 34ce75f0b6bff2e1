/*
 * Records one bird-weighing transaction: each load placed on a connected scale becomes a numbered
 * item of the bill, with running totals for birds, weight and average weight. Scale readings
 * arrive through a weight callback, and the Add button turns the current reading and the entered
 * bird count into an item. Items can then be edited or flagged deleted through a shared dialog.
 * After every change the bill is stored as JSON in preferences. Submit saves the bill and its
 * items through the database managers, can print a receipt and share a file, and returns to the
 * home screen.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.adapters.BillItemsAdapter;
import com.solrorix.poultryfarmcollection.databinding.DialogDeleteBillItemBinding;
import com.solrorix.poultryfarmcollection.databinding.FragmentTransactionBinding;
import com.solrorix.poultryfarmcollection.listeners.OnItemClickListener;
import com.solrorix.poultryfarmcollection.listeners.WeightListener;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.pojo.CompanyData;
import com.solrorix.poultryfarmcollection.printerHelper.PrintFormatter;
import com.solrorix.poultryfarmcollection.printerHelper.PrinterHelper;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.Debugger;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.StringAlignUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import java.util.Calendar;

/**
 * Implements the click, touch and item-click callbacks itself, so the screen buttons and the birds
 * field all route to the methods below; the dialog buttons use their own anonymous listeners
 * instead.
 */
public class TransactionFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener,
        View.OnTouchListener {

    /**
     * Set in onCreateView and used by every method that touches the screen, so none of them can
     * run before the view exists.
     */
    private FragmentTransactionBinding binding;

    /**
     * The bill being built. Its item list is the one list that the adapter, the totals and the
     * dialogs all read and change.
     */
    private BillData billData;
    private BillItemsAdapter itemsAdapter;
    /**
     * Item found or chosen in the edit/remove dialog. It is shared by that dialog's listeners and
     * reset to null each time the dialog opens, so the adjust buttons do nothing until an item is
     * set.
     */
    private BillItemData searchedBillItemData;

    /**
     * Latest scale reading after rounding. It is 0 when the reading could not be parsed.
     */
    private double scaleWeight = 0;
    /**
     * Gate for adding. It is true at start and whenever a 0 reading arrives, and false after each
     * add, so one load on the scale yields one item until the scale goes back to zero.
     */
    private boolean isWeightReset = true;
    /**
     * Working bird count in the edit dialog. It starts from the item's count, is changed by the
     * add/remove birds buttons, and is written back on Yes.
     */
    private int currentBirds;
    /**
     * Working weight in the edit dialog, kept at three decimals by the add/remove weight buttons.
     */
    private double currentWeight;

    /**
     * Running totals. calculateAndShow rebuilds them from the list, while an add increases them in
     * place.
     */
    private double totalWeight = 0;
    private int totalBirds = 0;
    /**
     * Last serial number used; the next added item gets slNo + 1.
     */
    private int slNo = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The bill arrives as a serialized argument; without arguments billData stays null.
            billData = (BillData) getArguments().getSerializable(Constant.EXTRA_BILL_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with data binding, and the binding is kept so the other methods reach views
        // through its fields.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transaction, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set on every view creation, so the shared marker names this screen again after returning
        // from another one.
        Constant.WHICH_SCREEN = getClass().getName();

        setTitleOnHeader(getString(R.string.transaction));
        showBackOnHeader();
        showConnectionStatusOnHeader();
        showReconnectOnHeader();

        // Listeners are attached before data is loaded. initializeData then shows any items the
        // bill already holds and restores the serial counter.
        initializeActions();
        initializeData();
    }

    private void initializeActions() {
        try {
            // Each scale reading arrives here as text. The callback parses it, rounds it, shows
            // it, and re-arms adding when the reading is zero.
            setWeightListener(new WeightListener() {
                @Override
                public void onWeightReceived(String weight) {
                    try {
                        // A reading that does not parse as a number counts as 0, which also
                        // re-arms adding below.
                        scaleWeight = Double.parseDouble(weight);
                    } catch (Exception e) {
                        e.printStackTrace();
                        scaleWeight = 0;
                    }
                    Debugger.logE("WeightListener : " + weight);
                    // Round the scale reading to one decimal place
                    try {
                        // 0.04 is added before rounding, so for example 12.36 becomes 12.40 before
                        // it is rounded to one decimal.
                        scaleWeight = Utils.round(scaleWeight + 0.04, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Shown with Utils.formatDecimal(3, 3, ...), the same call used for every
                    // weight on this screen and on the receipt.
                    binding.tvScaleWeight.setText(Utils.formatDecimal(3, 3, scaleWeight));
                    // Only an exact 0 re-arms isWeightReset; a small nonzero reading left on the
                    // scale keeps adding blocked.
                    if (scaleWeight == 0) {
                        isWeightReset = true;
                    }
                }
            });
            // The touch listener only makes the cursor visible, and onClick hides it again.
            binding.edtBirds.setOnTouchListener(this);
            binding.btnAdd.setOnClickListener(this);
            binding.btnRemove.setOnClickListener(this);
            binding.btnEdit.setOnClickListener(this);
            binding.btnSubmit.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeData() {
        try {
            // The adapter is given the bill's own item list. calculateAndShow then fills the
            // totals, refreshes the adapter and stores the bill.
            itemsAdapter = new BillItemsAdapter(getMainActivity(), billData.getBillItems(),
                    this, false);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerView.setAdapter(itemsAdapter);
            calculateAndShow();
            // For a bill that already has items, the birds field is prefilled from the first item
            // and slNo continues from the last item's serial. For example, if the last serial is
            // 7, the next add creates serial 8.
            if (billData.getBillItems().size() > 0) {
                binding.edtBirds.setText("" + billData.getBillItems().get(0).getBirds());
                slNo = billData.getBillItems().get(billData.getBillItems().size() - 1).getSlNo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Every button first hides the keyboard and the birds cursor, before its action runs.
        Utils.hideSoftKeyboard(v, getMainActivity());
        binding.edtBirds.setCursorVisible(false);
        switch (v.getId()) {
            case R.id.btn_add:
                try {
                    // Birds must be a nonzero integer. Text that does not parse throws
                    // NumberFormatException, which the catch below prints, and no item is added.
                    if (TextUtils.isEmpty(binding.edtBirds.getText().toString()) ||
                            Integer.parseInt(binding.edtBirds.getText().toString()) == 0) {
                        binding.edtBirds.setError(getString(R.string.plz_enter_birds));
                    } else {
                        // Both checks must pass: the scale must have returned to zero since the
                        // last add, and it must now show a positive weight. Otherwise the click
                        // does nothing.
                        if (isWeightReset) {
                            if (scaleWeight > 0) {
                                // Cleared before the item is built, so this load cannot be added
                                // again until a 0 reading arrives.
                                isWeightReset = false;

                                BillItemData billItemData = new BillItemData();
                                billItemData.setBillId(billData.getBillId());
                                // The serial is pre-incremented, so serials rise by one from the
                                // last used value. They are not reused after a delete, because
                                // deleted items stay in the list.
                                billItemData.setSlNo(++slNo);
                                billItemData.setWeight(Utils.formatDecimal(scaleWeight, 3));
                                billItemData.setBirds(Integer.parseInt(binding.edtBirds.getText().toString()));
                                // Average per bird at three decimals; for example, 12.5 kg over 5
                                // birds gives 2.5.
                                billItemData.setAvgWeight(Utils.formatDecimal(billItemData.getWeight() / billItemData.getBirds(), 3));
                                Calendar calendar = Calendar.getInstance();
                                // Created and updated get the same instant here; later edits
                                // change only updated.
                                billItemData.setCreated(Utils.getFormattedDate(calendar.getTime(), Constant.DB_DATE_TIME_FORMAT));
                                billItemData.setUpdated(Utils.getFormattedDate(calendar.getTime(), Constant.DB_DATE_TIME_FORMAT));

                                billData.getBillItems().add(billItemData);
                                // setList hands the bill's list back to the adapter so the new row
                                // is shown.
                                itemsAdapter.setList(billData.getBillItems());

                                // Totals are increased in place instead of recomputed, which
                                // relies on them matching the list since the last
                                // calculateAndShow. The average divides by totalBirds after it has
                                // been increased.
                                totalBirds += billItemData.getBirds();
                                totalWeight += billItemData.getWeight();
                                billData.setTotalSerialNo(billData.getBillItems().size());
                                billData.setTotalBirds(totalBirds);
                                billData.setTotalWeight(Utils.formatDecimal(totalWeight, 3));
                                // For example, earlier totals of 4 birds and 10.0 kg plus an item
                                // of 5 birds and 12.5 kg give 9 birds, 22.5 kg and an average of
                                // 2.5.
                                billData.setAvgWeight(Utils.formatDecimal(totalWeight / totalBirds, 3));
                                binding.tvTotalSlNo.setText(String.valueOf(billData.getTotalSerialNo()));
                                binding.tvTotalBirds.setText(String.valueOf(billData.getTotalBirds()));
                                binding.tvTotalWeight.setText("" + Utils.formatDecimal(3, 3, billData.getTotalWeight()));
                                binding.tvAvWeight.setText("" + Utils.formatDecimal(3, 3, billData.getAvgWeight()));

                                // The bill is stored as JSON in preferences after each add; submit
                                // clears it once the database save succeeds.
                                PreferenceUtils.getInstance().setBillData(Utils.getJsonFromObject(billData));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_remove:
                // Remove opens the dialog in DELETE mode, where the user types the serial. Nothing
                // happens on a bill with no items.
                if (billData.getBillItems().size() > 0) {
                    showEditRemoveDialog(Constant.DELETE, -1);
                }
                break;
            case R.id.btn_edit:
                // Edit always opens on the last item of the list; other items are reached through
                // the list's item clicks.
                if (billData.getBillItems().size() > 0) {
                    showEditRemoveDialog(Constant.EDIT, billData.getBillItems().size() - 1);
                }
                break;
            case R.id.btn_submit:
                try {
                    // Submit needs at least one item and a confirmation. No closes the
                    // confirmation and changes nothing.
                    if (billData.getBillItems().size() > 0) {
                        Utils.DefaultConfirmDialog(getMainActivity(), getString(R.string.submit_transaction),
                                getString(R.string.are_you_want_submit_transaction), getString(R.string.yes),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Calendar calendar = Calendar.getInstance();
                                            // All three timestamps get the same submit time.
                                            // Created is overwritten with the submit moment, and
                                            // endTransaction feeds the receipt's closing and
                                            // loading times.
                                            billData.setCreated(Utils.getFormattedDate(calendar.getTime(), Constant.DB_DATE_TIME_FORMAT));
                                            billData.setUpdated(Utils.getFormattedDate(calendar.getTime(), Constant.DB_DATE_TIME_FORMAT));
                                            billData.setEndTransaction(Utils.getFormattedDate(calendar.getTime(), Constant.DB_DATE_TIME_FORMAT));

                                            try {
                                                // When a bill with this id is already saved, a new
                                                // id is built from the id getMaxId returns: the
                                                // number after its last underscore, plus one,
                                                // prefixed by the user code. For example, a max id
                                                // ending "_41" gives entryId 41 and a new id of
                                                // userCode + "_42", while an id with no underscore
                                                // gives entryId 0 and "_1".
                                                if (MainActivity.getBillManager(getMainActivity())
                                                        .isBillExists(billData.getBillId())) {

                                                    String id = MainActivity.getBillManager(getMainActivity()).getMaxId();
                                                    int entryId = 0;
                                                    if (id.contains("_")) {
                                                        entryId = Integer.parseInt(id.substring(id.lastIndexOf("_") + 1));
                                                    }

                                                    // The stored counter is set to entryId here and
                                                    // raised by one after a successful save, so it ends
                                                    // equal to the number in the new id.
                                                    PreferenceUtils.getInstance().setMaxBillId(entryId);
                                                    billData.setBillId(PreferenceUtils.getInstance().getUserCode() + "_" + (entryId + 1));
                                                    // Each item carries the bill id, so every item is
                                                    // moved to the new id before saving.
                                                    for (BillItemData item : billData.getBillItems()) {
                                                        item.setBillId(billData.getBillId());
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // A failure while renumbering is only printed, and
                                                // the save below still goes ahead with the id as it
                                                // stands.
                                                e.printStackTrace();
                                            }

                                            // The bill and its items are saved separately, and
                                            // both results must be positive. Otherwise a failure
                                            // message shows, and the stored JSON and the screen
                                            // stay as they are.
                                            long billId = MainActivity.getBillManager(getMainActivity()).addBill(billData);
                                            long billItemId = MainActivity.getBillItemManager(getMainActivity())
                                                    .addBillItems(billData.getBillItems());
                                            if (billId > 0 && billItemId > 0) {
                                                PreferenceUtils.getInstance().setMaxBillId(PreferenceUtils
                                                        .getInstance().getMaxBillId() + 1);

                                                // The receipt is printed only when the receiver
                                                // service exists and reports a device connected at
                                                // position 1, the same position passed to
                                                // printRecord.
                                                if (MainActivity.mReceiverService != null &&
                                                        MainActivity.mReceiverService.isDeviceConnectedAtPosition(1)) {
                                                    printRecord(1);
                                                }
                                                // Sharing a file of the bill is controlled by a
                                                // preference.
                                                if (PreferenceUtils.getInstance().getSaveShareTransaction()) {
                                                    Utils.createFileAndShare(getMainActivity(), billData);
                                                }
                                                // The stored bill JSON is cleared only after
                                                // printing and sharing, and then the screen goes
                                                // home.
                                                PreferenceUtils.getInstance().setBillData(null);
                                                showSnackbarSuccess(getString(R.string.records_added_successfully));
                                                gotoHomeFragment(null);
                                            } else {
                                                showSnackbarFailed(getString(R.string.something_went_wrong));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, getString(R.string.no), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onItemClickListener(View view, int position, Object object, int type) {
        // Only item-click events of type 6 are handled; others are ignored. The item the adapter
        // passes replaces the one at that position and is stored before the user is asked whether
        // to open the edit dialog on it.
        if (type == 6) {
            try {
                billData.getBillItems().set(position, (BillItemData) object);
                PreferenceUtils.getInstance().setBillData(Utils.getJsonFromObject(billData));
                Utils.DefaultConfirmDialog(getMainActivity(), getString(R.string.update_jali),
                        getString(R.string.are_you_want_update_jali), getString(R.string.yes),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Yes opens the edit dialog on the same position, while No leaves
                                // the replaced item as already stored.
                                showEditRemoveDialog(Constant.EDIT, position);
                            }
                        }, getString(R.string.no), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the field still handle the touch and take focus. The cursor shown
        // here is hidden again by any button click.
        binding.edtBirds.setCursorVisible(true);
        return false;
    }

    /**
     * EDIT edits the item at position and locks its serial. DELETE removes an item and asks for
     * its serial, with the search button used to fill in the current values. position is not read
     * for DELETE, so -1 is passed.
     */
    private void showEditRemoveDialog(int type, int position) {
        // A new dialog view and AlertDialog are built on each call, and the listeners below
        // capture them and type.
        DialogDeleteBillItemBinding dialogBinding = DataBindingUtil
                .inflate(LayoutInflater.from(getMainActivity()), R.layout.dialog_delete_bill_item, null, false);
        final AlertDialog deleteDialog = new AlertDialog.Builder(getMainActivity()).create();
        deleteDialog.setView(dialogBinding.getRoot());

        dialogBinding.tvDialogMessage.setText(getString(R.string.plz_enter_slno));
        // Shared dialog state is reset, so values from an earlier dialog never carry over.
        searchedBillItemData = null;
        currentBirds = 0;
        currentWeight = 0;

        if (type == Constant.EDIT) {
            dialogBinding.tvDialogTitle.setText(getString(R.string.edit));
            dialogBinding.tvDialogSearch.setVisibility(View.GONE);
            dialogBinding.lnrDialogBirds.setVisibility(View.VISIBLE);
            dialogBinding.lnrDialogWeight.setVisibility(View.VISIBLE);

            // In EDIT mode the item comes straight from the list by position. Its serial is shown
            // in a disabled field, so Yes looks up this same serial.
            searchedBillItemData = billData.getBillItems().get(position);
            dialogBinding.edtDialogEdittext1.setFocusable(false);
            dialogBinding.edtDialogEdittext1.setText("" + searchedBillItemData.getSlNo());
            dialogBinding.edtDialogEdittext1.setEnabled(false);
            if (searchedBillItemData != null) {
                dialogBinding.tvBirds.setText("" + searchedBillItemData.getBirds());
                dialogBinding.tvWeight.setText("" + Utils.formatDecimal(3, 3,
                        searchedBillItemData.getWeight()));
                currentBirds = searchedBillItemData.getBirds();
                currentWeight = searchedBillItemData.getWeight();
                dialogBinding.edtDialogEdittext2.setError(null);
                // Fields 2 and 3 hold amounts to add or remove, not new totals, so both start at
                // 0. currentBirds and currentWeight hold the running result shown in tvBirds and
                // tvWeight.
                dialogBinding.edtDialogEdittext2.setText("0");
                dialogBinding.edtDialogEdittext3.setError(null);
                dialogBinding.edtDialogEdittext3.setText("0");
            }
        } else if (type == Constant.DELETE) {
            dialogBinding.tvDialogTitle.setText(getString(R.string.remove));
            dialogBinding.lnrDialogBirds.setVisibility(View.GONE);
            dialogBinding.lnrDialogWeight.setVisibility(View.GONE);
        }

        dialogBinding.tvDialogSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String slNo = dialogBinding.edtDialogEdittext1.getText().toString();
                    if (!TextUtils.isEmpty(slNo)) {
                        // Search loads the item with the typed serial and resets the adjust fields
                        // to 0, as EDIT mode does on open. An unknown serial sets the shared item
                        // to null and shows an error.
                        searchedBillItemData = searchBillItemData(Integer.parseInt(slNo));
                        if (searchedBillItemData != null) {
                            dialogBinding.tvBirds.setText("" + searchedBillItemData.getBirds());
                            dialogBinding.tvWeight.setText("" + Utils.formatDecimal(3, 3,
                                    searchedBillItemData.getWeight()));
                            currentBirds = searchedBillItemData.getBirds();
                            currentWeight = searchedBillItemData.getWeight();
                            dialogBinding.edtDialogEdittext2.setError(null);
                            dialogBinding.edtDialogEdittext2.setText("0");
                            dialogBinding.edtDialogEdittext3.setError(null);
                            dialogBinding.edtDialogEdittext3.setText("0");
                        } else {
                            dialogBinding.edtDialogEdittext1.setError(getString(R.string.record_not_found));
                        }
                    } else {
                        dialogBinding.edtDialogEdittext1.setError(getString(R.string.plz_enter_slno));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialogBinding.btnAddBirds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String birds = dialogBinding.edtDialogEdittext2.getText().toString();
                    // A lone "-" is skipped because it cannot be parsed, and nothing changes until
                    // an item has been loaded.
                    if (!TextUtils.isEmpty(birds) && !birds.equals("-")) {
                        if (searchedBillItemData != null) {
                            // For example, 5 birds plus an entered 2 shows 7.
                            currentBirds = currentBirds + Integer.parseInt(birds);
                            dialogBinding.tvBirds.setText("" + currentBirds);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialogBinding.btnRemoveBirds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String birds = dialogBinding.edtDialogEdittext2.getText().toString();
                    if (!TextUtils.isEmpty(birds) && !birds.equals("-")) {
                        if (searchedBillItemData != null) {
                            // Subtraction stops at zero: 5 birds minus 3 shows 2, while minus 5 or
                            // minus 8 shows 0.
                            if (currentBirds > Integer.parseInt(birds)) {
                                currentBirds = currentBirds - Integer.parseInt(birds);
                            } else {
                                currentBirds = 0;
                            }
                            dialogBinding.tvBirds.setText("" + currentBirds);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialogBinding.btnAddWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String weight = dialogBinding.edtDialogEdittext3.getText().toString();
                    if (!TextUtils.isEmpty(weight) && !weight.equals(".")) {
                        if (searchedBillItemData != null) {
                            // The sum is rounded to three decimals before it is shown; for
                            // example, 12.5 plus 0.25 gives 12.75.
                            currentWeight = Utils.formatDecimal(currentWeight +
                                    Double.parseDouble(weight), 3);
                            dialogBinding.tvWeight.setText("" + Utils.formatDecimal(3,
                                    3, currentWeight));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialogBinding.btnRemoveWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String weight = dialogBinding.edtDialogEdittext3.getText().toString();
                    if (!TextUtils.isEmpty(weight) && !weight.equals(".")) {
                        if (searchedBillItemData != null) {
                            // Weight removal also stops at zero: 12.5 minus 0.5 gives 12.0, and
                            // 12.5 minus 13 gives 0.
                            if (currentWeight > Double.parseDouble(weight)) {
                                currentWeight = Utils.formatDecimal(currentWeight -
                                        Double.parseDouble(weight), 3);
                            } else {
                                currentWeight = 0;
                            }
                            dialogBinding.tvWeight.setText("" + Utils.formatDecimal(3,
                                    3, currentWeight));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialogBinding.btnDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Yes looks up the serial again. In DELETE mode it works without a prior
                    // search, and in EDIT mode it finds the item shown on open.
                    String slNo = dialogBinding.edtDialogEdittext1.getText().toString();
                    if (!TextUtils.isEmpty(slNo)) {
                        searchedBillItemData = searchBillItemData(Integer.parseInt(slNo));
                        if (searchedBillItemData == null) {
                            dialogBinding.edtDialogEdittext1.setError(getString(R.string.record_not_found));
                        } else {
                            if (type == Constant.EDIT) {
                                // Fields 2 and 3 must be non-empty and not a lone ".", though
                                // their values are not read here. The result comes from
                                // currentBirds and currentWeight.
                                String birds = dialogBinding.edtDialogEdittext2.getText().toString();
                                if (!TextUtils.isEmpty(birds) && !birds.equals(".")) {
                                    String weight = dialogBinding.edtDialogEdittext3.getText().toString();
                                    if (!TextUtils.isEmpty(weight) && !weight.equals(".")) {

                                        // lastWeight is rounded to three decimals, the same
                                        // precision the weight buttons keep currentWeight at,
                                        // before the two are compared.
                                        int lastBirds = searchedBillItemData.getBirds();
                                        double lastWeight = Utils.formatDecimal(searchedBillItemData.getWeight(), 3);
                                        String remark = searchedBillItemData.getRemark();
                                        boolean isUpdated = false;
                                        String and = " and ";

                                        // The remark holds at most two parts joined by " and ",
                                        // with the birds change first and the weight change
                                        // second. A new birds change replaces the first part and
                                        // keeps the second, or replaces a lone birds part. A new
                                        // weight change replaces the second part and keeps the
                                        // first. Any other lone existing remark is kept beside the
                                        // new one. For example, "Birds changed 5 to 6" followed by
                                        // a weight edit becomes "Birds changed 5 to 6 and Weight
                                        // changed 12.5 to 12.0".
                                        if (lastBirds != currentBirds) {
                                            isUpdated = true;
                                            if (TextUtils.isEmpty(remark)) {
                                                remark = "Birds changed " + lastBirds + " to " + currentBirds;
                                            } else if (remark.contains(and)) {
                                                String[] arr = remark.split(and);
                                                remark = "Birds changed " + lastBirds + " to " + currentBirds + and + arr[1];
                                            } else if (remark.startsWith("Birds changed")) {
                                                remark = "Birds changed " + lastBirds + " to " + currentBirds;
                                            } else {
                                                remark = "Birds changed " + lastBirds + " to " + currentBirds + and + remark;
                                            }
                                        }
                                        if (lastWeight != currentWeight) {
                                            isUpdated = true;
                                            if (TextUtils.isEmpty(remark)) {
                                                remark = "Weight changed " + lastWeight + " to " + currentWeight;
                                            } else if (remark.contains(and)) {
                                                String[] arr = remark.split(and);
                                                remark = arr[0] + and + "Weight changed " + lastWeight + " to " + currentWeight;
                                            } else {
                                                remark = remark + and + "Weight changed " + lastWeight + " to " + currentWeight;
                                            }
                                        }

                                        // Only a real change writes to the item: birds, weight,
                                        // average, edit count, update time and remark.
                                        if (isUpdated) {
                                            searchedBillItemData.setBirds(currentBirds);
                                            searchedBillItemData.setWeight(currentWeight);
                                            // The average is 0 when birds drop to 0 instead of
                                            // dividing; for example, 7 birds and 14.0 kg give 2.0.
                                            searchedBillItemData.setAvgWeight(currentBirds > 0 ?
                                                    Utils.formatDecimal(searchedBillItemData.getWeight() /
                                                            searchedBillItemData.getBirds(), 3) : 0);
                                            // isUpdated counts edits. The receipt marks a row "*"
                                            // after one edit and "**" after more.
                                            searchedBillItemData.setIsUpdated(searchedBillItemData.getIsUpdated() + 1);
                                            searchedBillItemData.setUpdated(
                                                    Utils.getFormattedDate(Calendar.getInstance().getTime(), Constant.DB_DATE_TIME_FORMAT));
                                            searchedBillItemData.setRemark(remark);

                                            // updateBillData writes the item back by serial and
                                            // recomputes the totals. The dialog stays open when it
                                            // returns false.
                                            if (updateBillData(searchedBillItemData, type)) {
                                                deleteDialog.dismiss();
                                                showSnackbarSuccess(getString(R.string.record_updated_successfully));
                                            } else {
                                                showSnackbarFailed(getString(R.string.something_went_wrong));
                                            }
                                        } else {
                                            // Reached when neither value changed: the dialog
                                            // closes, leaving the item, its remark and its edit
                                            // count untouched.
                                            deleteDialog.dismiss();
                                        }
                                    } else {
                                        dialogBinding.edtDialogEdittext3.setError(getString(R.string.plz_enter_weight));
                                    }
                                } else {
                                    dialogBinding.edtDialogEdittext2.setError(getString(R.string.plz_enter_birds));
                                }
                            } else if (type == Constant.DELETE) {
                                // DELETE goes through a second dialog from
                                // Utils.DefaultDialogPassword. Its submit listener below does the
                                // delete, and Cancel leaves the remove dialog open.
                                Utils.DefaultDialogPassword(getMainActivity(), getString(R.string.remove_jali_password),
                                        getString(R.string.to_delete_enter_password), getString(R.string.submit),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The item is not taken out of the list. Its birds,
                                                // weight and average become 0 and it is flagged
                                                // deleted, so its serial and row stay, and the
                                                // bill's item count still includes it while the
                                                // totals drop.
                                                searchedBillItemData.setBirds(0);
                                                searchedBillItemData.setWeight(0);
                                                searchedBillItemData.setAvgWeight(0);
                                                searchedBillItemData.setIsDeleted(Constant.TRUE);
                                                searchedBillItemData.setUpdated(
                                                        Utils.getFormattedDate(Calendar.getInstance().getTime(), Constant.DB_DATE_TIME_FORMAT));

                                                if (updateBillData(searchedBillItemData, type)) {
                                                    deleteDialog.dismiss();
                                                    showSnackbarSuccess(getString(R.string.record_deleted_successfully));
                                                } else {
                                                    showSnackbarFailed(getString(R.string.something_went_wrong));
                                                }
                                            }
                                        }, getString(R.string.cancel), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                            }
                        }
                    } else {
                        dialogBinding.edtDialogEdittext1.setError(getString(R.string.plz_enter_slno));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialogBinding.btnDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    private BillItemData searchBillItemData(int slNo) {
        // Returns the first item with the serial, or null when none matches. Deleted items still
        // match because they stay in the list.
        for (BillItemData item : billData.getBillItems()) {
            if (item.getSlNo() == slNo) {
                return item;
            }
        }
        return null;
    }

    private boolean updateBillData(BillItemData billItem, int type) {
        boolean isSuccess = false;
        try {
            // Items are matched by serial, not by position, and the first match is replaced. Both
            // modes replace it the same way.
            for (int i = 0, size = billData.getBillItems().size(); i < size; i++) {
                if (billItem.getSlNo() == billData.getBillItems().get(i).getSlNo()) {
                    if (type == Constant.EDIT) {
                        billData.getBillItems().set(i, billItem);
                        isSuccess = true;
                        break;
                    } else if (type == Constant.DELETE) {
                        billData.getBillItems().set(i, billItem);
                        isSuccess = true;
                        break;
                    }
                }
            }
            // Totals are recomputed and the bill is stored whether or not a match was found; only
            // the return value tells the caller.
            calculateAndShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    private void calculateAndShow() {
        try {
            // Totals are rebuilt from zero on each call, so deleted items, which hold 0 birds and
            // 0 weight, add nothing.
            totalBirds = 0;
            totalWeight = 0;
            for (BillItemData billItemData : billData.getBillItems()) {
                totalBirds += billItemData.getBirds();
                totalWeight += billItemData.getWeight();
            }
            // The serial count is the list size, with deleted items included.
            billData.setTotalSerialNo(billData.getBillItems().size());
            billData.setTotalBirds(totalBirds);
            billData.setTotalWeight(Utils.formatDecimal(totalWeight, 3));
            // When the total weight or birds is 0, which includes an empty list, the average is
            // shown as 0 instead of being divided.
            billData.setAvgWeight(Utils.formatDecimal(totalWeight <= 0 || totalBirds <= 0 ? 0 :
                    totalWeight / totalBirds, 3));
            binding.tvTotalSlNo.setText(String.valueOf(billData.getTotalSerialNo()));
            binding.tvTotalBirds.setText(String.valueOf(billData.getTotalBirds()));
            binding.tvTotalWeight.setText("" + Utils.formatDecimal(3, 3, billData.getTotalWeight()));
            binding.tvAvWeight.setText("" + Utils.formatDecimal(3, 3, billData.getAvgWeight()));

            // Refreshes the list on screen and stores the bill JSON, so the initial load and every
            // edit and delete leave the stored copy current.
            itemsAdapter.setList(billData.getBillItems());
            PreferenceUtils.getInstance().setBillData(Utils.getJsonFromObject(billData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void printRecord(int devicePosition) {
        try {
            PrintFormatter printFormatter = new PrintFormatter();

            // The divider is printDivider repeated printCharCount times; for example, "-" and 32
            // give a line of 32 dashes.
            String printDivider = PreferenceUtils.getInstance().getPrintDivider();
            String divider = "";
            int printCharCount = PreferenceUtils.getInstance().getPrintCharCount();
            for (int i = 0; i < printCharCount; i++) {
                divider = divider + printDivider;
            }

            // The company name is centred to 32 characters, and the other header and footer lines
            // to 42.
            StringAlignUtils titleAlignUtils = new StringAlignUtils(32, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils alignUtils = new StringAlignUtils(42, StringAlignUtils.Alignment.CENTER);
            CompanyData companyData = PreferenceUtils.getInstance().getCompanyData();
            String companyName = titleAlignUtils.format(companyData.getCompanyName());
            String companyAddress = alignUtils.format(companyData.getCompanyAddress1());
            String subHeader2 = alignUtils.format(PreferenceUtils.getInstance().getPrintSubHeader2());
            String subHeader3 = alignUtils.format(PreferenceUtils.getInstance().getPrintSubHeader3());
            String subHeader4 = alignUtils.format(PreferenceUtils.getInstance().getPrintSubHeader4());
            String footer1 = alignUtils.format(PreferenceUtils.getInstance().getPrintFooter1());
            String footer2 = alignUtils.format(PreferenceUtils.getInstance().getPrintFooter2());
            String footer3 = alignUtils.format(PreferenceUtils.getInstance().getPrintFooter3());
            String footer4 = alignUtils.format(PreferenceUtils.getInstance().getPrintFooter4());

            MainActivity mainActivity = getMainActivity();

            // The company name line is always printed; each other header line is printed only when
            // its formatted text is not empty.
            mainActivity.print(companyName, 0, 0, devicePosition);
            if (!companyAddress.equals("")) {
                mainActivity.print(companyAddress, 0, 1, devicePosition);
            }
            if (!subHeader2.equals("")) {
                mainActivity.print(subHeader2, 0, 1, devicePosition);
            }
            if (!subHeader3.equals("")) {
                mainActivity.print(subHeader3, 0, 1, devicePosition);
            }
            if (!subHeader4.equals("")) {
                mainActivity.print(subHeader4, 0, 1, devicePosition);
            }
            mainActivity.print(divider, 0, 0, devicePosition);
            // Bill details are printed as label and value pairs through the same two-column
            // format.
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.date),
                    billData.getCreated()), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.bill_no),
                    "" + billData.getBillId()), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.trader_name),
                    billData.getTraderName()), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.trader_code),
                    billData.getTraderCode()), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.lifting_supervisor),
                    billData.getLiftingSupervisor()), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.vehicle_supervisor),
                    billData.getVehicleSupervisor()), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.farmer),
                    billData.getFarmerName()), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.farmer_code),
                    billData.getFarmerCode()), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.village),
                    billData.getVillage()), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.area),
                    billData.getArea()), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.division),
                    billData.getDivision()), 0, 1, devicePosition);
            mainActivity.print(divider, 0, 0, devicePosition);

            // The column heading and each item row use a second format with four columns: serial,
            // birds, weight and average weight.
            String rowHeading = String.format(printFormatter.getS_5__5_8_8(),
                    getString(R.string.s_no), getString(R.string.birds), getString(R.string.weight),
                    getString(R.string.av_wt), devicePosition);
            mainActivity.print(rowHeading, 0, 0, devicePosition);
            mainActivity.print(divider, 0, 0, devicePosition);

            for (BillItemData item : billData.getBillItems()) {
                // Markers follow the row: "**" for more than one edit or "*" for one, then "#"
                // when the item is flagged supervised. For example, an item edited twice and
                // supervised ends in "**#".
                String row = String.format(printFormatter.getS_5__5_8_8(), "" + item.getSlNo(),
                        "" + item.getBirds(), Utils.formatDecimal(3, 3, item.getWeight()),
                        Utils.formatDecimal(3, 3, item.getAvgWeight()), devicePosition)
                        + (item.getIsUpdated() > 1 ? "**" : item.getIsUpdated() == 1 ? "*" : "")
                        + (item.getIsSupervised() == Constant.TRUE ? "#" : "");
                mainActivity.print(row, 0, 0, devicePosition);
            }
            mainActivity.print(divider, 0, 0, devicePosition);
            // The totals row puts " -- " in the serial column and the bill totals in the other
            // three.
            String row = String.format(printFormatter.getS_5__5_8_8(), " -- ",
                    "" + billData.getTotalBirds(), Utils.formatDecimal(3,
                            3, billData.getTotalWeight()), Utils.formatDecimal(
                            3, 3, billData.getAvgWeight()));
            mainActivity.print(row, 0, 0, devicePosition);
            mainActivity.print(divider, 0, 0, devicePosition);

            // The count printed here is the list size, so rows flagged deleted are included.
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.no_of_jalies),
                    "" + billData.getBillItems().size()), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.no_of_birds),
                    "" + billData.getTotalBirds()), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.total_weight),
                    Utils.formatDecimal(3, 3, billData.getTotalWeight()) + " kg"), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.av_weight),
                    Utils.formatDecimal(3, 3, billData.getAvgWeight()) + " kg"), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.wt_sl_time), "" + billData.getStartTransaction()), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.wt_cl_time), "" + billData.getEndTransaction()), 0, 1, devicePosition);
            // Loading time is the minutes between the start time and the end time set at submit.
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.loading_time),
                    Utils.getDifferenceInMinutes(billData.getStartTransaction(), billData.getEndTransaction(),
                            Constant.DB_DATE_TIME_FORMAT) + " " + getString(R.string.minutes)), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.vehicle_no), "" + billData.getVehicleNo()), 0, 1, devicePosition);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.driver), "" + billData.getDriverName()), 0, 1, devicePosition);

            mainActivity.print(divider, 0, 0, devicePosition);
            // The farmer, trader and two supervisor labels are each followed by two feed lines of
            // blank space.
            mainActivity.print(getString(R.string.farmer), 0, 1, devicePosition);
            mainActivity.print(PrinterHelper.POS_FeedLine(), devicePosition);
            mainActivity.print(PrinterHelper.POS_FeedLine(), devicePosition);
            mainActivity.print(getString(R.string.trader), 0, 1, devicePosition);
            mainActivity.print(PrinterHelper.POS_FeedLine(), devicePosition);
            mainActivity.print(PrinterHelper.POS_FeedLine(), devicePosition);
            mainActivity.print(getString(R.string.lifting_supervisor), 0, 1, devicePosition);
            mainActivity.print(PrinterHelper.POS_FeedLine(), devicePosition);
            mainActivity.print(PrinterHelper.POS_FeedLine(), devicePosition);
            mainActivity.print(getString(R.string.vehicle_supervisor), 0, 1, devicePosition);
            mainActivity.print(PrinterHelper.POS_FeedLine(), devicePosition);
            mainActivity.print(PrinterHelper.POS_FeedLine(), devicePosition);
            mainActivity.print(divider, 0, 0, devicePosition);


            // Footer lines follow the same rule as the headers and are skipped when their
            // formatted text is empty.
            if (!footer1.equals("")) {
                mainActivity.print(footer1, 0, 1, devicePosition);
            }
            if (!footer2.equals("")) {
                mainActivity.print(footer2, 0, 1, devicePosition);
            }
            if (!footer3.equals("")) {
                mainActivity.print(footer3, 0, 1, devicePosition);
            }
            if (!footer4.equals("")) {
                mainActivity.print(footer4, 0, 1, devicePosition);
            }

            // A final line feed ends the receipt.
            mainActivity.print(getLineFeed(), 0, 1, devicePosition);
        } catch (Exception e) {
            // A failure while printing stops the receipt at that point, and it is only printed
            // here, so the submit flow goes on.
            e.printStackTrace();
        }
    }
}
