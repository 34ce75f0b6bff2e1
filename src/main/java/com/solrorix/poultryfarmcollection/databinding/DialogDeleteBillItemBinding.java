/*
 * Holds typed references to the views of the dialog_delete_bill_item layout: title and message,
 * three text inputs, add and remove buttons for birds and weight, and no/yes buttons.
 * sViewsWithIds gives each view id a slot number. The constructor has mapBindings fill a 20-slot
 * array and casts each slot into its public field, with the root LinearLayout at slot 0. No
 * variables are bound: setVariable stores nothing, and executeBindings only clears the dirty
 * flags. Every static inflate overload ends in DataBindingUtil or in bind, which checks the root's
 * layout tag before constructing.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.R;

public class DialogDeleteBillItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers here must match the indices cast in the constructor; slot 0 is the root and
        // has no id entry.
        sViewsWithIds.put(R.id.tv_dialog_title, 1);
        sViewsWithIds.put(R.id.tv_dialog_message, 2);
        sViewsWithIds.put(R.id.edt_dialog_til1, 3);
        sViewsWithIds.put(R.id.edt_dialog_edittext1, 4);
        sViewsWithIds.put(R.id.tv_dialog_search, 5);
        sViewsWithIds.put(R.id.lnr_dialog_birds, 6);
        sViewsWithIds.put(R.id.tv_birds, 7);
        sViewsWithIds.put(R.id.btn_add_birds, 8);
        sViewsWithIds.put(R.id.edt_dialog_til2, 9);
        sViewsWithIds.put(R.id.edt_dialog_edittext2, 10);
        sViewsWithIds.put(R.id.btn_remove_birds, 11);
        sViewsWithIds.put(R.id.lnr_dialog_weight, 12);
        sViewsWithIds.put(R.id.tv_weight, 13);
        sViewsWithIds.put(R.id.btn_add_weight, 14);
        sViewsWithIds.put(R.id.edt_dialog_til3, 15);
        sViewsWithIds.put(R.id.edt_dialog_edittext3, 16);
        sViewsWithIds.put(R.id.btn_remove_weight, 17);
        sViewsWithIds.put(R.id.btn_dialog_no, 18);
        sViewsWithIds.put(R.id.btn_dialog_yes, 19);
    }

    @NonNull
    public final ImageButton btnAddBirds;
    @NonNull
    public final ImageButton btnAddWeight;
    @NonNull
    public final Button btnDialogNo;
    @NonNull
    public final Button btnDialogYes;
    @NonNull
    public final ImageButton btnRemoveBirds;
    @NonNull
    public final ImageButton btnRemoveWeight;
    @NonNull
    public final TextInputEditText edtDialogEdittext1;
    @NonNull
    public final TextInputEditText edtDialogEdittext2;
    @NonNull
    public final TextInputEditText edtDialogEdittext3;
    @NonNull
    public final TextInputLayout edtDialogTil1;
    @NonNull
    public final TextInputLayout edtDialogTil2;
    @NonNull
    public final TextInputLayout edtDialogTil3;
    @NonNull
    public final LinearLayout lnrDialogBirds;
    @NonNull
    public final LinearLayout lnrDialogWeight;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AppCompatTextView tvBirds;
    @NonNull
    public final AppCompatTextView tvDialogMessage;
    @NonNull
    public final TextView tvDialogSearch;
    @NonNull
    public final AppCompatTextView tvDialogTitle;
    @NonNull
    public final AppCompatTextView tvWeight;
    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public DialogDeleteBillItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 20 covers slot 0 for the root plus the 19 id slots registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.btnAddBirds = (ImageButton) bindings[8];
        this.btnAddWeight = (ImageButton) bindings[14];
        this.btnDialogNo = (Button) bindings[18];
        this.btnDialogYes = (Button) bindings[19];
        this.btnRemoveBirds = (ImageButton) bindings[11];
        this.btnRemoveWeight = (ImageButton) bindings[17];
        this.edtDialogEdittext1 = (TextInputEditText) bindings[4];
        this.edtDialogEdittext2 = (TextInputEditText) bindings[10];
        this.edtDialogEdittext3 = (TextInputEditText) bindings[16];
        this.edtDialogTil1 = (TextInputLayout) bindings[3];
        this.edtDialogTil2 = (TextInputLayout) bindings[9];
        this.edtDialogTil3 = (TextInputLayout) bindings[15];
        this.lnrDialogBirds = (LinearLayout) bindings[6];
        this.lnrDialogWeight = (LinearLayout) bindings[12];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked; setRootTag below then attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        this.tvBirds = (AppCompatTextView) bindings[7];
        this.tvDialogMessage = (AppCompatTextView) bindings[2];
        this.tvDialogSearch = (TextView) bindings[5];
        this.tvDialogTitle = (AppCompatTextView) bindings[1];
        this.tvWeight = (AppCompatTextView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout has no variables or observed fields to
                // track separately.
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
        // Reports success for any variable id without storing it, since the layout declares
        // nothing to bind.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the same lock, so an invalidateAll racing with this
        // call cannot be lost between the read and the reset.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogDeleteBillItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogDeleteBillItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding; the view joins root only
        // when attachToRoot is true.
        return DataBindingUtil.<DialogDeleteBillItemBinding>inflate(inflater, R.layout.dialog_delete_bill_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogDeleteBillItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogDeleteBillItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.dialog_delete_bill_item, null, false), bindingComponent);
    }
    @NonNull
    public static DialogDeleteBillItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogDeleteBillItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout fails here with a RuntimeException naming the tag
        // it actually carries.
        if (!"layout/dialog_delete_bill_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDeleteBillItemBinding(bindingComponent, view);
    }
}
