/*
 * Binds the auto-renewal settings layout to the view fields declared by ToggleSettingsBinding. The
 * constructor maps the inflated views into an 11-slot array, hands them to the parent by index,
 * and then asks for a first rebind. No view content is set from data here; the dirty-flag cycle
 * only moves mDirtyFlags from set to cleared. As a result, hasPendingBindings is true from
 * construction until executeBindings runs, and again after each invalidateAll.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.viewmodel.esim.AutoRenewalViewModel;

public final class AutoRenewalBinding extends ToggleSettingsBinding  {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, which mapBindings
     * fills without an entry here.
     */
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;
    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.toolbar, 1);
        VIEW_ID_MAP.put(R.id.viewAutoRenewalEsimDivider, 2);
        VIEW_ID_MAP.put(R.id.ivAutoRenewalEsim, 3);
        VIEW_ID_MAP.put(R.id.switcherAutoRenewal, 4);
        VIEW_ID_MAP.put(R.id.tvAutoRenewalDescEsim, 5);
        VIEW_ID_MAP.put(R.id.viewAutoRenewalDescEsimDivider, 6);
        VIEW_ID_MAP.put(R.id.tvAutoRenewalLimitEsim, 7);
        VIEW_ID_MAP.put(R.id.tvAutoRenewalLimitDescEsim, 8);
        VIEW_ID_MAP.put(R.id.tvAutoRenewalSize, 9);
        VIEW_ID_MAP.put(R.id.gAutoRenewalLimit, 10);
    }

    public AutoRenewalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 11 slots, one more than the highest index in VIEW_ID_MAP, so index 10
        // (the Group) is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, VIEW_ID_MAP));
    }
    private AutoRenewalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Group) bindings[10]
            , (SwitchCompat) bindings[4]
            , (Toolbar) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (View) bindings[6]
            , (View) bindings[2]
            );
        // view of the layout that is not bound, still checked for its type
        ImageView image = (ImageView) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be found again from that view; the root's
        // own tag was cleared just before.
        setRootTag(root);
        // The field initializer of mDirtyFlags runs before this constructor body, so this replaces
        // its all-ones value with the full-rebind bit and schedules a binding pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags happens under this object's lock, as in
        // hasPendingBindings and executeBindings, so the long is never seen half-updated.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted, and a value of another type throws ClassCastException.
        // Any other id returns false so the caller knows it was not applied.
        if (3 == variableId) {
            AutoRenewalViewModel viewModel = (AutoRenewalViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing every flag under the lock is the whole binding pass. Afterwards
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // 0x2: full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
