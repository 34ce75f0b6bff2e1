/*
 * Shows the app's settings screen and saves each change to the PreferenceUtils singleton as soon
 * as it is made. onViewCreated attaches the listeners first and then loads the stored values into
 * the views, so loading can fire those listeners and write back the value just read. Tapping the
 * weighing-scale or printer row checks for coarse location permission, then opens
 * DeviceListActivity with a separate request code for each device. onActivityResult uses that code
 * to store the returned name and address under the matching device. The switches, the spinner and
 * the reconnection-time field each save their own preference through their listener.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.solrorix.poultryfarmcollection.BuildConfig;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.DeviceListActivity;
import com.solrorix.poultryfarmcollection.adapters.SpinnerAdapter;
import com.solrorix.poultryfarmcollection.databinding.FragmentSettingsBinding;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the listener for its own rows, spinner and switches, so each callback compares the
 * source view with the binding fields to tell them apart.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private FragmentSettingsBinding binding;
    private SpinnerAdapter reportFileTypeAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Puts this class name in the static Constant.WHICH_SCREEN, which any code reading that
        // field can see.
        Constant.WHICH_SCREEN = this.getClass().getName();

        setTitleOnHeader(getString(R.string.settings));
        showBackOnHeader();
        initializeActions();
        initializeData();
    }

    /**
     * Any exception is only printed, and the listeners after the failing step are never attached.
     */
    private void initializeActions() {

        try {
            binding.lnrWeighingScale.setOnClickListener(this);
            binding.lnrPrinter.setOnClickListener(this);
            binding.tvSettingsCompanyDetail.setOnClickListener(this);
            binding.tvSettingsUserDetail.setOnClickListener(this);
            // Each edit is saved as soon as it is made: typing "15" first stores 1, then 15.
            binding.edtReconnectionTime.addTextChangedListener(new MyTextWatcher(binding.edtReconnectionTime));
            binding.swAutoSynchronization.setOnCheckedChangeListener(this);
            binding.swSaveShareTransaction.setOnCheckedChangeListener(this);

            binding.spReportFileType.setOnItemSelectedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after initializeActions, so setChecked and setText here can reach the listeners and
     * save the same values back.
     */
    private void initializeData() {

        try {
            binding.tvVersion.setText(BuildConfig.VERSION_NAME);
            binding.tvAppUpdatedDate.setText(BuildConfig.APP_UPDATED_DATE);
            binding.swAutoSynchronization.setChecked(PreferenceUtils.getInstance().getAutoSynchronization());
            binding.swSaveShareTransaction.setChecked(PreferenceUtils.getInstance().getSaveShareTransaction());
            binding.tvWeighingScale.setText(PreferenceUtils.getInstance().getWeighingScaleName() + "\n" + PreferenceUtils.getInstance().getWeighingScaleAddress());
            binding.tvPrinter.setText(PreferenceUtils.getInstance().getPrinterName() + "\n" + PreferenceUtils.getInstance().getPrinterAddress());
            // Appending an empty string turns the number into text, because TextView.setText with
            // an int would treat it as a resource id.
            binding.edtReconnectionTime.setText(PreferenceUtils.getInstance().getReconnectionTime() + "");
            // The hint keeps the value loaded here, and MyTextWatcher falls back to it when the
            // field is cleared.
            binding.edtReconnectionTime.setHint(PreferenceUtils.getInstance().getReconnectionTime() + "");

            // The preference stores the selected position, not the label, so reordering
            // R.array.report_file_types changes what saved positions mean.
            reportFileTypeAdapter = new SpinnerAdapter(getActivity(), R.id.tv_item, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.report_file_types))));
            binding.spReportFileType.setAdapter(reportFileTypeAdapter);

            binding.spReportFileType.setSelection(PreferenceUtils.getInstance().getReportFileType());
            // Posting waits until the spinner has been laid out, because getMeasuredWidth returns
            // 0 before then. This makes the dropdown as wide as the spinner.
            binding.spReportFileType.post(new Runnable() {
                // setDropDownWidth exists only from API 16, which this annotation marks.
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void run() {
                    binding.spReportFileType.setDropDownWidth(binding.spReportFileType.getMeasuredWidth());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        switch (v.getId()) {

            case R.id.lnr_weighing_scale:
                // Bluetooth device discovery needs location permission from Android 6 onward. Both
                // device rows ask for it with REQUEST_LOCATION_PERMISSION.
                if (getMainActivity().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Intent serverIntent = new Intent(getActivity(), DeviceListActivity.class);
                    startActivityForResult(serverIntent, Constant.REQUEST_CONNECT_DEVICE_WEIGHING_SCALE);
                } else {
                    getMainActivity().askSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION, Constant.REQUEST_LOCATION_PERMISSION);
                }
                break;

            case R.id.lnr_printer:
                if (getMainActivity().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Intent serverIntent = new Intent(getActivity(), DeviceListActivity.class);
                    startActivityForResult(serverIntent, Constant.REQUEST_CONNECT_DEVICE_PRINTER);
                } else {
                    getMainActivity().askSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION, Constant.REQUEST_LOCATION_PERMISSION);
                }
                break;

            case R.id.tv_settings_company_detail:
                // Passes null, so the company-detail screen opens with no arguments.
                gotoCompanyDetailFragment(null);
                break;

            case R.id.tv_settings_user_detail:
                gotoProfileFragment(null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than the two device codes are handled only by the super call.
        switch (requestCode) {

            case Constant.REQUEST_CONNECT_DEVICE_WEIGHING_SCALE:
                // When DeviceListActivity returns with a weighing scale to connect
                if (resultCode == Activity.RESULT_OK) {

                    // Get the device name and MAC address
                    String deviceName = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME);
                    String deviceAddress = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // The device is saved before the text is updated, so the choice persists even
                    // if the view is not refreshed.
                    PreferenceUtils.getInstance().setWeighingScaleName(deviceName);
                    PreferenceUtils.getInstance().setWeighingScaleAddress(deviceAddress);
                    binding.tvWeighingScale.setText(deviceName + "\n" + deviceAddress);
                }
                break;

            case Constant.REQUEST_CONNECT_DEVICE_PRINTER:
                // When DeviceListActivity returns with a printer to connect
                if (resultCode == Activity.RESULT_OK) {

                    // Get the device name and MAC address
                    String deviceName = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME);
                    String deviceAddress = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // Same flow as the weighing scale, but saved under the printer keys.
                    PreferenceUtils.getInstance().setPrinterName(deviceName);
                    PreferenceUtils.getInstance().setPrinterAddress(deviceAddress);
                    binding.tvPrinter.setText(deviceName + "\n" + deviceAddress);
                }
                break;

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Compares by identity, so a selection from any other AdapterView is ignored.
        if (parent == binding.spReportFileType) {

            PreferenceUtils.getInstance().setReportFileType(position);
        }
    }

    /**
     * Clearing the selection keeps the last stored report file type.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The switches are told apart by identity, and each writes its checked state straight to
        // its own preference.
        if (buttonView == binding.swAutoSynchronization) {

            PreferenceUtils.getInstance().setAutoSynchronization(isChecked);

        } else if (buttonView == binding.swSaveShareTransaction) {

            PreferenceUtils.getInstance().setSaveShareTransaction(isChecked);
        }
    }

    /**
     * Holds the EditText it watches, so one class could serve several fields, and afterTextChanged
     * checks which one changed.
     */
    private class MyTextWatcher implements TextWatcher {

        /**
         * Only this one field is compared in afterTextChanged.
         */
        private EditText editText;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // A value that is not a number, such as "abc", makes parseInt throw. The exception is
            // printed and the stored time stays as it was.
            try {
                if (editText == binding.edtReconnectionTime) {

                    // An empty field falls back to the value shown as hint
                    if (TextUtils.isEmpty(s.toString())) {

                        // With a hint of "10", clearing the field stores 10 instead of leaving an
                        // empty value.
                        PreferenceUtils.getInstance().setReconnectionTime(Integer.parseInt(binding.edtReconnectionTime.getHint().toString()));
                    } else {

                        // Leading zeros are dropped by parseInt, so "007" is stored as 7.
                        PreferenceUtils.getInstance().setReconnectionTime(Integer.parseInt(s.toString()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
