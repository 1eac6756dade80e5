/*
 * Concrete binding for the numbers screen. It maps twelve slots, hands ten of them to
 * MyNumbersBinding, and shows or hides the FrameLayout in slot 1 from the view model's isListEmpty
 * LiveData. setViewModel sets bit 2, a LiveData change sets bit 1 and invalidateAll sets 4, and
 * each is followed by a rebind request. executeBindings takes and clears the flags under the lock,
 * re-observes the LiveData as local field 0, and sets the frame VISIBLE when the value is true and
 * GONE otherwise.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.viewmodel.MyNumbersViewModel;
import com.google.android.material.button.MaterialButton;

public final class MyNumbersBindingImpl extends MyNumbersBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    @NonNull
    public final FrameLayout mboundView1;

    static {
        // IDs map to slots 2 to 11; slot 0 is the root ConstraintLayout and slot 1 the FrameLayout
        // whose visibility is bound.
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.technicalWorkLayout, 3);
        sViewsWithIds.put(R.id.supportText, 4);
        sViewsWithIds.put(R.id.numbersTechnicalWorkAlert, 5);
        sViewsWithIds.put(R.id.numbers_list, 6);
        sViewsWithIds.put(R.id.get_number_button, 7);
        sViewsWithIds.put(R.id.separateLine, 8);
        sViewsWithIds.put(R.id.imNoNumber, 9);
        sViewsWithIds.put(R.id.tvNoNumber, 10);
        sViewsWithIds.put(R.id.tvNoNumberSubtitle, 11);
    }

    public MyNumbersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Bindings are mapped once and handed over, since nothing may run before the super call.
    private MyNumbersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 2 is the progress include and becomes a LayoutProgressBinding, or null when it is
        // absent; the other slots are cast to the view types the parent expects.
        super(bindingComponent, root, (MaterialButton) bindings[7], (RecyclerView) bindings[6], (AppCompatImageView) bindings[5], bindings[2] != null ? LayoutProgressBinding.bind((View) bindings[2]) : null, (View) bindings[8], (TextView) bindings[4], (FrameLayout) bindings[3], (TextView) bindings[10], (TextView) bindings[11]);
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // MyNumbersBinding
    public void setViewModel(@Nullable MyNumbersViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Records the new view model in bit 2 before notifying listeners of variable ID 2 and
            // scheduling executeBindings.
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
        MyNumbersViewModel myNumbersViewModel = this.viewModel;
        long dirtyFlags2 = 7 & dirtyFlags;
        // VISIBLE is only a starting value. It is applied only when a bit in mask 7 is set, and by
        // then the branch below has settled it.
        int visibility = View.VISIBLE;
        if (dirtyFlags2 != 0) {
            LiveData<Boolean> containerVisible = myNumbersViewModel != null ? myNumbersViewModel.isListEmpty() : null;
            updateLiveDataRegistration(0, containerVisible);
            // safeUnbox turns a null Boolean into false, so a missing view model or an unset
            // LiveData hides the frame: null gives false, and false gives GONE.
            boolean safeUnbox = ViewDataBinding.safeUnbox(containerVisible != null ? containerVisible.getValue() : null);
            if (dirtyFlags2 != 0) {
                dirtyFlags = safeUnbox ? dirtyFlags | 16 : dirtyFlags | 8;
            }
            if (!safeUnbox) {
                visibility = View.GONE;
            }
        }
        // The bits 8 and 16 added above lie outside mask 7, so this test gives the same answer as
        // the earlier one.
        if ((dirtyFlags & 7) != 0) {
            this.mboundView1.setVisibility(visibility);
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
        return onChangeViewModelContainerVisible((LiveData) object, fieldId);
    }

    private boolean onChangeViewModelContainerVisible(LiveData<Boolean> containerVisible, int fieldId) {
        // A fieldId of 0 means the LiveData's value changed. Setting bit 1 and returning true
        // leads to a rebind that re-reads it.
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
        setViewModel((MyNumbersViewModel) variable);
        return true;
    }
}
