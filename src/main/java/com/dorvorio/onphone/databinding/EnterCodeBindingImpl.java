/*
 * Binds the code-entry screen to an EnterCodeViewModel, filling the title text with a string
 * resource formatted with the model's phone number. It has only two dirty bits: 0x1 when a view
 * model is set and 0x2 for a full refresh. No LiveData is registered, so a later change to the
 * phone number appears only after setViewModel or invalidateAll runs again.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dorvorio.onphone.R;

public final class EnterCodeBindingImpl extends EnterCodeBinding  {

    /**
     * Slots 2 to 6 come from these ids. Slots 0 and 1 are not listed, which gives the array size
     * of 7 used below.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(androidx.media.R.id.title, 3);
        sViewsWithIds.put(R.id.etCodeInput, 4);
        sViewsWithIds.put(R.id.resend_code, 5);
        sViewsWithIds.put(R.id.next_button, 6);
    }

    public long mDirtyFlags = -1L;

    public EnterCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private EnterCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Clears the tags that mapBindings used on the title text and the root layout, then
        // records this binding on the root.
        this.titleText.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the full-refresh bit, which lies inside the 0x3 mask that executeBindings
                // tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 2 is the only one accepted. A value of another class fails the cast in
     * setViewModel, and any other id returns false with no side effects.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.EnterCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.EnterCodeViewModel ViewModel) {
        // Marks bit 0x1, notifies bindable id 2 and schedules a rebind that rebuilds the title.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Nothing is registered for observation, so there is never a field change to react to.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorvorio.onphone.viewmodel.EnterCodeViewModel viewModel = this.viewModel;
        java.lang.String androidxDataBindingModuleLibTitleResourcesPhoneNumber = null;
        java.lang.String viewModelPhoneNumber = null;

        // Mask 0x3 covers both bits, so either a new view model or a full refresh rebuilds the
        // title. Without a view model, the format receives a null phone number argument.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.phoneNumber
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                }


                // Formats with the title view's own resources, so the string resolves against that
                // view's configuration.
                androidxDataBindingModuleLibTitleResourcesPhoneNumber = titleText.getResources().getString(R.string.enter_code, viewModelPhoneNumber);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, androidxDataBindingModuleLibTitleResourcesPhoneNumber);
        }
    }
}
