/*
 * Gives typed access to the views of the fragment_history_detail layout: a scroll view holding
 * bill, trader, supervisor, farmer, place, weight and timing text views, a recycler view, final
 * totals and delete, print and CSV buttons. Instances come from the inflate overloads or from
 * bind. The parentless inflate and both bind overloads reach the constructor directly, and the
 * other overloads go through DataBindingUtil. The constructor looks up every view once through the
 * id-to-slot table and keeps it in a public final field. The dirty-flag methods only record
 * whether a rebind is pending; nothing here writes values into the views, so any shown data has to
 * be set through those fields.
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

public class FragmentHistoryDetailBinding extends ViewDataBinding {
    /**
     * No other layouts are included in this one, so the include table handed to mapBindings is
     * null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot in the array that mapBindings returns. The slots run from 1 to
     * 32, and slot 0 is left for the root view, which needs no id entry. Each slot number must
     * match the index that the constructor casts, so adding a view means giving it a new unique
     * slot here, raising the size passed to mapBindings and adding a matching cast.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.edt_bill_no, 1);
        sViewsWithIds.put(R.id.tv_date, 2);
        sViewsWithIds.put(R.id.tv_bill_no, 3);
        sViewsWithIds.put(R.id.tv_trader_name, 4);
        sViewsWithIds.put(R.id.tv_trader_code, 5);
        sViewsWithIds.put(R.id.tv_lifting_supervisor, 6);
        sViewsWithIds.put(R.id.tv_lifting_supervisor_code, 7);
        sViewsWithIds.put(R.id.tv_vehicle_supervisor, 8);
        sViewsWithIds.put(R.id.tv_vehicle_supervisor_code, 9);
        sViewsWithIds.put(R.id.tv_vehicle_supervisor_phone, 10);
        sViewsWithIds.put(R.id.tv_farmer, 11);
        sViewsWithIds.put(R.id.tv_farmer_code, 12);
        sViewsWithIds.put(R.id.tv_village, 13);
        sViewsWithIds.put(R.id.tv_area, 14);
        sViewsWithIds.put(R.id.tv_division, 15);
        sViewsWithIds.put(R.id.tv_no_of_jalies, 16);
        sViewsWithIds.put(R.id.tv_no_of_birds, 17);
        sViewsWithIds.put(R.id.tv_total_weight, 18);
        sViewsWithIds.put(R.id.tv_av_weight, 19);
        sViewsWithIds.put(R.id.tv_wt_st_time, 20);
        sViewsWithIds.put(R.id.tv_wt_cl_time, 21);
        sViewsWithIds.put(R.id.tv_loading_time, 22);
        sViewsWithIds.put(R.id.tv_vehicle_no, 23);
        sViewsWithIds.put(R.id.tv_driver, 24);
        sViewsWithIds.put(R.id.recycler_view, 25);
        sViewsWithIds.put(R.id.tv_total_sl_no_final, 26);
        sViewsWithIds.put(R.id.tv_total_birds_final, 27);
        sViewsWithIds.put(R.id.tv_total_weight_final, 28);
        sViewsWithIds.put(R.id.tv_av_weight_final, 29);
        sViewsWithIds.put(R.id.btn_delete, 30);
        sViewsWithIds.put(R.id.btn_print, 31);
        sViewsWithIds.put(R.id.btn_csv, 32);
    }
    // views
    @NonNull
    public final android.widget.Button btnCsv;
    @NonNull
    public final android.widget.Button btnDelete;
    @NonNull
    public final android.widget.Button btnPrint;
    @NonNull
    public final android.widget.EditText edtBillNo;
    /**
     * The root scroll view, read from slot 0. It stays private because only the constructor uses
     * it, to clear its tag.
     */
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvArea;
    @NonNull
    public final android.widget.TextView tvAvWeight;
    @NonNull
    public final android.widget.TextView tvAvWeightFinal;
    @NonNull
    public final android.widget.TextView tvBillNo;
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvDivision;
    @NonNull
    public final android.widget.TextView tvDriver;
    @NonNull
    public final android.widget.TextView tvFarmer;
    @NonNull
    public final android.widget.TextView tvFarmerCode;
    @NonNull
    public final android.widget.TextView tvLiftingSupervisor;
    @NonNull
    public final android.widget.TextView tvLiftingSupervisorCode;
    @NonNull
    public final android.widget.TextView tvLoadingTime;
    @NonNull
    public final android.widget.TextView tvNoOfBirds;
    @NonNull
    public final android.widget.TextView tvNoOfJalies;
    @NonNull
    public final android.widget.TextView tvTotalBirdsFinal;
    @NonNull
    public final android.widget.TextView tvTotalSlNoFinal;
    @NonNull
    public final android.widget.TextView tvTotalWeight;
    @NonNull
    public final android.widget.TextView tvTotalWeightFinal;
    @NonNull
    public final android.widget.TextView tvTraderCode;
    @NonNull
    public final android.widget.TextView tvTraderName;
    @NonNull
    public final android.widget.TextView tvVehicleNo;
    @NonNull
    public final android.widget.TextView tvVehicleSupervisor;
    @NonNull
    public final android.widget.TextView tvVehicleSupervisorCode;
    @NonNull
    public final android.widget.TextView tvVehicleSupervisorPhone;
    @NonNull
    public final android.widget.TextView tvVillage;
    @NonNull
    public final android.widget.TextView tvWtClTime;
    @NonNull
    public final android.widget.TextView tvWtStTime;
    /**
     * Starts at -1, with every bit set, so a binding reports pending work before its first pass.
     * invalidateAll narrows it to 1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    /**
     * Expects the root of a fragment_history_detail view. The 0 passed to super is the count of
     * observed local fields; with none, onFieldChange has nothing to react to.
     */
    public FragmentHistoryDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and returns 33 slots, one for each of the 32 ids plus the root.
        // For example, R.id.btn_csv maps to 32, so bindings[32] is cast to the CSV button below.
        // Each cast must match the widget type in the layout, or construction throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.btnCsv = (android.widget.Button) bindings[32];
        this.btnDelete = (android.widget.Button) bindings[30];
        this.btnPrint = (android.widget.Button) bindings[31];
        this.edtBillNo = (android.widget.EditText) bindings[1];
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Clears the layout tag that bind checked. A later direct bind(view) on this same root
        // therefore fails that check and throws.
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[25];
        this.tvArea = (android.widget.TextView) bindings[14];
        this.tvAvWeight = (android.widget.TextView) bindings[19];
        this.tvAvWeightFinal = (android.widget.TextView) bindings[29];
        this.tvBillNo = (android.widget.TextView) bindings[3];
        this.tvDate = (android.widget.TextView) bindings[2];
        this.tvDivision = (android.widget.TextView) bindings[15];
        this.tvDriver = (android.widget.TextView) bindings[24];
        this.tvFarmer = (android.widget.TextView) bindings[11];
        this.tvFarmerCode = (android.widget.TextView) bindings[12];
        this.tvLiftingSupervisor = (android.widget.TextView) bindings[6];
        this.tvLiftingSupervisorCode = (android.widget.TextView) bindings[7];
        this.tvLoadingTime = (android.widget.TextView) bindings[22];
        this.tvNoOfBirds = (android.widget.TextView) bindings[17];
        this.tvNoOfJalies = (android.widget.TextView) bindings[16];
        this.tvTotalBirdsFinal = (android.widget.TextView) bindings[27];
        this.tvTotalSlNoFinal = (android.widget.TextView) bindings[26];
        this.tvTotalWeight = (android.widget.TextView) bindings[18];
        this.tvTotalWeightFinal = (android.widget.TextView) bindings[28];
        this.tvTraderCode = (android.widget.TextView) bindings[5];
        this.tvTraderName = (android.widget.TextView) bindings[4];
        this.tvVehicleNo = (android.widget.TextView) bindings[23];
        this.tvVehicleSupervisor = (android.widget.TextView) bindings[8];
        this.tvVehicleSupervisorCode = (android.widget.TextView) bindings[9];
        this.tvVehicleSupervisorPhone = (android.widget.TextView) bindings[10];
        this.tvVillage = (android.widget.TextView) bindings[13];
        this.tvWtClTime = (android.widget.TextView) bindings[21];
        this.tvWtStTime = (android.widget.TextView) bindings[20];
        // Stores this binding on the root view so that DataBindingUtil can later find it from the
        // view.
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass straight after construction.
        invalidateAll();
    }

    /**
     * Writes the single dirty bit 0x1 under the lock on this object, then asks for executeBindings
     * to run. Sharing the lock keeps this write from interleaving with the read-and-clear in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. For example, it is true right after construction (flag 1)
     * and false once executeBindings has reset the flag to 0. There are no included bindings whose
     * pending state would also need checking.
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
     * Reports every variable id as set and keeps no reference to the value, since this binding has
     * no variable fields to store it in.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every change notice, because no observable fields are registered and so
     * none can trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and zeroes the dirty flags under the lock so that hasPendingBindings turns false. The
     * copied value is not used further, because no view in this class is bound to an expression.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default binding component. When attachToRoot is true and root is not null, the new
     * view tree is added to root.
     */
    @NonNull
    public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates fragment_history_detail and returns the binding for its root. root
     * may be null, in which case there is nothing to attach to.
     */
    @NonNull
    public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentHistoryDetailBinding>inflate(inflater, com.solrorix.poultryfarmcollection.R.layout.fragment_history_detail, root, attachToRoot, bindingComponent);
    }
    /**
     * Uses the default component and no parent, so the result is an unattached view tree.
     */
    @NonNull
    public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a null parent the root's layout_ parameters from the file are not applied, and bind
     * then checks the root's tag before building the binding.
     */
    @NonNull
    public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.solrorix.poultryfarmcollection.R.layout.fragment_history_detail, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHistoryDetailBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not exactly the fragment_history_detail layout tag. That
     * includes a view with no tag, since equals returns false for null. The message carries the
     * actual tag, which shows what was passed in.
     */
    @NonNull
    public static FragmentHistoryDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_history_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHistoryDetailBinding(bindingComponent, view);
    }
}
