/*
 * Maps the device screen layout into eleven binding slots and passes the found views up to
 * DeviceInfoBinding, wrapping slot 2 as a MotionHomeBinding when it is present. Dirty state lives
 * in mDirtyFlags under the object's lock: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it. No view is written during a rebind, so the flags only record whether
 * one is pending.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.viewmodel.DeviceDataAndStorageViewModel;

public final class DeviceDataBinding extends DeviceInfoBinding {
    /**
     * Maps each view ID to its slot, 2 to 10, in the array that mapBindings fills. Slots 0 and 1
     * have no entry here but are cast and have their tags cleared in the constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.lThisDevice, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tvQrCodeLink, 4);
        sViewsWithIds.put(R.id.btnLinkDesktopDevice, 5);
        sViewsWithIds.put(R.id.tvMyAccount, 6);
        sViewsWithIds.put(R.id.llTerminateAllOtherSessions, 7);
        sViewsWithIds.put(R.id.rvDevices, 8);
        sViewsWithIds.put(R.id.llIfInactiveFor, 9);
        sViewsWithIds.put(R.id.tvIfInactiveFor, 10);
    }

    public DeviceDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Bindings are mapped once and handed over, since nothing may run before the super call.
    private DeviceDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Hands the mapped views to the parent by slot: 5 is the button, 9 and 7 the two panels, 8
        // the recycler, 3 the toolbar, and 10, 6 and 4 the three texts. The include in slot 2
        // becomes null if it is missing.
        super(bindingComponent, root, (Button) bindings[5], bindings[2] != null ? MotionHomeBinding.bind((View) bindings[2]) : null, (LinearLayout) bindings[9], (LinearLayout) bindings[7], (RecyclerView) bindings[8], (Toolbar) bindings[3], (TextView) bindings[10], (TextView) bindings[6], (TextView) bindings[4]);
        this.mDirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag((Object) null);
        ((LinearLayout) bindings[1]).setTag((Object) null);
        setRootTag(root);
        // Replaces the -1 set above with 2 and requests a rebind.
        invalidateAll();
    }

    @Override // DeviceInfoBinding
    public void refresh() {
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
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
        // Claims only variable ID 2 and returns false for any other; an object of another type
        // fails the cast.
        if (2 != variableId) {
            return false;
        }
        DeviceDataAndStorageViewModel viewModel = (DeviceDataAndStorageViewModel) variable;
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
