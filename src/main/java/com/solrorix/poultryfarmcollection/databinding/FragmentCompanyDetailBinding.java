/*
 * Holds typed references to the views of the fragment_company_detail layout: the company name, two
 * address lines, email, contact number and three footer inputs, plus a save button, all inside a
 * root ScrollView. The constructor has mapBindings fill a 10-slot array and casts each slot into a
 * field, using the slot numbers that sViewsWithIds assigns per view id, with the ScrollView at
 * slot 0. No variables are bound, so the binding methods only maintain a dirty flag. The static
 * inflate overloads end in DataBindingUtil or in bind, which rejects views lacking this layout's
 * tag.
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
import android.widget.Button;
import android.widget.ScrollView;

import com.solrorix.poultryfarmcollection.R;

public class FragmentCompanyDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slot numbers are the indices the constructor casts from; reordering one without
        // the other would cast the wrong view.
        sViewsWithIds.put(R.id.edt_company_name, 1);
        sViewsWithIds.put(R.id.edt_company_address1, 2);
        sViewsWithIds.put(R.id.edt_company_address2, 3);
        sViewsWithIds.put(R.id.edt_company_email, 4);
        sViewsWithIds.put(R.id.edt_company_contact_no, 5);
        sViewsWithIds.put(R.id.edt_footer1, 6);
        sViewsWithIds.put(R.id.edt_footer2, 7);
        sViewsWithIds.put(R.id.edt_footer3, 8);
        sViewsWithIds.put(R.id.btn_save, 9);
    }

    @NonNull
    public final Button btnSave;
    @NonNull
    public final TextInputEditText edtCompanyAddress1;
    @NonNull
    public final TextInputEditText edtCompanyAddress2;
    @NonNull
    public final TextInputEditText edtCompanyContactNo;
    @NonNull
    public final TextInputEditText edtCompanyEmail;
    @NonNull
    public final TextInputEditText edtCompanyName;
    @NonNull
    public final TextInputEditText edtFooter1;
    @NonNull
    public final TextInputEditText edtFooter2;
    @NonNull
    public final TextInputEditText edtFooter3;
    @NonNull
    private final ScrollView mboundView0;
    /**
     * -1 leaves all bits set, so hasPendingBindings is true until executeBindings runs.
     */
    private long mDirtyFlags = -1;

    public FragmentCompanyDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 10 slots: the ScrollView at 0 plus the nine ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnSave = (Button) bindings[9];
        this.edtCompanyAddress1 = (TextInputEditText) bindings[2];
        this.edtCompanyAddress2 = (TextInputEditText) bindings[3];
        this.edtCompanyContactNo = (TextInputEditText) bindings[5];
        this.edtCompanyEmail = (TextInputEditText) bindings[4];
        this.edtCompanyName = (TextInputEditText) bindings[1];
        this.edtFooter1 = (TextInputEditText) bindings[6];
        this.edtFooter2 = (TextInputEditText) bindings[7];
        this.edtFooter3 = (TextInputEditText) bindings[8];
        this.mboundView0 = (ScrollView) bindings[0];
        // Removes the layout tag checked by bind; setRootTag then attaches this binding to the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is used, as there are no variables whose changes need separate
                // flags.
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
        // Returns true for any variable id but keeps nothing, because the layout declares no
        // variables.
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
            // Reading and resetting under one lock keeps a concurrent invalidateAll from being
            // lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentCompanyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCompanyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding, attaching it to root only
        // when attachToRoot is true.
        return DataBindingUtil.<FragmentCompanyDetailBinding>inflate(inflater, R.layout.fragment_company_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCompanyDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCompanyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent and passed through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.fragment_company_detail, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCompanyDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCompanyDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException, quoting the tag found, when the view was not inflated from
        // fragment_company_detail.
        if (!"layout/fragment_company_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCompanyDetailBinding(bindingComponent, view);
    }
}
