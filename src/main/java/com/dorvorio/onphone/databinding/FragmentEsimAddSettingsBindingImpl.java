/*
 * Binds one button on the eSIM add-to-phone screen to the view model's onSettings action. The
 * constructor maps views with mapBindings, keeps the button itself as mboundView1 and schedules a
 * pass. executeBindings attaches the single click callback only on full invalidation (bit 0x2).
 * onClick2 looks up the current view model at click time. No LiveData is registered, so
 * onFieldChange never requests a rebind.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dorvorio.onphone.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentEsimAddSettingsBindingImpl extends FragmentEsimAddSettingsBinding implements com.dorvorio.onphone.generated.callback.ViewClickCallback.ClickHandler {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These are id-only slots 2 to 8; slot 1 is the tagged button and slot 0 is the root.
        sViewsWithIds.put(R.id.animationView, 2);
        sViewsWithIds.put(R.id.cantContinueGuideline, 3);
        sViewsWithIds.put(R.id.searchingMsg, 4);
        sViewsWithIds.put(R.id.closeAnimation, 5);
        sViewsWithIds.put(R.id.successMsg, 6);
        sViewsWithIds.put(R.id.successFlag, 7);
        sViewsWithIds.put(R.id.close, 8);
    }


    // callback impls
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback clickListener;
    /**
     * Kept here because the base class takes no parameter for this button, which is slot 1.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton mboundView1;
    /**
     * Starts fully set until invalidateAll narrows it to 0x2, and is only touched under the lock
     * on this.
     */
    public long mDirtyFlags = -1L;


    public FragmentEsimAddSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragmentEsimAddSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 5, 3, 2 and 7 reach the base class, in the order its constructor expects.
        super(bindingComponent, root,
                (TextView) bindings[5],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (VideoView) bindings[7]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (MaterialButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Callback id 1. onClick2 ignores the id because this is the only callback.
        clickListener = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only variable id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.esim.EsimAddToPhoneViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.esim.EsimAddToPhoneViewModel ViewModelBinderInterface) {
        this.viewModel = ViewModelBinderInterface;
        synchronized (this) {
            // Bit 0x1 is never tested in executeBindings, so a new model changes no view. Clicks
            // still reach it because onClick2 reads viewModel when the button is tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Attaching once is enough, because the callback is final and looks the model up when
        // clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick2(int sourceId) {
        com.dorvorio.onphone.viewmodel.esim.EsimAddToPhoneViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        // With a null model, the tap does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onSettings();
        }
    }
}
