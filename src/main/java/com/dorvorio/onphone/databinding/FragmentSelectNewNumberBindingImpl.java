/*
 * Binds the select-new-number screen to a SelectNewNumberViewModel, feeding the list from
 * getSocialItemsLive into numberList through RecyclerBindingAdapters.bindItems. A LiveData change
 * sets bit 0x1, setViewModel sets 0x2 and invalidateAll sets 0x4. executeBindings clears these
 * bits under the lock and re-reads the list when any of them is set. During construction it also
 * binds the included progress layout, if present.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dorvorio.onphone.R;

public final class FragmentSelectNewNumberBindingImpl extends FragmentSelectNewNumberBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The included progress layout's root sits in slot 3 of the bindings array.
        sViewsWithIds.put(R.id.progress, 3);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView1;

    public FragmentSelectNewNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the NestedScrollView root, 1 the FrameLayout, 2 the RecyclerView, 3 the
        // progress include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentSelectNewNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // the included progress layout is bound, but its binding is not kept
        Object includeProgress = bindings[3];
        // LayoutProgressBinding.bind throws on a null view, so this check skips it when slot 3 was
        // not filled.
        if (includeProgress != null) {
            LayoutProgressBinding.bind((View) includeProgress);
        }
        ((androidx.core.widget.NestedScrollView) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.numberList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 alone meets the 0x7 mask in executeBindings, so it forces a full read.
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
        // In this binding the viewModel variable id is 2, matching the notifyPropertyChanged call
        // in setViewModel.
        if (2 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies within 0x7, so the next pass re-reads getSocialItemsLive from the new view
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSocialItemsLive((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSocialItemsLive(androidx.lifecycle.LiveData ViewModelSocialItemsLive, int fieldId) {
        // Only fieldId 0 marks the list dirty; true lets the base class schedule a rebind.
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
        androidx.lifecycle.LiveData viewModelSocialItemsLive = null;
        com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel viewModel = mViewModel;
        java.util.List viewModelSocialItemsLiveGetValue = null;

        // 0x7 covers all three bits. Example: a LiveData update sets 0x1, 0x1 & 0x7 = 0x1, so the
        // registration is refreshed and the list is rebound.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSocialItemsLive()
                    viewModelSocialItemsLive = viewModel.getSocialItemsLive();
                }
                // This runs even when the view model is null, so slot 0 is re-pointed and no
                // longer follows an earlier view model's LiveData.
                updateLiveDataRegistration(0, viewModelSocialItemsLive);

                if (viewModelSocialItemsLive != null) {
                    // read viewModel.getSocialItemsLive().getValue()
                    viewModelSocialItemsLiveGetValue = (java.util.List) viewModelSocialItemsLive.getValue();
                }
        }
        // Uses the same mask as the read above, so the adapter always gets the value just read,
        // null included.
        if ((dirtyFlags & 0x7L) != 0) {
            com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters.bindItems(this.numberList, viewModelSocialItemsLiveGetValue);
        }
    }

    /**
     * It starts as all ones, but the constructor's invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getSocialItemsLive()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
