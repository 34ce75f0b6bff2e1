/*
 * Gives typed access to the views of the fragment_start_transaction layout: a scroll view holding
 * a form of bill, vehicle, driver, farmer, village, trader, supervisor, phone, area, division and
 * machine serial inputs, ending in a submit button. Most lookup inputs are AutoCompleteTextView
 * fields. actvVillage is typed as a TextInputEditText, so the dropdown and adapter calls available
 * on the others do not apply to it. The parentless inflate and both bind overloads reach the
 * constructor directly, and the other overloads go through DataBindingUtil. The dirty-flag methods
 * only track whether a rebind is pending; no values are written to the views here.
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

public class FragmentStartTransactionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the form views slots 1 to 17, with the root at slot 0. Each slot number must match the
     * index cast in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.edt_bill_no, 1);
        sViewsWithIds.put(R.id.edt_vehicle_no, 2);
        sViewsWithIds.put(R.id.edt_driver, 3);
        sViewsWithIds.put(R.id.actv_farmer_code, 4);
        sViewsWithIds.put(R.id.actv_farmer, 5);
        sViewsWithIds.put(R.id.actv_village, 6);
        sViewsWithIds.put(R.id.actv_trader_code, 7);
        sViewsWithIds.put(R.id.actv_trader_name, 8);
        sViewsWithIds.put(R.id.actv_lifting_supervisor_code, 9);
        sViewsWithIds.put(R.id.actv_lifting_supervisor, 10);
        sViewsWithIds.put(R.id.actv_vehicle_supervisor_code, 11);
        sViewsWithIds.put(R.id.actv_vehicle_supervisor, 12);
        sViewsWithIds.put(R.id.edt_vehicle_supervisor_phone, 13);
        sViewsWithIds.put(R.id.actv_area, 14);
        sViewsWithIds.put(R.id.actv_division, 15);
        sViewsWithIds.put(R.id.edt_machine_serial_no, 16);
        // btn_submit takes the highest slot, 17, so mapBindings has to be asked for 18 slots.
        sViewsWithIds.put(R.id.btn_submit, 17);
    }
    // views
    @NonNull
    public final android.widget.AutoCompleteTextView actvArea;
    @NonNull
    public final android.widget.AutoCompleteTextView actvDivision;
    @NonNull
    public final android.widget.AutoCompleteTextView actvFarmer;
    @NonNull
    public final android.widget.AutoCompleteTextView actvFarmerCode;
    @NonNull
    public final android.widget.AutoCompleteTextView actvLiftingSupervisor;
    @NonNull
    public final android.widget.AutoCompleteTextView actvLiftingSupervisorCode;
    @NonNull
    public final android.widget.AutoCompleteTextView actvTraderCode;
    @NonNull
    public final android.widget.AutoCompleteTextView actvTraderName;
    @NonNull
    public final android.widget.AutoCompleteTextView actvVehicleSupervisor;
    @NonNull
    public final android.widget.AutoCompleteTextView actvVehicleSupervisorCode;
    @NonNull
    public final android.support.design.widget.TextInputEditText actvVillage;
    @NonNull
    public final android.widget.Button btnSubmit;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText edtBillNo;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText edtDriver;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText edtMachineSerialNo;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText edtVehicleNo;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText edtVehicleSupervisorPhone;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Starts at -1, with all bits set, so a fresh binding reports pending work. It drops to 1 in
     * invalidateAll and to 0 in executeBindings.
     */
    private long mDirtyFlags = -1;

    /**
     * The 0 given to super means no observable fields are tracked, so change notices never cause a
     * rebind.
     */
    public FragmentStartTransactionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns 18 slots: the 17 ids plus the root. The casts below must match the widget types
        // in the layout. For example, slot 6 is cast to TextInputEditText, so changing that view's
        // type in the layout without changing the cast throws ClassCastException during
        // construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.actvArea = (android.widget.AutoCompleteTextView) bindings[14];
        this.actvDivision = (android.widget.AutoCompleteTextView) bindings[15];
        this.actvFarmer = (android.widget.AutoCompleteTextView) bindings[5];
        this.actvFarmerCode = (android.widget.AutoCompleteTextView) bindings[4];
        this.actvLiftingSupervisor = (android.widget.AutoCompleteTextView) bindings[10];
        this.actvLiftingSupervisorCode = (android.widget.AutoCompleteTextView) bindings[9];
        this.actvTraderCode = (android.widget.AutoCompleteTextView) bindings[7];
        this.actvTraderName = (android.widget.AutoCompleteTextView) bindings[8];
        this.actvVehicleSupervisor = (android.widget.AutoCompleteTextView) bindings[12];
        this.actvVehicleSupervisorCode = (android.widget.AutoCompleteTextView) bindings[11];
        this.actvVillage = (android.support.design.widget.TextInputEditText) bindings[6];
        this.btnSubmit = (android.widget.Button) bindings[17];
        this.edtBillNo = (android.support.v7.widget.AppCompatEditText) bindings[1];
        this.edtDriver = (android.support.v7.widget.AppCompatEditText) bindings[3];
        this.edtMachineSerialNo = (android.support.v7.widget.AppCompatEditText) bindings[16];
        this.edtVehicleNo = (android.support.v7.widget.AppCompatEditText) bindings[2];
        this.edtVehicleSupervisorPhone = (android.support.v7.widget.AppCompatEditText) bindings[13];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag that bind checked, so calling bind again directly on this root throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil can retrieve it from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock and then requests a rebind. The shared lock keeps
     * this write from racing with the read-and-clear in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings zeroes the flags; there are no included
     * bindings to ask as well.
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
     * Reports every variable id as set and stores no value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every notice, since no fields are observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock so hasPendingBindings becomes false. The copy is
     * not used further, as no view here is bound to an expression.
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
    public static FragmentStartTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentStartTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_start_transaction, attaching it to root only when root
        // is given and attachToRoot is true, and returns the binding for its root.
        return android.databinding.DataBindingUtil.<FragmentStartTransactionBinding>inflate(inflater, com.solrorix.poultryfarmcollection.R.layout.fragment_start_transaction, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentStartTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentStartTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the form's root keeps no layout_ parameters from the file
        // and is returned unattached after bind checks its tag.
        return bind(inflater.inflate(com.solrorix.poultryfarmcollection.R.layout.fragment_start_transaction, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentStartTransactionBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentStartTransactionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws if the tag is anything other than the fragment_start_transaction layout tag,
        // including null. The message shows the tag that was found.
        if (!"layout/fragment_start_transaction_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentStartTransactionBinding(bindingComponent, view);
    }
}
