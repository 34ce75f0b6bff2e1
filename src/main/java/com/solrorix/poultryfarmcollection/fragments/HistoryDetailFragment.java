/*
 * Shows one saved bill from the fragment arguments: its header fields, its items and their totals.
 * From this screen the user can delete the bill, print it, share it as a file, or edit and remove
 * single items. onCreate reads the bill, then onViewCreated sets up the header before
 * initializeActions and initializeData fill the screen. Tapping an item opens
 * showEditRemoveDialog. Its Yes handler changes the found item in place and calls updateBillData,
 * which calls calculateAndShow to recompute totals, refresh both totals sections and save through
 * the bill and bill item managers. The dialog's listeners share the searchedBillItemData,
 * currentBirds and currentWeight fields, so only one dialog's values are live at a time.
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
import android.view.View;
import android.view.ViewGroup;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.adapters.BillItemsAdapter;
import com.solrorix.poultryfarmcollection.databinding.DialogDeleteBillItemBinding;
import com.solrorix.poultryfarmcollection.databinding.FragmentHistoryDetailBinding;
import com.solrorix.poultryfarmcollection.listeners.OnItemClickListener;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.pojo.CompanyData;
import com.solrorix.poultryfarmcollection.printerHelper.PrintFormatter;
import com.solrorix.poultryfarmcollection.printerHelper.PrinterHelper;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.StringAlignUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import java.util.Calendar;

/**
 * Receives clicks from its own three buttons through onClick and item clicks from BillItemsAdapter
 * through onItemClickListener. The running totals and the dialog's working values are fields so
 * the anonymous listeners below can read and change them.
 */
public class HistoryDetailFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {

    /**
     * Set in onCreateView. Every view access below goes through it, so nothing may touch views
     * before the view has been inflated.
     */
    private FragmentHistoryDetailBinding binding;
    /**
     * The bill being shown and edited. Edits and removals change its item list in place; the
     * changes reach the database only through the manager calls.
     */
    private BillData billData;
    /**
     * Created in initializeData and handed the changed list again by calculateAndShow after each
     * edit.
     */
    private BillItemsAdapter itemsAdapter;

    /**
     * Scratch sums. calculateAndShow resets them to zero and rebuilds them from the items on every
     * call, so no earlier value carries over.
     */
    private double totalWeight = 0d;
    private int totalBirds = 0;

    /**
     * The item the open dialog is working on. It is null until a search finds a match, and while
     * it is null the four add and remove buttons do nothing.
     */
    private BillItemData searchedBillItemData;
    /**
     * Running bird count that the add and remove buttons change. On Yes it is compared with the
     * item's stored birds to decide whether anything changed.
     */
    private int currentBirds;
    /**
     * Running weight that the weight buttons change, compared with the item's stored weight on Yes
     * in the same way as currentBirds.
     */
    private double currentWeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bill arrives serialized under EXTRA_BILL_DATA. Without arguments billData stays null,
        // and every later read of it depends on this.
        if (getArguments() != null)
            billData = (BillData) getArguments().getSerializable(Constant.EXTRA_BILL_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToParent false because a fragment must only return its root; the
        // fragment manager attaches it to the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history_detail, container, false);
        return binding.getRoot();
    }

    /**
     * The header must be set up before the actions and data are initialized. initializeActions
     * runs before initializeData, and initializeData then relabels the share button it made
     * visible.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /*
         *Name of current Screen
         **/
        Constant.WHICH_SCREEN = getClass().getName();

        /*
         *Add Header and show items
         **/
        setTitleOnHeader(getString(R.string.history_detail));
        showBackOnHeader();
        showConnectionStatusOnHeader();
        showReconnectOnHeader();

