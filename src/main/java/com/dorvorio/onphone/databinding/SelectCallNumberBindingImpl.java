/*
 * Binds the number-selection screen's RecyclerView to the LiveData list exposed by
 * SelectCallNumberViewModel. setViewModel sets bit 0x2 and requests a rebind. executeBindings then
 * fetches getNumbers, registers this binding as its observer in local field slot 0, and hands the
 * current list to RecyclerBindingAdapters.bindItems. Later LiveData changes arrive in
 * onFieldChange, which sets bit 0x1 so the next pass pushes the new list; the full-rebind bit 0x4
 * comes from invalidateAll.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters;
import com.dorvorio.onphone.viewmodel.SelectCallNumberViewModel;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public final class SelectCallNumberBindingImpl extends SelectCallNumberBinding  {

    @Nullable
    public static final SparseIntArray ID_MAP;
    static {
        // Slot 1 (list) and slot 0 (the root) are not listed; mapBindings fills them from the
        // layout itself.
        ID_MAP = new SparseIntArray();
        ID_MAP.put(R.id.progress, 2);
        ID_MAP.put(R.id.toolbar, 3);
        ID_MAP.put(R.id.view_divider, 4);
        ID_MAP.put(R.id.btn_get_number, 5);
    }

    public SelectCallNumberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, ID_MAP));
    }
    private SelectCallNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds an included progress layout. It is wrapped in its own LayoutProgressBinding
        // only if mapBindings found it; otherwise the parent receives null.
        super(bindingComponent, root
            , (MaterialButton) bindings[5]
            , bindings[2] != null ? LayoutProgressBinding.bind((View) bindings[2]) : null
            , (RecyclerView) bindings[1]
            , (Toolbar) bindings[3]
            , (View) bindings[4]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.list.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((SelectCallNumberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SelectCallNumberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the numbers LiveData registered in executeBindings, is tracked; any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNumbers((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNumbers(MutableLiveData ViewModelNumbers, int fieldId) {
        // fieldId 0 is the whole-value change reported for the LiveData. Returning true tells the
        // base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectCallNumberViewModel viewModel = mViewModel;
        List viewModelNumbers = null;
        LiveData viewModelNumbers1 = null;

        // Any of the three bits rereads the list: for example, 0x1 alone after a LiveData update,
        // or 0x2 after setViewModel swaps models.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelNumbers1 = viewModel.getNumbers();
                }
                // Registering again replaces any earlier observer in slot 0, so switching models
                // stops tracking the old LiveData. A null model or null LiveData passes null,
                // which only drops the old registration.
                updateLiveDataRegistration(0, viewModelNumbers1);

                if (viewModelNumbers1 != null) {
                    // getValue can be null before the LiveData holds a value, in which case
                    // bindItems receives null.
                    viewModelNumbers = (List) viewModelNumbers1.getValue();
                }
        }
        // This uses the same mask as above, so whenever the list was reread it is also rebound.
        if ((dirtyFlags & 0x7L) != 0) {
            RecyclerBindingAdapters.bindItems(this.list, viewModelNumbers);
        }
    }
    // 0x1: viewModel.numbers, 0x2: viewModel, 0x4: full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
