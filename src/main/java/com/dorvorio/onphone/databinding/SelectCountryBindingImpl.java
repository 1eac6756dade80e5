/*
 * Concrete binding for the country list. It keeps a dirty-flag word guarded by the object lock.
 * setViewModel and invalidateAll set bits and request a rebind, and onFieldChange sets a bit when
 * the registered items LiveData changes. executeBindings takes and clears the bits, re-registers
 * the LiveData from the current view model, and hands its list to
 * RecyclerBindingAdapters.bindItems. Bit 0x1 means the items changed, 0x2 means the view model was
 * replaced, and 0x4 means a full invalidation.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters;
import com.dorvorio.onphone.viewmodel.SelectCountryViewModel;

import java.util.List;

public final class SelectCountryBindingImpl extends SelectCountryBinding {

    @Nullable
    public static final SparseIntArray viewIdIndexMap;

    static {
        viewIdIndexMap = new SparseIntArray();
        // Slot 2 holds the toolbar. Slot 0 is the root and slot 1 is the tagged recyclerView, and
        // these are found by tag rather than through this map.
        viewIdIndexMap.put(R.id.toolbar, 2);
    }

    public long dirtyFlags = -1;

    public SelectCountryBindingImpl(@Nullable DataBindingComponent _bindingComponent,
                                    @NonNull View _root) {
        // 3 is the slot array size, one more than the highest index, 2.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3,
                null, viewIdIndexMap));
    }

    private SelectCountryBindingImpl(@Nullable DataBindingComponent _bindingComponent,
                                     @NonNull View _root, Object[] laidOutSubviews) {
        super(_bindingComponent, _root, (RecyclerView) laidOutSubviews[1], (Toolbar) laidOutSubviews[2]);

        final ConstraintLayout _pendingRoot = (ConstraintLayout) laidOutSubviews[0];
        _pendingRoot.setTag(null);
        // The binding tags on the root and the list are cleared once the views are collected.
        this.recyclerView.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets 0x4, which the 0x7 mask in executeBindings treats like any other change, so the
            // whole layout is rebound.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the view model variable id, also passed to notifyPropertyChanged below.
        if (3 == variableId) {
            // A value that is not a SelectCountryViewModel throws ClassCastException.
            setViewModel((SelectCountryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable final SelectCountryViewModel viewModel) {
        // The field is written before the flag, so a rebind that sees bit 0x2 also sees the new
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of variable 3 and then schedules a rebind with the new model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the items LiveData registered in executeBindings; other ids are
        // ignored.
        if (localFieldId != 0) {
            return false;
        }
        LiveData viewModelItemsView = (LiveData) object;
        // Only a change reported with fieldId 0 marks the items bit. Returning true lets the base
        // class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock. A change that arrives while bindings
            // run sets fresh bits, which lead to another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SelectCountryViewModel viewModelLL = this.viewModel;
        List viewModelItemsView = null;

        // 0x7 covers all three bits. For example, a LiveData change alone leaves 0x1, 0x1 & 0x7 is
        // 1, and the items are re-read.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData viewModelItemsViewLL = null;
            if (viewModelLL != null) {
                viewModelItemsViewLL = viewModelLL.getItemsView();
            }

            // The LiveData is re-registered on every pass, so a replaced view model or a null one
            // updates which LiveData slot 0 observes.
            updateLiveDataRegistration(0, viewModelItemsViewLL);

            if (viewModelItemsViewLL != null) {
                viewModelItemsView = (List) viewModelItemsViewLL.getValue();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // viewModelItemsView is null when the view model, its LiveData or the LiveData's value
            // is null, and bindItems receives that null.
            RecyclerBindingAdapters.bindItems(this.recyclerView, viewModelItemsView);
        }
    }
}
