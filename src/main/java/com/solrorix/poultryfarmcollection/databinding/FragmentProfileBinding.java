/*
 * Maps the inflated fragment_profile view tree onto six typed text fields and a private root
 * ScrollView, finding each view by id through the static id table. Every inflate and bind path
 * ends in bind(view, component), which checks the root's layout tag before running the
 * constructor. The constructor fills the fields once, ties the binding to the root and marks it
 * dirty. Dirty state is one long guarded by the instance lock: invalidateAll sets it and asks for
 * a rebind, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.solrorix.poultryfarmcollection.R;

/**
 * Binding for fragment_profile, whose root is a ScrollView. It holds typed references to the
 * fields that show the logged-in user, with no bound variables.
 */
public class FragmentProfileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the array that mapBindings returns. Slot 0 is kept
     * for the root, so the ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.edt_username, 1);
        sViewsWithIds.put(R.id.edt_usercode, 2);
        sViewsWithIds.put(R.id.edt_first_name, 3);
        sViewsWithIds.put(R.id.edt_last_name, 4);
        sViewsWithIds.put(R.id.edt_phone_number, 5);
        sViewsWithIds.put(R.id.edt_email, 6);
    }

    @NonNull
    public final TextInputEditText edtEmail;
    @NonNull
    public final TextInputEditText edtFirstName;
    @NonNull
    public final TextInputEditText edtLastName;
    @NonNull
    public final TextInputEditText edtPhoneNumber;
    @NonNull
    public final TextInputEditText edtUsercode;
    @NonNull
    public final TextInputEditText edtUsername;
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending from construction until
     * the first executeBindings zeroes it.
     */
    private long mDirtyFlags = -1;

    public FragmentProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root at 0 plus the 6 ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Each field reads the slot its id was given above, so edt_email, mapped to 6, lands in
        // bindings[6].
        this.edtEmail = (TextInputEditText) bindings[6];
        this.edtFirstName = (TextInputEditText) bindings[3];
        this.edtLastName = (TextInputEditText) bindings[4];
        this.edtPhoneNumber = (TextInputEditText) bindings[5];
        this.edtUsercode = (TextInputEditText) bindings[2];
        this.edtUsername = (TextInputEditText) bindings[1];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the layout tag that bind checked, so a later bind call on this same root fails
        // that check.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released; the flag is already set when the scheduled
        // executeBindings reads it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, and true again after each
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
            // Reading and zeroing in one locked step keeps a concurrent invalidateAll from being
            // lost between the two.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing the parent lets its layout params apply to the inflated root; with attachToRoot
        // true the root is also added to that parent.
        return DataBindingUtil.<FragmentProfileBinding>inflate(inflater, R.layout.fragment_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from one, and then goes
        // through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_profile, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_profile carries this tag. Any other view, a view with
        // a null tag, or a root already bound here throws.
        if (!"layout/fragment_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProfileBinding(bindingComponent, view);
    }
}
