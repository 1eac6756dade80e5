/*
 * Connects a SelectUSAreaViewModel to a screen with a toolbar and a RecyclerView, pushing the list
 * held in the view model's areas LiveData into areaList through RecyclerBindingAdapters.bindItems.
 * setViewModel and LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings
 * consumes the bits under the lock, re-registers the observer and rebinds the list.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters;
import com.dorvorio.onphone.viewmodel.SelectUSAreaViewModel;

import java.util.List;

public final class SelectUSAreaBindingImpl extends SelectUsAreaBinding {

    /**
     * Only the toolbar is found through this table, at slot 2; slot 0 is the root and slot 1 is
     * areaList.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public SelectUSAreaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the bindings array length, covering slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private SelectUSAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[1]
            , (Toolbar) bindings[2]
            );
        this.areaList.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 lies within the 0x7 mask, so the first executeBindings reads the area list
                // even before any view model is set.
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
        // The view model variable id here is 2, matching notifyPropertyChanged(2) below, whereas
        // the check-in and language bindings use 3, so passing 3 to this binding returns false.
        if (2 == variableId) {
            setViewModel((SelectUSAreaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable SelectUSAreaViewModel ViewModel) {
        // Stored in mViewModel, the field that executeBindings reads.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFilteredAreas((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFilteredAreas(LiveData ViewModelFilteredAreas, int fieldId) {
        // fieldId 0 means the LiveData value as a whole changed; other ids return false and cause
        // no rebind.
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
        LiveData viewModelFilteredAreas = null;
        List viewModelFilteredAreasGetValue = null;
        SelectUSAreaViewModel viewModel = mViewModel;

        // One mask covers every flag, so a view model change, a list change and invalidateAll all
        // re-read getAreasLiveData and rebind.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.filteredAreas
                    viewModelFilteredAreas = viewModel.getAreasLiveData();
                }
                // Runs even when the LiveData is null so that an observer left from an earlier
                // view model is removed.
                updateLiveDataRegistration(0, viewModelFilteredAreas);

                if (viewModelFilteredAreas != null) {
                        // read viewModel.filteredAreas.getValue()
                        viewModelFilteredAreasGetValue = (List) viewModelFilteredAreas.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model or an unset LiveData passes null to bindItems.
            RecyclerBindingAdapters.bindItems(this.areaList, viewModelFilteredAreasGetValue);
        }
    }
    /**
     * The all-ones start value is replaced with 0x4 by invalidateAll in the constructor.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.filteredAreas
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
