/*
 * Connects a layout holding a toolbar and a list to a SelectNumberForRecordingViewModel through
 * Android data binding. The view model's numbers LiveData is observed in slot 0, and its list is
 * pushed into recyclerView through RecyclerBindingAdapters.bindItems. mDirtyFlags uses 0x1 for the
 * numbers LiveData, 0x2 for the view model and 0x4 for a full refresh, and executeBindings takes
 * and clears them under the object lock. No click callbacks are wired.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dorvorio.onphone.R;

public final class SelectNumberForRecordingBinding extends SelectNumberBinding {

    /**
     * Only the toolbar, in slot 2, is found by id. Slot 0 (the root ConstraintLayout) and slot 1
     * (recyclerView) come from layout tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public SelectNumberForRecordingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 gives slots 0 to 2, exactly the slots the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private SelectNumberForRecordingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Clears the tag used to locate recyclerView, and setRootTag then tags the root with this
        // binding.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 lies inside the 0x7 mask, so the first pass fetches and binds the numbers list.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
     * Only id 3 is accepted; other ids return false, and a wrong object type for id 3 fails the
     * cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.SelectNumberForRecordingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 makes the next pass call getNumbers on the new model. A null model clears the slot 0
     * registration and hands null to the adapter.
     */
    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.SelectNumberForRecordingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Slot 0 is the numbers LiveData. A whole-value change (fieldId 0) sets 0x1 and returns true
     * so a rebind is scheduled.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                androidx.lifecycle.MutableLiveData viewModelNumbers = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets a bit for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List viewModelNumbersValue = null;
        androidx.lifecycle.LiveData viewModelNumbers = null;
        com.dorvorio.onphone.viewmodel.SelectNumberForRecordingViewModel viewModel = this.viewModel;

        // 0x7 covers every bit, so any pending change re-reads the list; for example, flags of 0x2
        // alone still run this block.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    viewModelNumbers = viewModel.getNumbers();
                }
            // Passing null when no model is set drops the observer on the previous model's
            // LiveData.
            updateLiveDataRegistration(0, viewModelNumbers);

                if (viewModelNumbers != null) {
                    // getValue is null until the LiveData holds a list, and the raw cast accepts
                    // any element type.
                    viewModelNumbersValue = (java.util.List) viewModelNumbers.getValue();
                }
        }
        // Uses the same mask as the fetch above, so the adapter always gets the list read in this
        // pass.
        if ((dirtyFlags & 0x7L) != 0) {
            com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters.bindItems(this.recyclerView, viewModelNumbersValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.numbers
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
