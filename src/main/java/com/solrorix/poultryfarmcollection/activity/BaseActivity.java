/*
 * Shared base for the app's screens. It starts a Mint session when a subclass is created, and it
 * shows short coloured snackbars, red for failures and green for successes. It also shows or hides
 * one reusable progress dialog. Subclasses call showProgress before background work and
 * hideProgress when the work ends; both use the single progressDialog field, so each activity has
 * at most one such dialog.
 */
package com.solrorix.poultryfarmcollection.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.solrorix.poultryfarmcollection.BuildConfig;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.widget.TSnackBar.TSnackbar;
import com.splunk.mint.Mint;

public class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily by showProgress and reused afterwards; it stays null until the first call.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs each time a subclass calls super.onCreate, as LicenceActivity and LoginActivity
        // both do.
        Mint.initAndStartSession(getApplication(), BuildConfig.MINT_KEY);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Get the Context of data.
     */
    protected Activity getContext() {
        return this;
    }

    /**
     * Show snackbar with failed message and background color red
     */
    public void showSnackbarFailed(String showMsg) {
        // With no parent given, the window's content view is the anchor, so the snackbar attaches
        // to the whole screen.
        showSnackbar(getWindow().getDecorView().findViewById(android.R.id.content), showMsg, getResources().getColor(R.color.neon_red));
    }

    public void showSnackbarFailed(View parentView, String showMsg) {
        showSnackbar(parentView, showMsg, getResources().getColor(R.color.neon_red));
    }

    /**
     * Show snackbar with success message and background color green
     */
    public void showSnackbarSuccess(String showMsg) {
        showSnackbar(getWindow().getDecorView().findViewById(android.R.id.content), showMsg, getResources().getColor(R.color.neon_green));
    }

    public void showSnackbarSuccess(View parentView, String showMsg) {
        showSnackbar(parentView, showMsg, getResources().getColor(R.color.neon_green));
    }

    /**
     * Any failure while building or showing the snackbar, including an Error, is printed and
     * swallowed, so a caller never crashes just by showing a message.
     */
    public void showSnackbar(View parentView, String showMsg, int color) {
        try {
            TSnackbar snackbar = TSnackbar.make(parentView, showMsg, TSnackbar.LENGTH_SHORT);
            View snackbarView = snackbar.getView();
            try {
                // The cast works only when the snackbar view has FrameLayout params; otherwise the
                // ClassCastException is caught here and the snackbar still shows, in its default
                // placement.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                snackbarView.setLayoutParams(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            snackbarView.setBackgroundColor(color);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Show progress to do some operation in background
     */
    protected void showProgress() {

        try {
            // The dialog is built once with setCancelable(false) so the back button cannot dismiss
            // it; later calls only show it again.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.please_wait));
            }

            progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hide progress operation
     */
    protected void hideProgress() {
        try {
            // Checking for null and isShowing makes the call do nothing when no dialog was ever
            // created or it is already hidden.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
