/*
 * Connects the change-email layout to the shared input-field binding. A static id map tells
 * mapBindings which array slot each view goes to, and the private constructor passes those slots
 * to the superclass. A dirty-flag word tracks whether bindings are pending. No values are pushed
 * to views, so executeBindings only clears the flags.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.viewmodel.ChangeEmailViewModel;

@SuppressWarnings("deprecation")
public final class FragmentChangeEmailBinding extends InputFieldBinding {
    /**
     * Maps view ids to slots in the array returned by mapBindings; slot 0, read as the root layout
     * in the constructor, is not listed here.
     */
    @Nullable
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdIndex.put(R.id.subtitle_text, 1);
        viewIdIndex.put(R.id.icon_image, 2);
        viewIdIndex.put(R.id.title_text, 3);
        viewIdIndex.put(R.id.email_field, 4);
    }

    public FragmentChangeEmailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are requested, one for each index from 0 to 4 that the private constructor
        // reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
                root, 5, null, viewIdIndex));
    }

    private FragmentChangeEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are routed by viewIdIndex: email_field at 4 becomes the input field, icon_image at
        // 2 the icon, title_text at 3 the title and subtitle_text at 1 the subtitle.
        super(bindingComponent, root, (EditText) bindings[4], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so that it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void updateUi() {
    }

    @Override
    public final void executeBindings() {
        // The flags are cleared under the same lock that invalidateAll and hasPendingBindings use,
        // so no thread sees a half-updated value.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is claimed; any other id returns false, which tells the caller the
        // variable was not set.
        if (2 == variableId) {
            // the view model is accepted but not bound by this layout
            ChangeEmailViewModel viewModel = (ChangeEmailViewModel) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is built with zero observable fields, so there is never a field change to
        // handle.
        return false;
    }

}
