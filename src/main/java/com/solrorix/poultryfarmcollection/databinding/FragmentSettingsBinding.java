/*
 * Gives typed access to the views of the fragment_settings layout: a scroll view with weighing
 * scale and printer rows and their labels, a reconnection time field, company, user, version and
 * update date text views, two switches and a report file type spinner. Instances come from the
 * inflate overloads or from bind. Construction fetches each view once through the id-to-slot table
 * and keeps it in a public final field. The dirty-flag methods only record whether a rebind is
 * pending, because nothing in this class writes values into the views.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrorix.poultryfarmcollection.R;

public class FragmentSettingsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the settings views slots 1 to 12, with slot 0 kept for the root. Each number must
     * match the index cast in the constructor; for example, sp_report_file_type is 12 and is read
     * from bindings[12].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lnr_weighing_scale, 1);
        sViewsWithIds.put(R.id.tv_weighing_scale, 2);
        sViewsWithIds.put(R.id.lnr_printer, 3);
        sViewsWithIds.put(R.id.tv_printer, 4);
        sViewsWithIds.put(R.id.edt_reconnection_time, 5);
        sViewsWithIds.put(R.id.tv_settings_company_detail, 6);
        sViewsWithIds.put(R.id.tv_settings_user_detail, 7);
        sViewsWithIds.put(R.id.tv_version, 8);
        sViewsWithIds.put(R.id.tv_app_updated_date, 9);
        sViewsWithIds.put(R.id.sw_auto_synchronization, 10);
        sViewsWithIds.put(R.id.sw_save_share_transaction, 11);
        sViewsWithIds.put(R.id.sp_report_file_type, 12);
    }
    // views
    @NonNull
    public final android.widget.EditText edtReconnectionTime;
    @NonNull
    public final android.widget.LinearLayout lnrPrinter;
    @NonNull
    public final android.widget.LinearLayout lnrWeighingScale;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.widget.Spinner spReportFileType;
    @NonNull
    public final android.support.v7.widget.SwitchCompat swAutoSynchronization;
    @NonNull
    public final android.support.v7.widget.SwitchCompat swSaveShareTransaction;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvAppUpdatedDate;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvPrinter;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvSettingsCompanyDetail;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvSettingsUserDetail;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvVersion;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvWeighingScale;
    /**
     * Set to -1 so a new binding counts as pending. invalidateAll lowers it to 1, and
     * executeBindings lowers it to 0.
     */
    private long mDirtyFlags = -1;

    /**
     * The 0 passed to super means no local observable fields are tracked, which is why
     * onFieldChange has no work.
     */
    public FragmentSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns 13 slots: the 12 ids in the table plus the root at 0. A cast that does not match
        // the widget type in the layout throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.edtReconnectionTime = (android.widget.EditText) bindings[5];
        this.lnrPrinter = (android.widget.LinearLayout) bindings[3];
        this.lnrWeighingScale = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that bind checked, so a second direct bind on this root throws.
        this.mboundView0.setTag(null);
        this.spReportFileType = (android.widget.Spinner) bindings[12];
        this.swAutoSynchronization = (android.support.v7.widget.SwitchCompat) bindings[10];
        this.swSaveShareTransaction = (android.support.v7.widget.SwitchCompat) bindings[11];
        this.tvAppUpdatedDate = (android.support.v7.widget.AppCompatTextView) bindings[9];
        this.tvPrinter = (android.support.v7.widget.AppCompatTextView) bindings[4];
        this.tvSettingsCompanyDetail = (android.support.v7.widget.AppCompatTextView) bindings[6];
        this.tvSettingsUserDetail = (android.support.v7.widget.AppCompatTextView) bindings[7];
        this.tvVersion = (android.support.v7.widget.AppCompatTextView) bindings[8];
        this.tvWeighingScale = (android.support.v7.widget.AppCompatTextView) bindings[2];
        // Records this binding on the root so DataBindingUtil can look it up from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the one dirty bit under the same lock that executeBindings uses, then schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings has zeroed the flags; there are no included bindings to
     * check as well.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports any variable id as set and keeps no reference to the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags under the lock. No view values are applied, so this pass only
     * ends the pending state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_settings into root when one is given and attachToRoot
        // is true, and returns the binding for the layout root.
        return android.databinding.DataBindingUtil.<FragmentSettingsBinding>inflate(inflater, com.solrorix.poultryfarmcollection.R.layout.fragment_settings, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root is returned unattached and without the file's
        // layout_ parameters applied. bind then checks its tag.
        return bind(inflater.inflate(com.solrorix.poultryfarmcollection.R.layout.fragment_settings, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException that names the actual tag when the view's tag is not the
     * fragment_settings layout tag, which includes a null tag.
     */
    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingsBinding(bindingComponent, view);
    }
}
