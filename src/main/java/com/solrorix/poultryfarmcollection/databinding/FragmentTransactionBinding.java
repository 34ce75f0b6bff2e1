/*
 * Maps the inflated fragment_transaction view tree onto typed references to the four buttons, the
 * birds field, the list and five text views, and keeps a private LinearLayout root. Views are
 * found by id through the static table, and each field takes the slot its id is mapped to. Every
 * inflate and bind overload funnels into bind(view, component), which rejects views without this
 * layout's tag and then constructs the binding. A single long of dirty flags, read and written
 * only under the instance lock, tracks whether a rebind is pending. With no variables, a rebind
 * only clears that flag.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.R;

/**
 * Binding for fragment_transaction: the scale weight, the birds field, the jali list, the totals
 * and the add, edit, remove and submit buttons. The layout declares no variables, so this class
 * only holds typed references to those views.
 */
public class FragmentTransactionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow the table order from tv_scale_weight at 1 to btn_submit at 11, and slot 0 is
     * the root. Adding a view means giving it a new slot and raising the count passed to
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_scale_weight, 1);
        sViewsWithIds.put(R.id.edt_birds, 2);
        sViewsWithIds.put(R.id.btn_add, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.tv_total_sl_no, 5);
        sViewsWithIds.put(R.id.tv_total_birds, 6);
        sViewsWithIds.put(R.id.tv_total_weight, 7);
        sViewsWithIds.put(R.id.tv_av_weight, 8);
        sViewsWithIds.put(R.id.btn_edit, 9);
        sViewsWithIds.put(R.id.btn_remove, 10);
        sViewsWithIds.put(R.id.btn_submit, 11);
    }

    @NonNull
    public final Button btnAdd;
    @NonNull
    public final Button btnEdit;
    @NonNull
    public final Button btnRemove;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText edtBirds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvAvWeight;
    @NonNull
    public final TextView tvScaleWeight;
    @NonNull
    public final TextView tvTotalBirds;
    @NonNull
    public final TextView tvTotalSlNo;
    @NonNull
    public final TextView tvTotalWeight;
    /**
     * -1 sets every bit, so hasPendingBindings is true even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public FragmentTransactionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 12 slots: the root at 0 plus the 11 ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Each cast relies on the view type declared in the layout. A view of another type under
        // one of these ids fails here with a ClassCastException.
        this.btnAdd = (Button) bindings[3];
        this.btnEdit = (Button) bindings[9];
        this.btnRemove = (Button) bindings[10];
        this.btnSubmit = (Button) bindings[11];
        this.edtBirds = (EditText) bindings[2];
        // The root LinearLayout is slot 0 whatever ids it has, and it stays private because no id
        // is mapped for it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only a reference is kept; this binding sets no adapter or layout manager on the list.
        this.recyclerView = (RecyclerView) bindings[4];
        this.tvAvWeight = (TextView) bindings[8];
        this.tvScaleWeight = (TextView) bindings[1];
        this.tvTotalBirds = (TextView) bindings[6];
        this.tvTotalSlNo = (TextView) bindings[5];
        this.tvTotalWeight = (TextView) bindings[7];
        // Attaches this binding to the root after the layout tag is cleared, so the view can lead
        // back to the binding.
        setRootTag(root);
        // Leaves a rebind pending; it only resets the flags because the layout has no expressions.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the flags from -1 to the single bit 0x1. Either value is nonzero, so
                // either counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the value for zero under the lock makes the read and the reset one step
            // against a concurrent invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil does the inflating and binding; the parent supplies layout params, and
        // attachToRoot decides whether the root is added to it.
        return DataBindingUtil.<FragmentTransactionBinding>inflate(inflater, R.layout.fragment_transaction, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attach off, the root is built detached and has no parent's layout
        // params.
        return bind(inflater.inflate(R.layout.fragment_transaction, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTransactionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTransactionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag throws before the constructor runs, so no field is ever cast
        // from the wrong layout.
        if (!"layout/fragment_transaction_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTransactionBinding(bindingComponent, view);
    }
}
