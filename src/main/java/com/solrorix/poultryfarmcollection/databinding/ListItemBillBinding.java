/*
 * Maps one inflated list_item_bill row onto a CheckBox, four TextViews and a private LinearLayout
 * root, finding each view through the static id table. The constructor fills the references once
 * and marks the binding dirty. bind, the end point of every inflate overload, refuses any view
 * whose tag does not name this layout. Dirty state is one long read and written under the instance
 * lock by invalidateAll, hasPendingBindings and executeBindings.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.R;

/**
 * Binding for list_item_bill, one jali row of a bill. The layout declares no variables, so this
 * class only holds typed references to the row's views.
 */
public class ListItemBillBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids map to slots 1 to 5, with the root at 0, which gives six slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_sl_no, 1);
        sViewsWithIds.put(R.id.tv_birds, 2);
        sViewsWithIds.put(R.id.tv_weight, 3);
        sViewsWithIds.put(R.id.tv_av_weight, 4);
        sViewsWithIds.put(R.id.cb_supervised, 5);
    }

    @NonNull
    public final CheckBox cbSupervised;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvAvWeight;
    @NonNull
    public final TextView tvBirds;
    @NonNull
    public final TextView tvSlNo;
    @NonNull
    public final TextView tvWeight;
    /**
     * All bits set at start, so a row is pending from construction until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public ListItemBillBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root at 0 plus the 5 ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // cb_supervised has slot 5 and must be a CheckBox in the layout, or this cast throws.
        this.cbSupervised = (CheckBox) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After this the root's tag is null, so calling bind on the same row view again throws.
        this.mboundView0.setTag(null);
        this.tvAvWeight = (TextView) bindings[4];
        this.tvBirds = (TextView) bindings[2];
        this.tvSlNo = (TextView) bindings[1];
        this.tvWeight = (TextView) bindings[3];
        setRootTag(root);
        // The last constructor step, run once all fields are assigned, so the requested rebind
        // finds them set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requests the rebind after leaving the lock; the flag is set before executeBindings can
        // run.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, whether -1 at construction or 0x1 after
            // invalidateAll.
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
            // The value is copied and zeroed under one lock, so a concurrent invalidateAll between
            // the read and the reset cannot be dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ListItemBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent's layout params are applied to the row root; attachToRoot true also adds the
        // row to that parent.
        return DataBindingUtil.<ListItemBillBinding>inflate(inflater, R.layout.list_item_bill, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemBillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the row root gets no parent layout params before bind checks its
        // tag.
        return bind(inflater.inflate(R.layout.list_item_bill, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemBillBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemBillBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from list_item_bill carries this tag. A null tag, a tag from
        // another layout, or a row already bound here throws.
        if (!"layout/list_item_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemBillBinding(bindingComponent, view);
    }
}
