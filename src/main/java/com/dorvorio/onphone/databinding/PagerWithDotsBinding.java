/*
 * Concrete binding for a pager layout with a dots indicator. It maps eight slots, passes the
 * title, continue button, subtitle, dots and pager to WormDotsPagerBinding, and fills the pager
 * from the view model's items list. The list is read as a plain field and is not observed, so only
 * setViewModel (bit 1) or invalidateAll (bit 2) make executeBindings rebind it.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.bindingadapter.ViewPagerBindingAdapters;
import com.dorvorio.onphone.viewmodel.ItemListViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.List;

public final class PagerWithDotsBinding extends WormDotsPagerBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // IDs take slots 2 to 7; slot 1 is the pager and slot 0 the root ConstraintLayout, both
        // found without an entry here.
        sViewsWithIds.put(R.id.dots, 2);
        sViewsWithIds.put(R.id.battery_optimization, 3);
        sViewsWithIds.put(R.id.battery_optimization_description, 4);
        sViewsWithIds.put(R.id.disable_battery_optimization, 5);
        sViewsWithIds.put(R.id.disable_battery_optimization_description, 6);
        sViewsWithIds.put(R.id.continueButton, 7);
    }

    public PagerWithDotsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Bindings are mapped once and handed over, since nothing may run before the super call.
    private PagerWithDotsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 3 becomes titleText, 7 actionButton, 5 subtitleText, 2 dotsIndicator and 1 pager.
        super(bindingComponent, root, (MaterialTextView) bindings[3], (MaterialButton) bindings[7], (MaterialTextView) bindings[5], (WormDotsIndicator) bindings[2], (ViewPager2) bindings[1]);
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.pager.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // WormDotsPagerBinding
    public void setViewModel(@Nullable ItemListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Here the view model uses bit 1 and invalidateAll uses bit 2, and mask 3 in
            // executeBindings covers both.
            this.mDirtyFlags |= 1;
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
        ItemListViewModel itemListViewModel = this.viewModel;
        List items = null;
        // Either bit triggers the rebind; for example, after setViewModel the flags are 1 and 1 &
        // 3 = 1. A null view model passes null items to the adapter.
        if ((dirtyFlags & 3) != 0) {
            if (itemListViewModel != null) {
                items = itemListViewModel.items;
            }
            ViewPagerBindingAdapters.bindItems(this.pager, items);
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
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 != variableId) {
            return false;
        }
        setViewModel((ItemListViewModel) variable);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent registers zero local fields, so there is never a change to report.
        return false;
    }
}
