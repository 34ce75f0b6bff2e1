/*
 * Home screen that sends taps on its tiles to other screens and runs a two-stage sync with the
 * server. synchronizeData gathers the latest update dates of the local farmer, supervisor, trader
 * and bill tables, plus every bill waiting to upload, and posts them in one request. On a status
 * of 200, it hands the response to SyncData, which writes the returned records and passwords into
 * local storage off the main thread. The fields maxDate, billLastDate, countToTry and
 * isServiceCalling are shared by the request, its callbacks and the tap handler, so the in-flight
 * guard and the retry count last across calls. A sync starts either automatically from onCreate or
 * when the user taps the synchronize tile.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrorix.poultryfarmcollection.App;
import com.solrorix.poultryfarmcollection.BuildConfig;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.databinding.FragmentHomeBinding;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.pojo.SynchronizeRs;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;
import com.solrorix.poultryfarmcollection.webservice.ApiClient;
import com.solrorix.poultryfarmcollection.webservice.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private FragmentHomeBinding binding;

    /*Synchronize*/
    private String maxDate = "", billLastDate = "";
    /**
     * Counts the attempts of the current sync; onFailure retries until this reaches 3.
     */
    private int countToTry = 0;
    /**
     * True while a request is in flight, so a second synchronizeData call in the meantime does
     * nothing.
     */
    private boolean isServiceCalling = false;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Automatic sync is decided here, once per fragment creation, before the view is inflated.
        checkAndSynchronize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Constant.WHICH_SCREEN = getClass().getName();

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);

        setTitleOnHeader(getString(R.string.home));
        hideBackFromHeader();
        showConnectionStatusOnHeader();
        showReconnectOnHeader();

        startReconnectionHandler();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeActions();
        // The device-clock check runs every time the view is created.
        checkUpdateDate();
    }

    private void initializeActions() {
        // If binding a listener fails, the failure is only logged and the remaining tiles get no
        // action.
        try {
            binding.lnrHomeStartTransaction.setOnClickListener(this);
            binding.lnrHomeProfile.setOnClickListener(this);
            binding.lnrHomeHistory.setOnClickListener(this);
            binding.lnrHomeSettings.setOnClickListener(this);
            binding.tvHomeLogout.setOnClickListener(this);
            binding.lnrHomeSynchronize.setOnClickListener(this);
            binding.lnrHomeLogout.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lnr_home_start_transaction:
                // Starting a transaction needs at least one farmer, one supervisor and one trader
                // stored locally; otherwise the user is asked to synchronize first.
                if (MainActivity.getFarmerManager(getMainActivity()).getCount() > 0 &&
                        MainActivity.getSupervisorManager(getMainActivity()).getCount() > 0 &&
                        MainActivity.getTraderManager(getMainActivity()).getCount() > 0) {
                    // A non-empty saved bill JSON marks an unfinished transaction; the yes action
                    // deserializes it into BillData and passes it to the transaction screen.
                    if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getBillData())) {
                        Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.resume_transaction),
                                getString(R.string.you_want_resume_transaction), getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Bundle extras = new Bundle();
                                        extras.putSerializable(Constant.EXTRA_BILL_DATA, (BillData) Utils.getObjectFromJson(PreferenceUtils.getInstance().getBillData(), BillData.class));
                                        gotoStartTransactionFragment(extras);
                                    }
                                }, true);
                    } else {
                        gotoStartTransactionFragment(null);
                    }
                } else {
                    showSnackbarFailed(getString(R.string.plz_synchronize_data));
                }
                break;
            case R.id.lnr_home_profile:
                gotoProfileFragment(null);
                break;
            case R.id.lnr_home_history:
                gotoHistoryFragment(null);
                break;
            case R.id.lnr_home_settings:
                gotoSettingsFragment(null);
                break;
            case R.id.lnr_home_synchronize:
                // A manual tap resets both the retry counter and the in-flight guard, so it always
                // starts a fresh attempt, even while an earlier request is still pending.
                countToTry = 0;
                isServiceCalling = false;
                synchronizeData();
                break;
            case R.id.tv_home_logout:
            case R.id.lnr_home_logout:
                Utils.DefaultConfirmDialog(getMainActivity(), getString(R.string.logout), getString(R.string.logout_confirmation),
                        getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                performLogout();
                            }
                        }, getString(R.string.no), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //ignore
                            }
                        });
                break;
        }
    }

    private void synchronizeData() {
        try {
            // Without a network nothing is sent and countToTry stays unchanged.
            if (!Utils.isNetworkAvailable(getMainActivity())) {
                showSnackbarFailed(getString(R.string.no_internet));
            } else if (!isServiceCalling) {
                showProgress();

                // dates collects only the non-empty last-update dates of the three master tables.
                ArrayList<String> dates = new ArrayList<>();
                String farmerLastDate = MainActivity.getFarmerManager(getMainActivity()).getLastUpdatedDate();
                String supervisorLastDate = MainActivity.getSupervisorManager(getMainActivity()).getLastUpdatedDate();
                String traderLastDate = MainActivity.getTraderManager(getMainActivity()).getLastUpdatedDate();
                billLastDate = MainActivity.getBillManager(getMainActivity()).getLastUpdatedDate();
                // A null bill date is sent as an empty string.
                billLastDate = TextUtils.isEmpty(billLastDate) ? "" : billLastDate;

                if (!TextUtils.isEmpty(farmerLastDate)) {
                    dates.add(farmerLastDate);
                }
                if (!TextUtils.isEmpty(supervisorLastDate)) {
                    dates.add(supervisorLastDate);
                }
                if (!TextUtils.isEmpty(traderLastDate)) {
                    dates.add(traderLastDate);
                }

                if (dates.size() > 0) {
                    // Collections.max compares the strings in lexicographic order, so it finds the
                    // newest date only if the stored format sorts in time order. When dates is
                    // empty, maxDate keeps its previous value, which is empty on the first run.
                    maxDate = "" + Collections.max(dates);
                }

                // Each pending bill goes through its JSON form into billJSONArray. Its items,
                // looked up by bill id, are appended to one flat billItemJSONArray; for example,
                // two bills with three and two items give two bill entries and five item entries.
                ArrayList<BillData> billDataList = MainActivity.getBillManager(getMainActivity()).getAllBillsByUserToSync();
                ArrayList<BillItemData> billItemDataList = new ArrayList<>();
                JSONArray billItemJSONArray = new JSONArray();
                JSONArray billJSONArray = new JSONArray();
                for (BillData billData : billDataList) {
                    billJSONArray.put(new JSONObject(Utils.getJsonFromObject(billData)));
                    ArrayList<BillItemData> billItems = MainActivity.getBillItemManager(App.getAppContext()).getBillItemsById(billData.getBillId());
                    for (BillItemData billItemData : billItems) {
                        billItemJSONArray.put(new JSONObject(Utils.getJsonFromObject(billItemData)));
                    }
                }

                // The counter is raised and the guard set just before enqueueing, so each retry
                // from onFailure counts as another attempt.
                countToTry++;
                isServiceCalling = true;
                // The request carries the user id, maxDate, both JSON arrays, billLastDate, the
                // device model and the app version name.
                Call<SynchronizeRs> call = ApiClient.getClient().create(ApiInterface.class)
                        .synchronize(PreferenceUtils.getInstance().getUserId(), maxDate, billJSONArray,
                                billItemJSONArray, billLastDate, Build.MODEL, BuildConfig.VERSION_NAME);
                call.enqueue(new Callback<SynchronizeRs>() {
                    @Override
                    public void onResponse(Call<SynchronizeRs> call, Response<SynchronizeRs> response) {
                        // The progress indicator is hidden and the guard cleared before the body
                        // is checked, so any response allows a new sync.
                        hideProgress();
                        isServiceCalling = false;
                        try {
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().getStatus() == 200) {
                                    // The current maxDate and billLastDate go to SyncData as
                                    // values; SyncData chooses between insert and merge from
                                    // maxDate.
                                    new SyncData(response.body(), maxDate, billLastDate).execute();
                                } else if (response.body().getStatus() == 402) {
                                    // Status 402 shows a non-cancelable alert. Its OK deletes this
                                    // user's local bills and bill items and then logs out; if the
                                    // delete fails, the failure is logged and logout still
                                    // happens.
                                    Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.authentication_failed),
                                            getString(R.string.plz_contact_admin_try_again), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    /*delete data in case of auth failed*/
                                                    try {
                                                        MainActivity.getBillManager(getMainActivity()).deleteBillByUser();
                                                        MainActivity.getBillItemManager(getMainActivity()).deleteBillItemsByUser();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    performLogout();
                                                }
                                            }, false);
                                } else {
                                    // Any other status shows the server's own message.
                                    showSnackbarFailed(response.body().getStatusMessage());
                                }
                            } else {
                                showSnackbarFailed(getString(R.string.server_error_title));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SynchronizeRs> call, Throwable t) {
                        hideProgress();
                        isServiceCalling = false;
                        // The first failure sets countToTry to 1 and retries, the second sets it
                        // to 2 and retries, and at 3 an error is shown and the counter goes back
                        // to 0, giving three attempts in all. An IOException shows the network
                        // message; any other throwable shows its text.
                        if (countToTry >= 3) {
                            countToTry = 0;
                            if (t instanceof IOException) {
                                showSnackbarFailed(getString(R.string.network_error));
                            } else {
                                showSnackbarFailed("Error: " + t.toString());
                            }
                        } else {
                            // Each retry rebuilds the payload from the current local tables.
                            synchronizeData();
                        }
                    }
                });

            }
        } catch (Exception e) {
            // Exceptions while building the payload, such as JSON errors, hide the progress
            // indicator and show the exception's message.
            e.printStackTrace();
            hideProgress();
            showSnackbarFailed(e.getLocalizedMessage());
        }
    }

    private void checkUpdateDate() {
        try {
            // Compares a fixed date with the device clock. If the clock reads earlier, a
            // non-cancelable alert asks the user to check the device time, and its OK closes the
            // activity; a parse failure is only logged.
            Date updatedDate = Utils.getDateInFormat("18/03/2019", "dd/MM/yyyy");
            if (updatedDate.after(Calendar.getInstance().getTime())) {
                Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.out_date), getString(R.string.check_device_time),
                        getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    getMainActivity().finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkAndSynchronize() {
        // Auto sync needs the preference turned on, at least one unsynchronized bill and a
        // network; evaluation stops at the first false test, so the bill count is not read when
        // the preference is off.
        if (PreferenceUtils.getInstance().getAutoSynchronization() &&
                (MainActivity.getBillManager(getMainActivity()).getUnSynchronizeDataCount() > 0) &&
                (Utils.isNetworkAvailable(getMainActivity()))) {
            synchronizeData();
        }
    }

    /**
     * Applies a successful response on a background thread behind a non-cancelable dialog; its own
     * maxDate and billLastDate fields shadow the fragment's fields.
     */
    private class SyncData extends AsyncTask<String, String, Boolean> {

        private SynchronizeRs synchronizeRs;
        private String maxDate = "";
        private String billLastDate = "";
        private ProgressDialog progressDialog;

        public SyncData(SynchronizeRs synchronizeRs, String maxDate, String billLastDate) {
            this.synchronizeRs = synchronizeRs;
            this.maxDate = maxDate;
            this.billLastDate = billLastDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses getActivity(), so the fragment must still be attached when the task starts.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            boolean isSynchronized = false;

            try {
                // An empty maxDate means no master data was stored locally, so the records are
                // added outright; otherwise each list is merged through add-or-update.
                if (TextUtils.isEmpty(maxDate)) {
                    publishProgress("Farmer data synchronizing...");
                    MainActivity.getFarmerManager(getMainActivity()).addFarmers(synchronizeRs.getData().getFarmers());
                    publishProgress("Supervisor data synchronizing...");
                    MainActivity.getSupervisorManager(getMainActivity()).addSupervisors(synchronizeRs.getData().getSupervisors());
                    publishProgress("Trader data synchronizing...");
                    MainActivity.getTraderManager(getMainActivity()).addTraders(synchronizeRs.getData().getTraders());
                } else {
                    publishProgress("Farmer data synchronizing...");
                    MainActivity.getFarmerManager(getMainActivity()).checkAddUpdateFarmers(synchronizeRs.getData().getFarmers());
                    publishProgress("Supervisor data synchronizing...");
                    MainActivity.getSupervisorManager(getMainActivity()).checkAddUpdateSupervisors(synchronizeRs.getData().getSupervisors());
                    publishProgress("Trader data synchronizing...");
                    MainActivity.getTraderManager(getMainActivity()).checkAddUpdateTraders(synchronizeRs.getData().getTraders());
                }

                // In both cases bills and bill items are merged, local bills are marked
                // synchronized, and the four passwords from the response replace the stored ones.
                publishProgress("Transaction data synchronizing...");
                MainActivity.getBillManager(getMainActivity()).checkAddUpdateBills(synchronizeRs.getData().getBills());
                MainActivity.getBillItemManager(getMainActivity()).checkAddUpdateBillItems(synchronizeRs.getData().getBillItems());
                MainActivity.getBillManager(getMainActivity()).updateBillSynchronized();
                PreferenceUtils.getInstance().setSupervisorPassword(synchronizeRs.getData().getSupervisorPassword());
                PreferenceUtils.getInstance().setAppAdminPassword(synchronizeRs.getData().getAppAdminPassword());
                PreferenceUtils.getInstance().setAppSuperAdminPassword(synchronizeRs.getData().getAppSuperAdminPassword());
                PreferenceUtils.getInstance().setRemoveJaliPassword(synchronizeRs.getData().getRemoveJaliPassword());

                // Reached only when every step succeeds; an exception part-way leaves the earlier
                // writes in place and returns false.
                isSynchronized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isSynchronized;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Each publishProgress message replaces the dialog text, but only while the dialog is
            // showing.
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.setMessage(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean isSync) {
            super.onPostExecute(isSync);
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Success shows the server's status message; failure shows a generic error.
            if (isSync) {
                showSnackbarSuccess(synchronizeRs.getStatusMessage());
            } else {
                showSnackbarFailed(getString(R.string.something_went_wrong));
            }
        }
    }
}
