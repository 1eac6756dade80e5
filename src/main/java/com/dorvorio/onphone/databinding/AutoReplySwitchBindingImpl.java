/*
 * Binds the auto-reply on/off switch both ways to a Boolean LiveData on the view model.
 * mDirtyFlags records what changed: 0x1 for a new LiveData value, 0x2 for a new view model, 0x4
 * for a full invalidation. Setters and the LiveData observer set bits and request a rebind.
 * executeBindings later takes and clears the bits under the same lock and pushes the value into
 * the switch. On full invalidation it also installs switchListener, which writes user toggles back
 * into the LiveData.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.google.android.material.textview.MaterialTextView;

public final class AutoReplySwitchBindingImpl extends AutoReplyBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each id-only view to its slot in the array that mapBindings fills. Slot 0 is the
        // root, and slot 1 is the switch, which is found by its layout tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.screeningMsgTwo, 3);
        sViewsWithIds.put(R.id.screeningMsgOne, 4);
        sViewsWithIds.put(R.id.divider_two, 5);
        sViewsWithIds.put(R.id.divider_four, 6);
        sViewsWithIds.put(R.id.divider_three, 7);
        sViewsWithIds.put(R.id.responderList, 8);
        sViewsWithIds.put(R.id.divider_one, 9);
        sViewsWithIds.put(R.id.emptyStateView, 10);
    }


    // Writes the switch state back into the view model (two-way binding)
    public final androidx.databinding.InverseBindingListener switchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // If the view model or its LiveData is null, the toggle is dropped and the switch
            // keeps its new state with nothing behind it.
            boolean newValue = enableSwitch.isChecked();
            com.dorvorio.onphone.viewmodel.AutoReplyViewModel viewModel = AutoReplySwitchBindingImpl.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<java.lang.Boolean> viewModelHasAutoReply2 = viewModel.getHasAutoReply();
                if (viewModelHasAutoReply2 != null) {
                    viewModelHasAutoReply2.setValue(newValue);
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any pass runs. Every read and write of it holds the lock on this.
     */
    public long mDirtyFlags = -1L;


    public AutoReplySwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private AutoReplySwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the base class by position, so this order must match its constructor; for
        // example, slot 8 (responderList) arrives as the RecyclerView.
        super(bindingComponent, root,
                (Group) bindings[10],
                (MaterialTextView) bindings[6],
                (RecyclerView) bindings[8],
                (SwitchCompat) bindings[1],
                (Toolbar) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (View) bindings[5],
                (View) bindings[7],
                (View) bindings[9]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the tags that mapBindings matched on the root and the switch. setRootTag then
        // stores this binding on the root view.
        this.enableSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 is inside every mask that executeBindings
            // tests.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller can tell that the variable was not
        // applied.
        if (3 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.AutoReplyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.AutoReplyViewModel ViewModelBinderInterface) {
        this.viewModel = ViewModelBinderInterface;
        synchronized (this) {
            // Bit 0x2 makes the next pass re-read hasAutoReply from the new model and move the
            // observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelHasAutoReply((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelHasAutoReply(MutableLiveData<java.lang.Boolean> ViewModelHasAutoReply, int fieldId) {
        // Returning true makes the base class request a rebind, which will then see bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a change during the pass sets fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorvorio.onphone.viewmodel.AutoReplyViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasAutoReply = null;
        boolean viewModelHasAutoReplyGetVal = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasAutoReply
                    viewModelHasAutoReply = viewModel.getHasAutoReply();
                }
                // Re-registers local field 0 on each such pass, so a swapped LiveData is observed
                // and the old one released; null just removes the registration.
                updateLiveDataRegistration(0, viewModelHasAutoReply);

                if (viewModelHasAutoReply != null) {
                    // read viewModel.hasAutoReply.getValue()
                    viewModelHasAutoReplyGetVal = ViewDataBinding.safeUnbox(viewModelHasAutoReply.getValue());
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter changes the switch only when the state differs, so echoing a value the
            // inverse listener just wrote does not loop.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableSwitch, viewModelHasAutoReplyGetVal);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on full invalidation, because switchListener never changes. A LiveData
            // update (0x1) refreshes the checked state but skips this step.
            androidx.databinding.adapters.CompoundButtonBindingAdapter
                    .setListeners(this.enableSwitch, (CompoundButton.OnCheckedChangeListener)null, switchListener);
        }
    }
}
