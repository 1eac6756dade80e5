/*
 * Connects a layout with a documents list to a RegulationsSharedViewModel through Android data
 * binding. The view model's documents LiveData is observed in slot 0, and its list is pushed into
 * recyclerView through RecyclerBindingAdapters.bindItems. mDirtyFlags uses 0x1 for the documents
 * LiveData, 0x2 for the view model and 0x4 for a full refresh, and executeBindings takes and
 * clears these bits under the object lock. No click callbacks are wired.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dorvorio.onphone.R;

public final class RegulationsBindingImpl extends RegulationsBinding {

    /**
     * Slots 2 to 6 are found by id. Slot 0 (the root ConstraintLayout) and slot 1 (recyclerView)
     * come from layout tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvNext, 3);
        sViewsWithIds.put(R.id.failedReasonLayout, 4);
        sViewsWithIds.put(R.id.failedText, 5);
        sViewsWithIds.put(R.id.supportText, 6);
    }

    public RegulationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 gives slots 0 to 6, matching the highest id-mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    /**
     * The casts follow the superclass constructor's parameter order; the three TextView slots
     * would compile if swapped and would bind the wrong view.
     */
    private RegulationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Tag-located views have their tags cleared, and the root is then tagged with this
        // binding.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 lies inside the 0x7 mask, so the first pass fetches and binds the documents list.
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
            setViewModel((com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 makes the next pass call getDocumentsView on the new model. With a null model, the
     * slot 0 registration is cleared and the list adapter receives null.
     */
    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Slot 0 is the documents LiveData. A whole-value change (fieldId 0) sets 0x1 and returns true
     * to request a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                androidx.lifecycle.LiveData viewModelDocumentsView = (androidx.lifecycle.LiveData) object;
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
        // Snapshot and clear under the lock, so a change arriving mid-pass is kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List viewModelDocumentsViewGetValue = null;
        androidx.lifecycle.LiveData viewModelDocumentsView = null;
        com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel viewModel = this.viewModel;

        // 0x7 covers every bit, so any pending change, e.g. 0x1 alone, re-reads the list.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    viewModelDocumentsView = viewModel.getDocumentsView();
                }
            // Passing null when no model is set drops the observer on the previous model's
            // LiveData.
            updateLiveDataRegistration(0, viewModelDocumentsView);

                if (viewModelDocumentsView != null) {
                    // The raw List cast takes whatever element type the LiveData holds, and the
                    // value is null before the first emission.
                    viewModelDocumentsViewGetValue = (java.util.List) viewModelDocumentsView.getValue();
                }
        }
        // Uses the same mask as the fetch above, so bindItems always gets the list read in this
        // pass.
        if ((dirtyFlags & 0x7L) != 0) {
            com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters.bindItems(this.recyclerView, viewModelDocumentsViewGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getDocumentsView()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
