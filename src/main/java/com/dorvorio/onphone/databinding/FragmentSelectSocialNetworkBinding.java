/*
 * Binds a toolbar, container and recycler view layout to a social-network view model and keeps the
 * list in step with the model's items LiveData. setViewModel, invalidateAll and a change in the
 * items each set a bit in dirtyFlags and request a rebind. executeBindings then takes and clears
 * the flags, re-registers the LiveData observer and passes the current items to the recycler
 * adapter helper. Every access to dirtyFlags is guarded by the binding's own lock.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters;
import com.dorvorio.onphone.viewmodel.SelectSocialNetworkViewModel;

import java.util.List;

@SuppressWarnings("deprecation")
public final class FragmentSelectSocialNetworkBinding extends ToolbarListBinding {
    @Nullable
    public static final SparseIntArray indexMap = new SparseIntArray();

    @NonNull
    public final FrameLayout container;

    /**
     * Bit 1 marks an items change, bit 2 a new view model and bit 4 a full invalidation; the value
     * starts with every bit set.
     */
    public long dirtyFlags = -1L;

    static {
        indexMap.put(R.id.progress_bar_list, 3);
        indexMap.put(R.id.toolbar, 4);
    }

    public FragmentSelectSocialNetworkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
                root, 5, null, indexMap));
    }

    private FragmentSelectSocialNetworkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, (Toolbar) bindings[4], (RecyclerView) bindings[2], bindingComponent);
        // The progress include may be absent, which leaves its slot null, so it is bound only when
        // present.
        if (bindings[3] != null) {
            LayoutProgressBinding.bind((View) bindings[3]);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        container = (FrameLayout) bindings[1];
        container.setTag(null);
        recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setViewModel(@Nullable SelectSocialNetworkViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 marks the view model as changed, so the next executeBindings re-reads its
            // items.
            this.dirtyFlags |= 2;
        }
        // Notifies listeners of variable id 2, the same id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        List items = null;

        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change that arrives while this
            // method runs sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        SelectSocialNetworkViewModel viewModel = this.mViewModel;
        // Mask 7 covers all three bits. For example, after setViewModel the flags are 2, and 2 & 7
        // is 2, so the items LiveData is fetched; with a null view model it stays null.
        final LiveData itemsLiveData =
                ((0 != (dirtyFlags & 7)) ?
                        (viewModel != null) ? viewModel.getItems() : null :
                        null);

        // values
        if (0 != (dirtyFlags & 7)) {
            // Registers local field 0 on the current LiveData in place of any earlier one; its
            // changes arrive in onFieldChange with localFieldId 0.
            updateLiveDataRegistration(0, itemsLiveData);
            items = itemsLiveData != null ? (List) itemsLiveData.getValue() : null;
        }

        // binding-methods
        if (0 != (dirtyFlags & 7)) {
            // Receives null when there is no view model or no items LiveData.
            RecyclerBindingAdapters.bindItems(recyclerView, items);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone passes the mask-7 check, so the next pass rebinds everything.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((SelectSocialNetworkViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelItems((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelItems(LiveData viewModelItems, int fieldId) {
        // Field id 0 means the whole object changed; returning true makes the binding schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
}
