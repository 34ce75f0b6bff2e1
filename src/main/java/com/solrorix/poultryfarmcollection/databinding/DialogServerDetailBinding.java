/*
 * Holds typed references to the views of the dialog_server_detail layout: title, message, server
 * URL and password inputs with their TextInputLayouts, and no/yes buttons. The constructor has
 * mapBindings fill a 9-slot array and casts each slot into its field, using the slot numbers that
 * sViewsWithIds assigns per view id, with the root LinearLayout at slot 0. The layout binds no
 * variables, so the binding methods only track and clear a dirty flag. The static inflate and bind
 * overloads lead into DataBindingUtil or into bind's tag check.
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
import android.widget.LinearLayout;

import com.solrorix.poultryfarmcollection.R;

public class DialogServerDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1-8 must match the casts in the constructor; the root takes slot 0.
        sViewsWithIds.put(R.id.tv_dialog_title, 1);
        sViewsWithIds.put(R.id.tv_dialog_message, 2);
        sViewsWithIds.put(R.id.til_dialog_server_url, 3);
        sViewsWithIds.put(R.id.edt_dialog_server_url, 4);
        sViewsWithIds.put(R.id.til_dialog_password, 5);
        sViewsWithIds.put(R.id.edt_dialog_password, 6);
        sViewsWithIds.put(R.id.btn_dialog_no, 7);
        sViewsWithIds.put(R.id.btn_dialog_yes, 8);
    }

    @NonNull
    public final Button btnDialogNo;
    @NonNull
    public final Button btnDialogYes;
    @NonNull
    public final TextInputEditText edtDialogPassword;
    @NonNull
    public final TextInputEditText edtDialogServerUrl;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextInputLayout tilDialogPassword;
    @NonNull
    public final TextInputLayout tilDialogServerUrl;
    @NonNull
    public final AppCompatTextView tvDialogMessage;
    @NonNull
    public final AppCompatTextView tvDialogTitle;
    /**
     * -1 sets every bit, so pending bindings are reported until executeBindings resets the flags
     * to 0.
     */
    private long mDirtyFlags = -1;

    public DialogServerDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 slots: the root at 0 plus the eight ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnDialogNo = (Button) bindings[7];
        this.btnDialogYes = (Button) bindings[8];
        this.edtDialogPassword = (TextInputEditText) bindings[6];
        this.edtDialogServerUrl = (TextInputEditText) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag once mapping is done; setRootTag then links this binding to the
        // root view.
        this.mboundView0.setTag(null);
        this.tilDialogPassword = (TextInputLayout) bindings[5];
        this.tilDialogServerUrl = (TextInputLayout) bindings[3];
        this.tvDialogMessage = (AppCompatTextView) bindings[2];
        this.tvDialogTitle = (AppCompatTextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit, since nothing else can change.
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
        // Accepts any id without storing anything, because the layout has no variables.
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
            // The read and reset share one lock so a concurrent invalidateAll is not lost in
            // between.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static DialogServerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogServerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogServerDetailBinding>inflate(inflater, R.layout.dialog_server_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogServerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogServerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, and the result still goes through bind's tag check.
        return bind(inflater.inflate(R.layout.dialog_server_detail, null, false), bindingComponent);
    }
    @NonNull
    public static DialogServerDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogServerDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the "layout/dialog_server_detail_0" tag; any other tag, or none,
        // throws a RuntimeException showing it.
        if (!"layout/dialog_server_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogServerDetailBinding(bindingComponent, view);
    }
}