        /*
         *Initialize Actions and data
         **/
        initializeActions();
        initializeData();

    }

    /**
     * Wires the three buttons to onClick. The share button is shown only when the save-and-share
     * preference is on, and GONE also removes its space from the layout. Any exception is printed
     * and swallowed, so the screen still opens, perhaps with some buttons unwired.
     */
    private void initializeActions() {
        try {
            // set listeners
            binding.btnDelete.setOnClickListener(this);
            binding.btnPrint.setOnClickListener(this);

            binding.btnCsv.setOnClickListener(this);

            if (PreferenceUtils.getInstance().getSaveShareTransaction()) {
                binding.btnCsv.setVisibility(View.VISIBLE);
            } else {
                binding.btnCsv.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initializeData() {
        // All setup runs in one try block. With a null billData it stops at the adapter line; with
        // an empty item list it stops at the first get(0) and leaves the views after it blank. In
        // both cases the exception is only printed.
        try {
            // The PDF report file type labels the share button PDF; any other value labels it CSV.
            if (PreferenceUtils.getInstance().getReportFileType() == Constant.PDF) {
                binding.btnCsv.setText(getString(R.string.pdf));
            } else {
                binding.btnCsv.setText(getString(R.string.csv));
            }

            // The adapter gets the bill's own list and this fragment as its click listener. That
            // link is how an item tap reaches onItemClickListener.
            itemsAdapter = new BillItemsAdapter(getMainActivity(), billData.getBillItems(), this, true);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Turning off nested scrolling stops the list from claiming nested scroll gestures for
            // itself.
            binding.recyclerView.setNestedScrollingEnabled(false);
            binding.recyclerView.setAdapter(itemsAdapter);

            // Show bill details
            binding.tvDate.setText("" + billData.getCreated());
            // Concatenating with "" turns any value into text, and a null field shows as the text
            // "null" rather than throwing.
            binding.tvBillNo.setText("" + billData.getBillId());
            binding.tvTraderName.setText("" + billData.getTraderName());
            binding.tvTraderCode.setText("" + billData.getTraderCode());
            binding.tvLiftingSupervisor.setText("" + billData.getLiftingSupervisor());
            binding.tvLiftingSupervisorCode.setText("" + billData.getLiftingSupervisorCode());
            binding.tvVehicleSupervisor.setText("" + billData.getVehicleSupervisor());
            binding.tvVehicleSupervisorCode.setText("" + billData.getVehicleSupervisorCode());
            binding.tvVehicleSupervisorPhone.setText("" + billData.getVehicleSupervisorPhone());
            binding.tvFarmer.setText("" + billData.getFarmerName());
            binding.tvFarmerCode.setText("" + billData.getFarmerCode());
            binding.tvVillage.setText("" + billData.getVillage());
            binding.tvArea.setText("" + billData.getArea());
            binding.tvDivision.setText("" + billData.getDivision());

            // Shows the stored serial count rather than counting the list; calculateAndShow later
            // overwrites this with the list size.
            binding.tvNoOfJalies.setText("" + billData.getTotalSerialNo());
            binding.tvNoOfBirds.setText("" + billData.getTotalBirds());
            binding.tvTotalWeight.setText(Utils.formatDecimal(3, 3, billData.getTotalWeight()));
            binding.tvAvWeight.setText(Utils.formatDecimal(3, 3, billData.getAvgWeight()));

            // The weighing start time is the creation time of the first item in list order, and
            // the close time is the bill's own creation time.
            binding.tvWtStTime.setText("" + billData.getBillItems().get(0).getCreated());
            binding.tvWtClTime.setText("" + billData.getCreated());
            // Loading time is measured from the first item's creation time to the bill's creation
            // time, both parsed as Constant.DB_DATE_TIME_FORMAT.
            binding.tvLoadingTime.setText(Utils.getDifferenceInMinutes(billData.getBillItems().get(0).getCreated(), billData.getCreated(), Constant.DB_DATE_TIME_FORMAT) + " " + getString(R.string.minutes));
            binding.tvVehicleNo.setText("" + billData.getVehicleNo());
            binding.tvDriver.setText("" + billData.getDriverName());

            // The same four totals appear again in the final section. calculateAndShow updates
            // both sets so they stay equal.
            binding.tvTotalSlNoFinal.setText("" + billData.getTotalSerialNo());
            binding.tvTotalBirdsFinal.setText("" + billData.getTotalBirds());
            binding.tvTotalWeightFinal.setText("" + Utils.formatDecimal(3, 3, billData.getTotalWeight()));
            binding.tvAvWeightFinal.setText("" + Utils.formatDecimal(3, 3, billData.getAvgWeight()));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The soft keyboard is hidden first, then the action is chosen by the id of the tapped view.
     */
    @Override
    public void onClick(View view) {
        Utils.hideSoftKeyboard(view, getMainActivity());
        switch (view.getId()) {
            case R.id.btn_delete:
                // Deletion runs only in the submit listener passed to
                // Utils.DefaultDialogPasswordSupervisor. The cancel listener does nothing here.
                Utils.DefaultDialogPasswordSupervisor(getMainActivity(), getString(R.string.clear_history_password), getString(R.string.to_delete_enter_password),
                        getString(R.string.submit), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                boolean isSuccess = false;
                                // A bill that is already synchronized is kept as a record: it is
                                // flagged deleted, timestamped and marked unsynchronized. An
                                // unsynchronized bill is removed together with its items instead.
                                if (billData.getIsSynchronized() == Constant.TRUE) {
                                    billData.setIsDeleted(Constant.TRUE);
                                    billData.setUpdated(Utils.getFormattedDate(Calendar.getInstance().getTime(), Constant.DB_DATE_TIME_FORMAT));
                                    billData.setIsSynchronized(Constant.FALSE);

                                    // Success depends only on the bill update changing at least
                                    // one row. The result of the item update that follows is not
                                    // checked.
                                    long updatedRows = MainActivity.getBillManager(getMainActivity()).updateBill(billData);
                                    if (updatedRows > 0) {
                                        isSuccess = true;
                                    } else {
                                        isSuccess = false;
                                    }
                                    MainActivity.getBillItemManager(getMainActivity()).updateBillItems(billData);
                                } else {

                                    // Here success comes from deleteBill alone; the item deletion
                                    // result is ignored.
                                    isSuccess = MainActivity.getBillManager(getMainActivity()).deleteBill(billData.getBillId());
                                    MainActivity.getBillItemManager(getMainActivity()).deleteBillItems(billData.getBillId());
                                }

                                if (isSuccess)
                                    showSnackbarSuccess(getString(R.string.record_deleted_successfully));
                                else {
                                    showSnackbarFailed(getString(R.string.something_went_wrong));
                                }
                                // The app leaves this screen after the snackbar, whether or not
                                // the delete succeeded.
                                getMainActivity().onBackPressed();
                            }
                        }, getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                break;

            case R.id.btn_print:
                // print bill report
                // check list not empty
                if (billData.getBillItems().size() > 0 && MainActivity.mReceiverService != null) {
                    // Printing needs at least one item and a running receiver service. Only device
                    // position 1 is checked and printed to; if it is not connected, the tap does
                    // nothing.
                    if (MainActivity.mReceiverService.isDeviceConnectedAtPosition(1)) {
                        printRecord(1);
                    }
                }
                break;
            // The share call gets only the activity and the whole bill; the PDF or CSV label set
            // in initializeData is not passed along here.
            case R.id.btn_csv:
                // save and share bill report
                Utils.createFileAndShare(getMainActivity(), billData);
                break;
        }
    }

    /**
     * Only clicks tagged 6 are handled, and any other source is ignored. The item is stamped,
     * stored back at its list position, and the bill is marked unsynchronized and saved before the
     * confirm dialog appears. Answering No keeps those saves.
     */
    @Override
    public void onItemClickListener(View view, int position, Object data, int from) {
        //  from --> 6; Item clicked
        if (from == 6) {
            try {
                // edit the item clicked
                BillItemData billItemData = (BillItemData) data;

                // One timestamp is used for both the item and the bill so their updated times
                // match.
                final String date = Utils.getFormattedDate(Calendar.getInstance().getTime(), Constant.DB_DATE_TIME_FORMAT);
                billItemData.setUpdated(date);

                // Assumes the adapter position equals the index in the bill's item list, since the
                // adapter was built on that same list.
                billData.getBillItems().set(position, billItemData);
                billData.setUpdated(date);
                billData.setIsSynchronized(Constant.FALSE);
                MainActivity.getBillManager(getMainActivity()).updateBill(billData);

                // update record
                MainActivity.getBillItemManager(getMainActivity()).updateBillItem(billItemData);

                Utils.DefaultConfirmDialog(getMainActivity(), getString(R.string.update_jali), getString(R.string.are_you_want_update_jali), getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the outer method's parameter; the anonymous class can use it
                        // because it is effectively final.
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

    /**
     * Sends the bill line by line to printer deviceNo through MainActivity.print in a fixed order:
     * header lines, bill fields, item table, totals and times, signature blocks, then footers. Any
     * exception stops printing at that point, so the printer may be left with a partial receipt.
     */
    private void printRecord(int deviceNo) {
        try {
            // Print bill
            final PrintFormatter pf = new PrintFormatter();
            String printDivider = PreferenceUtils.getInstance().getPrintDivider();
            // Built by repeated concatenation, which is linear work per character for the short
            // counts used for a printer line.
            String divider = "";
            int printCharCount = PreferenceUtils.getInstance().getPrintCharCount();
            // The divider is the configured string repeated printCharCount times, e.g. "-" with 32
            // gives 32 dashes. A count of 0 prints an empty line.
            for (int i = 0; i < printCharCount; i++) {
                divider = divider + printDivider;
            }

            // The title is centred in 32 columns and the address, sub-header and footer lines in
            // 42; the widths are passed to StringAlignUtils as given.
            StringAlignUtils titleAlignUtils = new StringAlignUtils(32, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils alignUtils = new StringAlignUtils(42, StringAlignUtils.Alignment.CENTER);

            // Company name and first address line come from stored company data. The other
            // sub-headers and footers are separate preferences.
            final CompanyData companyInfo = PreferenceUtils.getInstance().getCompanyData();
            String header = titleAlignUtils.format(companyInfo.getCompanyName());
            String subHeader = alignUtils.format(companyInfo.getCompanyAddress1());
            String subHeader2 = alignUtils.format(PreferenceUtils.getInstance().getPrintSubHeader2());
            String subHeader3 = alignUtils.format(PreferenceUtils.getInstance().getPrintSubHeader3());
            String subHeader4 = alignUtils.format(PreferenceUtils.getInstance().getPrintSubHeader4());
            String footer = alignUtils.format(PreferenceUtils.getInstance().getPrintFooter1());
            String footer2 = alignUtils.format(PreferenceUtils.getInstance().getPrintFooter2());
            String footer3 = alignUtils.format(PreferenceUtils.getInstance().getPrintFooter3());
            String footer4 = alignUtils.format(PreferenceUtils.getInstance().getPrintFooter4());

            MainActivity main = getMainActivity();

            // The header line is always printed. The two middle arguments are 0,0 for the header,
            // dividers and table rows and 0,1 for labelled rows and optional lines, passed to
            // MainActivity.print as given.
            main.print(header, 0, 0, deviceNo);
            // An optional line is skipped only when its aligned text equals the empty string, so
            // whether an unset preference is skipped depends on what StringAlignUtils returns for
            // it.
            if (!subHeader.equals("")) {
                main.print(subHeader, 0, 1, deviceNo);
            }

            if (!subHeader2.equals("")) {
                main.print(subHeader2, 0, 1, deviceNo);
            }

            if (!subHeader3.equals("")) {
                main.print(subHeader3, 0, 1, deviceNo);
            }

            if (!subHeader4.equals("")) {
                main.print(subHeader4, 0, 1, deviceNo);
            }

            main.print(divider, 0, 0, deviceNo);

            // Each labelled row fills the two-column pattern from PrintFormatter with a label from
            // resources and a bill value.
            main.print(String.format(pf.getS_18col__12(), getString(R.string.date), billData.getCreated()), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.bill_no), "" + billData.getBillId()), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.trader_name), billData.getTraderName()), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.trader_code), billData.getTraderCode()), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.lifting_supervisor), billData.getLiftingSupervisor()), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.vehicle_supervisor), billData.getVehicleSupervisor()), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.farmer), billData.getFarmerName()), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.farmer_code), billData.getFarmerCode()), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.village), billData.getVillage()), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.area), billData.getArea()), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.division), billData.getDivision()), 0, 1, deviceNo);
            main.print(divider, 0, 0, deviceNo);
            // The table heading uses the four-column pattern with the serial, birds, weight and
            // average labels, followed by a divider.
            String rowHeading = String.format(pf.getS_5__5_8_8(), getString(R.string.s_no), getString(R.string.birds), getString(R.string.weight), getString(R.string.av_wt), deviceNo);
            main.print(rowHeading, 0, 0, deviceNo);
            main.print(divider, 0, 0, deviceNo);
            // One row is printed per item in list order. Items removed through the dialog stay in
            // the list and print with zero birds and weight.
            for (BillItemData b : billData.getBillItems()) {
                String row = String.format(pf.getS_5__5_8_8(), "" + b.getSlNo(), "" + b.getBirds(), Utils.formatDecimal(3, 3, b.getWeight()), Utils.formatDecimal(3, 3, b.getAvgWeight()), deviceNo);
                String row_print;
                // getIsUpdated counts saved edits: two or more add "**", exactly one adds "*",
                // none adds nothing, and "#" follows when the item is supervised. For example, an
                // item edited twice and supervised prints its row plus "**#".
                if (b.getIsUpdated() > 1) {
                    row_print = row + "**" + ((b.getIsSupervised() == Constant.TRUE) ? "#" : "");
                } else if (b.getIsUpdated() == 1) {
                    row_print = row + "*" + ((b.getIsSupervised() == Constant.TRUE) ? "#" : "");
                } else {
                    row_print = row + ((b.getIsSupervised() == Constant.TRUE) ? "#" : "");
                }
                main.print(row_print, 0, 0, deviceNo);
            }
            main.print(divider, 0, 0, deviceNo);
            // The total row puts " -- " in the serial column and the bill totals in the other
            // three.
            String row_footer = String.format(pf.getS_5__5_8_8(), " -- ", "" + billData.getTotalBirds(), Utils.formatDecimal(3, 3, billData.getTotalWeight()), Utils.formatDecimal(3, 3, billData.getAvgWeight()));
            main.print(row_footer, 0, 0, deviceNo);
            main.print(divider, 0, 0, deviceNo);
            // The item count printed here is the list size, whereas the screen shows
            // getTotalSerialNo; after calculateAndShow the two are equal.
            main.print(String.format(pf.getS_18col__12(), getString(R.string.no_of_jalies), "" + billData.getBillItems().size()), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.no_of_birds), "" + billData.getTotalBirds()), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.total_weight), Utils.formatDecimal(3, 3, billData.getTotalWeight()) + " kg"), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.av_weight), Utils.formatDecimal(3, 3, billData.getAvgWeight()) + " kg"), 0, 1, deviceNo);
            // The start time uses get(0), which is safe here because onClick only calls
            // printRecord when the list is non-empty.
            main.print(String.format(pf.getS_18col__12(), getString(R.string.wt_sl_time), "" + billData.getBillItems().get(0).getCreated()), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.wt_cl_time), "" + billData.getCreated()), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.loading_time), Utils.getDifferenceInMinutes(billData.getBillItems().get(0).getCreated(), billData.getCreated(), Constant.DB_DATE_TIME_FORMAT) + " " + getString(R.string.minutes)), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.vehicle_no), "" + billData.getVehicleNo()), 0, 1, deviceNo);
            main.print(String.format(pf.getS_18col__12(), getString(R.string.driver), "" + billData.getDriverName()), 0, 1, deviceNo);
            main.print(divider, 0, 0, deviceNo);
            // Each signature label is followed by two feed lines, which leave blank space on the
            // paper for signing.
            main.print(getString(R.string.farmer), 0, 1, deviceNo);
            main.print(PrinterHelper.POS_FeedLine(), deviceNo);
            main.print(PrinterHelper.POS_FeedLine(), deviceNo);
            main.print(getString(R.string.trader), 0, 1, deviceNo);
            main.print(PrinterHelper.POS_FeedLine(), deviceNo);
            main.print(PrinterHelper.POS_FeedLine(), deviceNo);
            main.print(getString(R.string.lifting_supervisor), 0, 1, deviceNo);
            main.print(PrinterHelper.POS_FeedLine(), deviceNo);
            main.print(PrinterHelper.POS_FeedLine(), deviceNo);
            main.print(getString(R.string.vehicle_supervisor), 0, 1, deviceNo);
            main.print(PrinterHelper.POS_FeedLine(), deviceNo);
            main.print(PrinterHelper.POS_FeedLine(), deviceNo);
            main.print(divider, 0, 0, deviceNo);
            if (!footer.equals("")) {
                main.print(footer, 0, 1, deviceNo);
            }
            if (!footer2.equals("")) {
                main.print(footer2, 0, 1, deviceNo);
            }
            if (!footer3.equals("")) {
                main.print(footer3, 0, 1, deviceNo);
            }
            if (!footer4.equals("")) {
                main.print(footer4, 0, 1, deviceNo);
            }
            // A final feed from getLineFeed follows the footers.
            main.print(getLineFeed(), 0, 1, deviceNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * actionType EDIT edits the item at position with its serial number locked; DELETE removes, entering a
     * serial number by search. The shared search and current values are reset on each open so an
     * earlier dialog's values don't carry over.
     */
    private void showEditRemoveDialog(int actionType, int position) {
        // Inflated without a parent and set as the AlertDialog's view. The binding and dialog are
        // final so the listeners below can reach them.
        final DialogDeleteBillItemBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getMainActivity()), R.layout.dialog_delete_bill_item, null, false);
        final AlertDialog deleteDialog = new AlertDialog.Builder(getMainActivity()).create();
        deleteDialog.setView(dialogBinding.getRoot());

        dialogBinding.tvDialogMessage.setText(getString(R.string.plz_enter_slno));

        searchedBillItemData = null;
        currentBirds = 0;
        currentWeight = 0d;
        // EDIT hides the search button and locks the serial field to the tapped item's serial. The
        // birds and weight panels then start from that item's values.
        if (actionType == Constant.EDIT) {
            dialogBinding.tvDialogTitle.setText(getString(R.string.edit));
            dialogBinding.tvDialogSearch.setVisibility(View.GONE);
            dialogBinding.lnrDialogBirds.setVisibility(View.VISIBLE);
            dialogBinding.lnrDialogWeight.setVisibility(View.VISIBLE);

            // In EDIT the item is taken by list index, not found by serial number.
            searchedBillItemData = billData.getBillItems().get(position);

            dialogBinding.edtDialogEdittext1.setFocusable(false);
            dialogBinding.edtDialogEdittext1.setText("" + searchedBillItemData.getSlNo());
            dialogBinding.edtDialogEdittext1.setEnabled(false);
            if (searchedBillItemData != null) {
                dialogBinding.tvBirds.setText("" + searchedBillItemData.getBirds());
                dialogBinding.tvWeight.setText(Utils.formatDecimal(3, 3, searchedBillItemData.getWeight()));

                currentBirds = searchedBillItemData.getBirds();
                currentWeight = searchedBillItemData.getWeight();

                dialogBinding.edtDialogEdittext2.setError(null);
                // The change fields start at "0", so tapping add or remove before typing leaves
                // the running values unchanged.
                dialogBinding.edtDialogEdittext2.setText("0");
                dialogBinding.edtDialogEdittext3.setError(null);
                dialogBinding.edtDialogEdittext3.setText("0");
            }
        } else if (actionType == Constant.DELETE) {
            // DELETE hides the birds and weight panels. The user types a serial number and uses
            // Search or Yes.
            dialogBinding.tvDialogTitle.setText(getString(R.string.remove));
            dialogBinding.lnrDialogBirds.setVisibility(View.GONE);
            dialogBinding.lnrDialogWeight.setVisibility(View.GONE);
        }

        // Search looks up the typed serial, loads the found item's birds and weight as the running
        // values and resets both change fields. A non-numeric entry makes Integer.parseInt throw;
        // that is caught and printed, and the dialog stays as it was.
        dialogBinding.tvDialogSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String search = dialogBinding.edtDialogEdittext1.getText().toString();
                    if (!TextUtils.isEmpty(search)) {
                        // search contains in list of bill items
                        searchedBillItemData = searchBillItemData(Integer.parseInt(search));

                        if (searchedBillItemData != null) {
                            // show details to user to check before update
                            dialogBinding.tvBirds.setText("" + searchedBillItemData.getBirds());
                            dialogBinding.tvWeight.setText(Utils.formatDecimal(3, 3, searchedBillItemData.getWeight()));

                            currentBirds = searchedBillItemData.getBirds();
                            currentWeight = searchedBillItemData.getWeight();

                            dialogBinding.edtDialogEdittext2.setError(null);
                            dialogBinding.edtDialogEdittext2.setText("0");
                            dialogBinding.edtDialogEdittext3.setError(null);
                            dialogBinding.edtDialogEdittext3.setText("0");
                        } else {
                            // When nothing matches, searchedBillItemData is now null, so the add
                            // and remove buttons do nothing until a later search succeeds.
                            dialogBinding.edtDialogEdittext1.setError(getString(R.string.record_not_found));
                        }
                    } else {
                        dialogBinding.edtDialogEdittext1.setError(getString(R.string.plz_enter_slno));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Adds the typed number to currentBirds. A lone "-" is skipped because Integer.parseInt
        // would reject it. Example: 40 plus 5 shows 45.
        dialogBinding.btnAddBirds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String birds = dialogBinding.edtDialogEdittext2.getText().toString();
                    if (!TextUtils.isEmpty(birds) && !birds.equals("-")) {
                        if (searchedBillItemData != null) {
                            currentBirds = currentBirds + Integer.parseInt(birds);
                            dialogBinding.tvBirds.setText("" + currentBirds);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        dialogBinding.btnRemoveBirds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String birds = dialogBinding.edtDialogEdittext2.getText().toString();
                    if (!TextUtils.isEmpty(birds) && !birds.equals("-")) {
                        if (searchedBillItemData != null) {
                            // Subtraction stops at zero: 40 minus 5 gives 35, while 40 minus 40 or
                            // 40 minus 50 both give 0.
                            if (currentBirds > Integer.parseInt(birds)) {
                                currentBirds = currentBirds - Integer.parseInt(birds);
                            } else {
                                currentBirds = 0;
                            }
                            dialogBinding.tvBirds.setText("" + currentBirds);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Adds the typed weight and passes the sum through Utils.formatDecimal with 3. A lone "."
        // is skipped because Double.parseDouble would reject it. Example: 12.5 plus 0.25 gives
        // 12.75.
        dialogBinding.btnAddWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String weight = dialogBinding.edtDialogEdittext3.getText().toString();
                    if (!TextUtils.isEmpty(weight) && !weight.equals(".")) {
                        if (searchedBillItemData != null) {
                            currentWeight = Utils.formatDecimal(currentWeight + Double.parseDouble(weight), 3);
                            dialogBinding.tvWeight.setText(Utils.formatDecimal(3, 3, currentWeight));
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        dialogBinding.btnRemoveWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String weight = dialogBinding.edtDialogEdittext3.getText().toString();
                    if (!TextUtils.isEmpty(weight) && !weight.equals(".")) {
                        if (searchedBillItemData != null) {
                            // Weight also stops at zero: 12.75 minus 13 gives 0, and 12.75 minus
                            // 0.25 gives 12.5.
                            if (currentWeight > Double.parseDouble(weight)) {
                                currentWeight = Utils.formatDecimal(currentWeight - Double.parseDouble(weight), 3);
                            } else {
                                currentWeight = 0d;
                            }
                            dialogBinding.tvWeight.setText(Utils.formatDecimal(3, 3, currentWeight));
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Yes searches again from the serial field instead of reusing searchedBillItemData. In
        // DELETE, whatever serial is typed now is used even if Search was never pressed.
        // currentBirds and currentWeight are not reset, so changes already made with the buttons
        // still apply after this search.
        dialogBinding.btnDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String search = dialogBinding.edtDialogEdittext1.getText().toString();
                    if (!TextUtils.isEmpty(search)) {
                        // search contains in list of bill items
                        searchedBillItemData = searchBillItemData(Integer.parseInt(search));

                        if (searchedBillItemData != null) {

                            if (actionType == Constant.EDIT) {

                                // edit / update data
                                String birds = dialogBinding.edtDialogEdittext2.getText().toString();
                                // Only the presence of the change fields is checked here. The
                                // saved values come from currentBirds and currentWeight, which the
                                // buttons have already updated.
                                if (TextUtils.isEmpty(birds) || birds.equals(".")) {
                                    // show error msg
                                    dialogBinding.edtDialogEdittext2.setError(getString(R.string.plz_enter_birds));
                                    return;
                                }
                                String weight = dialogBinding.edtDialogEdittext3.getText().toString();
                                if (TextUtils.isEmpty(weight) || weight.equals(".")) {
                                    // show error msg
                                    dialogBinding.edtDialogEdittext3.setError(getString(R.string.plz_enter_weight));
                                    return;
                                }

                                // Compared below with currentWeight, which has gone through the
                                // same Utils.formatDecimal call with 3 after each weight button
                                // press.
                                double lastWeight = Utils.formatDecimal(searchedBillItemData.getWeight(), 3);
                                int lastBirds = searchedBillItemData.getBirds();
                                String remarkUpdate = searchedBillItemData.getRemark();

                                // isUpdated becomes true only if birds or weight differ from the
                                // stored item. If neither does, nothing is saved and the dialog
                                // just closes.
                                boolean isUpdated = false;
                                // set birds details
                                if (lastBirds != currentBirds) {
                                    isUpdated = true;

                                    if (!TextUtils.isEmpty(remarkUpdate)) {

                                        // The remark holds at most a birds part and a weight part
                                        // joined by " and ". A new birds change replaces whatever
                                        // comes before the first " and " and keeps the rest.
                                        // Example: "Birds changed 10 to 12 and Weight changed 20.0
                                        // to 21.5", then 12 to 11, gives "Birds changed 12 to 11
                                        // and Weight changed 20.0 to 21.5". A lone birds part is
                                        // replaced the same way.
                                        if (remarkUpdate.contains(" and ")) {
                                            String[] s = remarkUpdate.split(" and ");
                                            remarkUpdate = "Birds changed " + lastBirds + " to " + currentBirds + " and " + s[1];
                                        } else if (remarkUpdate.startsWith("Birds changed")) {
                                            remarkUpdate = "Birds changed " + lastBirds + " to " + currentBirds;
                                        } else {
                                            // A remark with no " and " that does not start with
                                            // "Birds changed", such as a weight-only remark, gets
                                            // the birds part put in front. Example: "Weight
                                            // changed 20.0 to 21.5" with birds 10 to 12 gives
                                            // "Birds changed 10 to 12 and Weight changed 20.0 to
                                            // 21.5".
                                            remarkUpdate = "Birds changed " + lastBirds + " to " + currentBirds + " and " + remarkUpdate;
                                        }
                                    } else {
                                        remarkUpdate = "Birds changed " + lastBirds + " to " + currentBirds;
                                    }
                                }

                                // set weight details
                                if (lastWeight != currentWeight) {
                                    isUpdated = true;
                                    if (!TextUtils.isEmpty(remarkUpdate)) {
                                        // The weight part replaces everything after the first "
                                        // and " and keeps the part before it. Example: "Birds
                                        // changed 10 to 12" with weight 20.0 to 21.5 gives "Birds
                                        // changed 10 to 12 and Weight changed 20.0 to 21.5".
                                        if (remarkUpdate.contains(" and ")) {
                                            String[] s = remarkUpdate.split(" and ");
                                            remarkUpdate = s[0] + " and " + "Weight changed " + lastWeight + " to " + currentWeight;
                                        } else {
                                            remarkUpdate = remarkUpdate + " and " + "Weight changed " + lastWeight + " to " + currentWeight;
                                        }
                                    } else {
                                        remarkUpdate = "Weight changed " + lastWeight + " to " + currentWeight;
                                    }
                                }

                                if (isUpdated) {
                                    searchedBillItemData.setBirds(currentBirds);
                                    searchedBillItemData.setWeight(currentWeight);
                                    // Average is weight divided by birds, passed through
                                    // Utils.formatDecimal with 3, and 0 when there are no birds.
                                    // Example: 21.5 kg and 10 birds give 2.15.
                                    searchedBillItemData.setAvgWeight(currentBirds > 0 ? Utils.formatDecimal(searchedBillItemData.getWeight() / searchedBillItemData.getBirds(), 3) : 0);
                                    // getIsUpdated is a counter of saved edits, not a flag;
                                    // printRecord turns it into the "*" or "**" marker.
                                    searchedBillItemData.setIsUpdated(searchedBillItemData.getIsUpdated() + 1);
                                    searchedBillItemData.setUpdated(Utils.getFormattedDate(Calendar.getInstance().getTime(), Constant.DB_DATE_TIME_FORMAT));
                                    searchedBillItemData.setRemark(remarkUpdate);


                                    // The item was changed in place above. updateBillData reports
                                    // whether its serial was found in the list, and the dialog
                                    // stays open when it was not.
                                    boolean isSuccess = updateBillData(searchedBillItemData, actionType);
                                    if (isSuccess) {
                                        deleteDialog.dismiss();
                                        showSnackbarSuccess(getString(R.string.record_updated_successfully));
                                    } else {
                                        showSnackbarFailed(getString(R.string.something_went_wrong));
                                    }
                                } else {
                                    deleteDialog.dismiss();
                                }
                            } else if (actionType == Constant.DELETE) {
                                // remove slno
                                Utils.DefaultDialogPassword(getMainActivity(), getString(R.string.remove_jali_password), getString(R.string.to_delete_enter_password),
                                        getString(R.string.submit), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                // Removal zeroes birds, weight and average and flags
                                                // the item deleted, but leaves it in the list.
                                                // Totals lose its former values, while the serial
                                                // count, which is the list size, still includes it.
                                                searchedBillItemData.setBirds(0);
                                                searchedBillItemData.setWeight(0d);
                                                searchedBillItemData.setAvgWeight(0d);
                                                searchedBillItemData.setIsDeleted(Constant.TRUE);
                                                searchedBillItemData.setUpdated(Utils.getFormattedDate(Calendar.getInstance().getTime(), Constant.DB_DATE_TIME_FORMAT));
                                                // actionType is the outer method's parameter, so
                                                // this always passes DELETE.
                                                boolean isSuccess = updateBillData(searchedBillItemData, actionType);
                                                if (isSuccess) {
                                                    deleteDialog.dismiss();
                                                    showSnackbarSuccess(getString(R.string.record_deleted_successfully));
                                                } else {
                                                    showSnackbarFailed(getString(R.string.something_went_wrong));
                                                }

                                            }
                                        }, getString(R.string.cancel), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        });

                            }
                        } else {
                            // Shown when the serial number typed at the time Yes is pressed
                            // matches no item.
                            dialogBinding.edtDialogEdittext1.setError(getString(R.string.record_not_found));
                        }
                    } else {
                        dialogBinding.edtDialogEdittext1.setError(getString(R.string.plz_enter_slno));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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

    /**
     * A linear scan that returns the first item whose serial equals slNo, or null. If serials
     * repeat, the later items with that serial can never be found.
     */
    private BillItemData searchBillItemData(int slNo) {
        for (BillItemData b : billData.getBillItems()) {
            if (b.getSlNo() == slNo) {
                return b;
            }
        }
        return null;
    }

    /**
     * Replaces the list entry whose serial matches with billItemData and returns true on a match;
     * the EDIT and DELETE branches do the same thing. The object normally came from the list
     * itself, so the set stores it over itself. calculateAndShow runs even when nothing matched,
     * so totals are recomputed and the bill saved either way.
     */
    private boolean updateBillData(BillItemData billItemData, int action) {
        boolean isSuccess = false;
        try {
            int size = billData.getBillItems().size();
            for (int i = 0; i < size; i++) {
                if (billItemData.getSlNo() == billData.getBillItems().get(i).getSlNo()) {
                    // update birds & weight as per parsed value
                    if (action == Constant.EDIT) {
                        billData.getBillItems().set(i, billItemData);
                        isSuccess = true;
                        break;
                    } else if (action == Constant.DELETE) {
                        billData.getBillItems().set(i, billItemData);
                        isSuccess = true;
                        break;
                    }
                }
            }

            // recalculate totals and save the bill
            calculateAndShow();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Rebuilds the bill totals from every item and writes them to billData and to both sets of
     * total views. It then refreshes the list, marks the bill unsynchronized and saves first the
     * bill and then its items. Exceptions are printed here, so callers never see a failure from
     * this step.
     */
    private void calculateAndShow() {

        try {
            // create header details from bill items details
            totalBirds = 0;
            totalWeight = 0d;

            for (BillItemData b : billData.getBillItems()) {
                totalBirds += b.getBirds();
                totalWeight += b.getWeight();
            }

            // The serial count is the list size, so items removed through the dialog, now with
            // zero values, are still counted.
            billData.setTotalSerialNo(billData.getBillItems().size());
            billData.setTotalBirds(totalBirds);
            // The raw double sum is rounded through Utils.formatDecimal with 3 only when it is
            // stored.
            billData.setTotalWeight(Utils.formatDecimal(totalWeight, 3));
            // When either total is zero or negative, the average is 0 instead of a division by
            // zero. Example: 40 birds and 86.0 kg give 2.15.
            double avg = totalWeight <= 0 || totalBirds <= 0 ? 0 : totalWeight / totalBirds;
            billData.setAvgWeight(Utils.formatDecimal(avg, 3));

            binding.tvNoOfJalies.setText("" + billData.getTotalSerialNo());
            binding.tvNoOfBirds.setText("" + billData.getTotalBirds());
            binding.tvTotalWeight.setText(Utils.formatDecimal(3, 3, billData.getTotalWeight()));
            binding.tvAvWeight.setText(Utils.formatDecimal(3, 3, billData.getAvgWeight()));

            binding.tvTotalSlNoFinal.setText("" + billData.getTotalSerialNo());
            binding.tvTotalBirdsFinal.setText("" + billData.getTotalBirds());
            binding.tvTotalWeightFinal.setText("" + Utils.formatDecimal(3, 3, billData.getTotalWeight()));
            binding.tvAvWeightFinal.setText("" + Utils.formatDecimal(3, 3, billData.getAvgWeight()));

            // Hands the adapter the same list it already holds, now with changed entries, so the
            // rows redraw with the new values.
            itemsAdapter.setList(billData.getBillItems());

            final String date = Utils.getFormattedDate(Calendar.getInstance().getTime(), Constant.DB_DATE_TIME_FORMAT);
            billData.setUpdated(date);
            billData.setIsSynchronized(Constant.FALSE);
            // set details to update bill items
            // update bill items and check the records if not added previous then add new records
            MainActivity.getBillManager(getMainActivity()).updateBill(billData);
            // The whole item list is passed rather than only the changed item, so every item is
            // saved after each edit or removal.
            MainActivity.getBillItemManager(getMainActivity()).checkAddUpdateBillItems(billData.getBillItems());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
