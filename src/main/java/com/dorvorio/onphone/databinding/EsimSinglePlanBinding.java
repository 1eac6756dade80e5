/*
 * Binds the single eSIM plan screen by watching the view model's items LiveData and passing the
 * current list to a RecyclerView through RecyclerBindingAdapters.bindItems. The dirty bits are 0x1
 * when the items emit, 0x2 when a view model is set and 0x4 for a full refresh. Every bit leads to
 * the same single block, so any change re-reads and re-registers the LiveData and rebinds the
 * whole list. It also keeps its own frameLayout reference, taken from slot 1.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dorvorio.onphone.R;

public final class EsimSinglePlanBinding extends EsimSinglePlanFragmentBinding  {

    /**
     * Assigned from slot 1 in the constructor and cleared of its tag like the other bound views.
     */
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Slots 3 to 6 are found by these ids. Slots 0 to 2 are not listed, giving 7 entries in total.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.createPlanIv, 4);
        sViewsWithIds.put(R.id.createPlanTitle, 5);
        sViewsWithIds.put(R.id.textView2, 6);
    }

    public long mDirtyFlags = -1L;

    public EsimSinglePlanBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    /**
     * Slot 3 is an included progress layout, wrapped with LayoutProgressBinding.bind, and the
     * argument is null when the slot is empty.
     */
    private EsimSinglePlanBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , bindings[3] != null ? LayoutProgressBinding.bind((View) bindings[3]) : null
            , (android.widget.TextView) bindings[6]
            );
        this.plansList.setTag(null);
        ((androidx.core.widget.NestedScrollView) bindings[0]).setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 goes to setViewModel. Any other id returns false without touching state.
        if (3 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.esim.EsimSinglePlanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x2 and schedules a rebind. That rebind moves the LiveData registration from the
     * old model's items to the new model's items.
     */
    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.esim.EsimSinglePlanViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the items LiveData registered in executeBindings. Other ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * The LiveData is untyped here, so its value is only cast to List in executeBindings. A value
     * that is not a List would fail there with ClassCastException.
     */
    private boolean onChangeViewModelItems(androidx.lifecycle.LiveData ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData viewModelItems = null;
        java.util.List viewModelItemsGetValue = null;
        com.dorvorio.onphone.viewmodel.esim.EsimSinglePlanViewModel viewModel = this.viewModel;

        // 0x7 means any of the three bits. For example, a bare emission (0x1) still calls
        // getItems() again and re-registers. Registering the same LiveData a second time keeps the
        // existing observer.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                // Called even when the view model is null, so clearing the model drops the
                // observer on the old list.
                updateLiveDataRegistration(0, viewModelItems);


                if (viewModelItems != null) {
                    // read viewModel.items.getValue()
                    viewModelItemsGetValue = (java.util.List) viewModelItems.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null when there is no view model, no LiveData or no value yet.
            com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters.bindItems(this.plansList, viewModelItemsGetValue);
        }
    }
}
