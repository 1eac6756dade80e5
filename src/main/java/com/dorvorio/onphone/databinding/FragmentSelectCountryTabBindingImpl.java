/*
 * Concrete binding for the country tab. It maps three slots, passes the RecyclerView to its
 * parent, and keeps that list in step with the view model's country items LiveData. setViewModel
 * and a LiveData change each set a bit in mDirtyFlags and ask for a rebind. executeBindings then
 * swaps the flags for zero under the lock, re-registers the LiveData as local field 0 and hands
 * its current value to RecyclerBindingAdapters.bindItems.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters;
import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel;

import java.util.List;

public final class FragmentSelectCountryTabBindingImpl extends FragmentSelectCountryTabBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    @NonNull
    public final FrameLayout mboundView0;

    static {
        // Only the progress include is found by ID, in slot 2; slot 1 is the list and slot 0 the
        // root FrameLayout.
        sViewsWithIds.put(R.id.progress, 2);
    }

    public FragmentSelectCountryTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Bindings are mapped once and handed over, since nothing may run before the super call.
    private FragmentSelectCountryTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1]);
        if (bindings[2] != null) {
            LayoutProgressBinding.bind((View) bindings[2]);
        }
        // -1 sets every bit until invalidateAll below replaces it with 4.
        this.mDirtyFlags = -1;
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.numbersList.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // FragmentSelectCountryTabBinding
    public void setViewModel(@Nullable SelectNewNumberViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 marks a new view model. notifyPropertyChanged(2) then reports variable ID 2 to
            // listeners, and requestRebind schedules executeBindings.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SelectNewNumberViewModel selectNewNumberViewModel = this.viewModel;
        // Mask 7 covers all three bits, so a LiveData change (1), a new view model (2) or
        // invalidateAll (4) each rebind the list; for example, flags of 2 give 2 & 7 = 2, which is
        // non-zero.
        long dirtyFlags2 = 7 & dirtyFlags;
        List items = null;
        if (dirtyFlags2 != 0) {
            LiveData countryItemsLive = selectNewNumberViewModel != null ? selectNewNumberViewModel.getCountryItemsLive() : null;
            // Registering on every pass moves the observation to the current view model's
            // LiveData, or drops it when there is none.
            updateLiveDataRegistration(0, countryItemsLive);
            if (countryItemsLive != null) {
                items = (List) countryItemsLive.getValue();
            }
        }
        if (dirtyFlags2 != 0) {
            // With no view model or an unset LiveData, items stays null and null is passed to the
            // adapter.
            RecyclerBindingAdapters.bindItems(this.numbersList, items);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelCountryItemsLive((LiveData) object, fieldId);
    }

    private boolean onChangeViewModelCountryItemsLive(LiveData countryItemsLive, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Bit 1 is then set, and returning true
        // leads to a rebind that reads the new list.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 != variableId) {
            return false;
        }
        setViewModel((SelectNewNumberViewModel) variable);
        return true;
    }
}
