/*
 * Concrete binding for a phone input layout that has no expressions to evaluate: the constructor
 * maps the views into PhoneInputBinding's fields, and nothing else is bound. setVariable accepts
 * variable id 2 only to check its type, onFieldChange declines every change, and executeBindings
 * just clears the dirty flags.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.viewmodel.OtherViewModel;
import com.google.android.material.button.MaterialButton;

public final class InputDialogBinding extends PhoneInputBinding  {

    public long dirtyFlags = -1L;

    /**
     * Maps each view id to its index in the array that mapBindings fills. Index 0 is left for the
     * root, so the four slots are the root plus these three.
     */
    @Nullable
    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();

        idMap.put(R.id.root_layout, 1);
        idMap.put(R.id.edit_number, 2);
        idMap.put(R.id.btn_continue, 3);
    }
    public InputDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, idMap));
    }

    private InputDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                               Object[] bindings) {
        // Slots are passed by position: slot 2 as the EditText, slot 3 as the button and slot 1 as
        // the TextView. A view of another type in any of these slots throws ClassCastException
        // here.
        super(bindingComponent, root,
                (EditText) bindings[2],
                (MaterialButton) bindings[3],
                (TextView) bindings[1]);

        ((LinearLayout) bindings[0]).setTag(null);

        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0b10 is the only bit this class ever sets; it keeps hasPendingBindings true until
            // the first executeBindings runs.
            dirtyFlags = 0b10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change is declined.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // A null variable passes the cast below, while a non-null value of another type throws
        // ClassCastException.
        switch (variableId) {
            case 2: {
                // the layout reads nothing from it; only the type is checked
                OtherViewModel viewModel = (OtherViewModel) variable;
                break;
            }
            default:
                variableSet = false;
        }
        return variableSet;
    }


    @Override
    public void executeBindings() {
        // Clearing the flags is the whole pass, and it is what lets hasPendingBindings turn false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }

    }

}
