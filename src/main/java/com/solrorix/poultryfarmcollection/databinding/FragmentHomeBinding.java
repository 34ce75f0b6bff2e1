/*
 * Data binding class for fragment_home that exposes the six home tile layouts and the logout text
 * as typed fields. The root must carry this layout's tag before it can be bound. mapBindings
 * places each id-mapped view in the slot set in the static block, and the constructor casts each
 * slot into its field. It then clears the root's tag and records the binding on the root. The
 * layout has no variables, so the dirty flag is the only state, and executeBindings merely resets
 * it.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.R;

/**
 * Binding for fragment_home, whose root is a ScrollView. The layout declares no variables, so this
 * class only holds typed references to the home tiles and the logout text.
 */
public class FragmentHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots run 1 to 7 in this order. The constructor reads each field from the slot given
        // here. For example, lnr_home_history at 3 becomes lnrHomeHistory from bindings[3].
        sViewsWithIds.put(R.id.lnr_home_start_transaction, 1);
        sViewsWithIds.put(R.id.lnr_home_profile, 2);
        sViewsWithIds.put(R.id.lnr_home_history, 3);
        sViewsWithIds.put(R.id.lnr_home_settings, 4);
        sViewsWithIds.put(R.id.lnr_home_synchronize, 5);
        sViewsWithIds.put(R.id.lnr_home_logout, 6);
        sViewsWithIds.put(R.id.tv_home_logout, 7);
    }

    @NonNull
    public final LinearLayout lnrHomeHistory;
    @NonNull
    public final LinearLayout lnrHomeLogout;
    @NonNull
    public final LinearLayout lnrHomeProfile;
    @NonNull
    public final LinearLayout lnrHomeSettings;
    @NonNull
    public final LinearLayout lnrHomeStartTransaction;
    @NonNull
    public final LinearLayout lnrHomeSynchronize;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final TextView tvHomeLogout;
    /**
     * Starts as -1, with all bits set, so a new binding is pending. invalidateAll replaces this
     * with 0x1.
     */
    private long mDirtyFlags = -1;

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root at 0 plus the 7 ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, not slot order, so each index has to match its slot
        // above. A slot changed without its index would cast the wrong view, or throw if the view
        // type differs.
        this.lnrHomeHistory = (LinearLayout) bindings[3];
        this.lnrHomeLogout = (LinearLayout) bindings[6];
        this.lnrHomeProfile = (LinearLayout) bindings[2];
        this.lnrHomeSettings = (LinearLayout) bindings[4];
        this.lnrHomeStartTransaction = (LinearLayout) bindings[1];
        this.lnrHomeSynchronize = (LinearLayout) bindings[5];
        // Slot 0 is the root, a ScrollView here. This cast fails if the layout's root changes
        // type.
        this.mboundView0 = (ScrollView) bindings[0];
        // Removes the layout tag once it has been checked, so the bound root no longer carries it.
        this.mboundView0.setTag(null);
        this.tvHomeLogout = (TextView) bindings[7];
        // Keeps this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the one flag dirty, then asks for a rebind. The rebind only clears the
                // flag again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidation and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id, since no variable exists to receive a value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the lock. No view is updated, because nothing here is
        // bound to data.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_home with the given parent and attach choice, and
        // builds the binding for it.
        return DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the XML root's layout params are dropped. The new view then goes through
        // bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view without this layout's tag. The thrown message includes the tag it
        // found.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
}
