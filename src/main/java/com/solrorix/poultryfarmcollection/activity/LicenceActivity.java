/*
 * Registers the device with a licence key before login. On start it fills a field with the device
 * serial once READ_PHONE_STATE is granted and asks for that permission otherwise. Both the
 * permission result and the return from the app settings screen loop back into that same step.
 * Register compares the entered key with one derived from the serial and the app name; a match
 * stores a true licence status and moves to LoginActivity. Skip stores false and moves there as
 * well.
 */
package com.solrorix.poultryfarmcollection.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.utils.LicenceHelper;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

public class LicenceActivity extends BaseActivity implements View.OnClickListener {

    private View toolbar;
    private TextView tv_header;
    private EditText edt_serial_key, edt_licence_key;
    private Button btn_skip, btn_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_licence);
        initializations();


    }

    /**
     * Method to initialize view, actions and data
     */
    private void initializations() {
        // Order matters: initControls must run before initActions and initData, which use the
        // fields it fills.
        initHeader();
        initControls();    // Method to initialize all components
        initActions();    // Method to assign actions to buttons, images etc
        initData();    // Method to retrieve data to view or to save
    }

    /**
     * Method to initialize toolbar with header and action bar buttons
     */
    private void initHeader() {
        toolbar = findViewById(R.id.toolbar);
        tv_header = (TextView) toolbar.findViewById(R.id.tv_header);
        tv_header.setText(getString(R.string.register_your_device));
    }

    /**
     * Method to add all components and objects in screen
     */
    private void initControls() {
        edt_serial_key = findViewById(R.id.edt_serial_key);
        edt_licence_key = findViewById(R.id.edt_licence_key);
        btn_skip = findViewById(R.id.btn_skip);
        btn_register = findViewById(R.id.btn_register);
    }

    /**
     * Method to set actions to components
     */
    private void initActions() {
        try {
            btn_skip.setOnClickListener(this);
            btn_register.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to show respective data in view or save to use
     */
    private void initData() {

        // Check permission
        if (checkPermission()) {
            // The serial field is filled only on this branch; while the permission is missing it
            // stays empty until onRequestPermissionsResult calls initData again.
            edt_serial_key.setText(LicenceHelper.getSerialKey(getContext()));
        } else {
            // Request code 5 is the one onRequestPermissionsResult handles.
            askSinglePermission(Manifest.permission.READ_PHONE_STATE, 5);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:

                // An empty licence field ends the click silently, with neither a message nor a
                // status change.
                if (!TextUtils.isEmpty(edt_licence_key.getText().toString())) {
                    // Expected key: the serial field's text goes through
                    // LicenceHelper.getSwipeKey, the app_name string is appended, and the result
                    // is run through LicenceHelper.getEncodedString and trimmed.
                    String licence_key = LicenceHelper.getEncodedString(LicenceHelper.getSwipeKey(edt_serial_key.getText().toString()) + getString(R.string.app_name)).trim();
                    // Only the expected key is upper-cased, so the match is case-sensitive on the
                    // entry: a key typed in lower case fails even when its letters agree. Leading
                    // or trailing spaces in the entry are ignored.
                    if (edt_licence_key.getText().toString().trim().equals(licence_key.trim().toUpperCase())) {
                        PreferenceUtils.getInstance().setLicenceStatus(true);
                        gotoLoginScreen();
                        finish();
                    } else {
                        Utils.DefaultAlertDialog(getContext(), getString(R.string.alert), getString(R.string.invalid_licence_key));
                    }
                }
                break;

            case R.id.btn_skip:
                // Skipping writes false rather than leaving the old value, so an earlier true
                // status is overwritten.
                PreferenceUtils.getInstance().setLicenceStatus(false);
                gotoLoginScreen();
                break;
        }
    }

    /**
     * This screen is finished after LoginActivity starts, so the back button does not return to
     * registration.
     */
    private void gotoLoginScreen() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * This method is to check whether phone state permission is given or not
     */
    private boolean checkPermission() {
        // Only PERMISSION_GRANTED counts; any other result returns false and sends initData into
        // its request branch.
        int res = checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * This method requests a single runtime permission
     */
    public void askSinglePermission(String permission, int code) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 5 is handled; any other code does nothing.
        switch (requestCode) {
            case 5:
                try {
                    // An empty grantResults array makes this index throw; the catch below prints
                    // it and no dialog appears.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        showMessageOKCancel(getString(R.string.need_allow_permission),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On API 23 and above, OK opens this app's settings page
                                        // with request code 1 so the user can grant the permission
                                        // there. Below 23, permissions are granted at install, so
                                        // initData simply runs again.
                                        if (Build.VERSION.SDK_INT >= 23) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivityForResult(intent, 1);
                                        } else {
                                            initData();
                                        }
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel closes the registration screen without a serial.
                                        finish();
                                    }
                                });
                    } else {
                        initData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        try {
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.ok), okListener)
                    .setNegativeButton(getString(R.string.cancel), cancelListener)
                    .create()
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the settings screen asks again, and the answer comes back through
        // onRequestPermissionsResult; if the user granted the permission there, initData then
        // fills the serial.
        if (requestCode == 1) {   // Permission Settings
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                askSinglePermission(Manifest.permission.READ_PHONE_STATE, 5);
            }
        }
    }

}
