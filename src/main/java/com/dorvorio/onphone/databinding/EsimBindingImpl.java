/*
 * Shows eSIM plan items from the view model's getPlanItemsLive LiveData in a RecyclerView, and
 * shows contentFrame only when there are no items. setViewModel and the LiveData observer set bits
 * in pendingFlags. executeBindings takes and clears those bits, reads the list once, works out
 * contentFrame's visibility from whether the list is null or empty, and then writes both views.
 * Bits 0x8 and 0x10 are set only on the local copy inside executeBindings, to record which
 * visibility branch was taken.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dorvorio.onphone.R;

public final class EsimBindingImpl extends EsimBinding {

    /**
     * Slots 3 to 12 are found by id; slot 1 (recyclerView) and slot 2 (contentFrame) come from
     * tags in the layout.
     */
    @Nullable
    public static final android.util.SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new android.util.SparseIntArray();
        viewIndexMap.put(R.id.progress, 3);
        viewIndexMap.put(R.id.view_my_numbers_divider, 4);
        viewIndexMap.put(R.id.get_esim_button, 5);
        viewIndexMap.put(R.id.separateLine, 6);
        viewIndexMap.put(R.id.imNoNumber, 7);
        viewIndexMap.put(R.id.tvNoNumber, 8);
        viewIndexMap.put(R.id.tvNoNumberSubtitle, 9);
        viewIndexMap.put(R.id.tvNoNumberSubtitle2, 10);
        viewIndexMap.put(R.id.activationContainer, 11);
        viewIndexMap.put(R.id.activationText, 12);
    }


    public EsimBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots, one more than the highest index (12) in viewIndexMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIndexMap));
    }


    private EsimBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is an included progress layout, so its binding is built only when that view was
        // found.
        super(bindingComponent, root, (android.widget.FrameLayout) bindings[11], (android.widget.TextView) bindings[12], (android.widget.FrameLayout) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[1], (com.google.android.material.button.MaterialButton) bindings[5], bindings[3] != null ? LayoutProgressBinding.bind((android.view.View) bindings[3]) : null, (android.view.View) bindings[6], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.view.View) bindings[4]);
        this.contentFrame.setTag(null);
        this.recyclerView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets 0x4, which lies within 0x7, so the first pass computes visibility and binds the
        // list.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 4L;
        }
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.esim.EsimViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    /**
     * Flag 0x2 leads the next pass to read the plan list from the new view model.
     */
    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.esim.EsimViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            pendingFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSimPlans((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Setting 0x1 makes the next pass recompute contentFrame's visibility and rebind the list.
     */
    private boolean onChangeViewModelSimPlans(androidx.lifecycle.LiveData ViewModelSimPlans, int fieldId) {
        // field id 0: the whole value changed
        if (fieldId == 0) {
            synchronized (this) {
                    pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads everything under one 0x7 test and then writes under the same test, so visibility and
     * list always come from the same read.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        boolean viewModelSimPlansGetValueJavaUtilListIsEmpty = false;
        int viewModelIsEmptyViewModelSimPlansGetValueJavaUtilListIsEmptyViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData viewModelSimPlans = null;
        java.util.List viewModelSimPlansGetValue = null;
        com.dorvorio.onphone.viewmodel.esim.EsimViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getPlanItemsLive()
                    viewModelSimPlans = viewModel.getPlanItemsLive();
                }
                updateLiveDataRegistration(0, viewModelSimPlans);


                if (viewModelSimPlans != null) {
                    // read viewModel.getPlanItemsLive().getValue()
                    viewModelSimPlansGetValue = (java.util.List) viewModelSimPlans.getValue();
                }


                // a missing list counts as empty
                viewModelSimPlansGetValueJavaUtilListIsEmpty = viewModelSimPlansGetValue == null || viewModelSimPlansGetValue.isEmpty();
            // Records the branch on the local copy: 0x10 when the list is null or empty, 0x8
            // otherwise.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelSimPlansGetValueJavaUtilListIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.getPlanItemsLive().getValue().isEmpty() ? View.VISIBLE : View.GONE
                viewModelIsEmptyViewModelSimPlansGetValueJavaUtilListIsEmptyViewVISIBLEViewGONE = ((viewModelSimPlansGetValueJavaUtilListIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: three plans give isEmpty false, so contentFrame is GONE and bindItems gets the
        // three items. An empty list gives VISIBLE and an empty list; no view model gives VISIBLE
        // and null.
        if ((dirtyFlags & 0x7L) != 0) {

            this.contentFrame.setVisibility(viewModelIsEmptyViewModelSimPlansGetValueJavaUtilListIsEmptyViewVISIBLEViewGONE);
            com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters.bindItems(this.recyclerView, viewModelSimPlansGetValue);
        }
    }
    // dirty flag
    public long pendingFlags = -1;
    /* flag mapping
        flag 0 (0x1L): viewModel.getPlanItemsLive()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.getPlanItemsLive().getValue() is not empty
        flag 4 (0x10L): viewModel.getPlanItemsLive().getValue() is null or empty
    flag mapping end*/
}
