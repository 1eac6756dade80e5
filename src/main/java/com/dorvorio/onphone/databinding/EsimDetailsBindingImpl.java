/*
 * Concrete binding for the eSIM details layout. It maps 25 views into the base class, wires two
 * buttons to click callbacks and forwards those clicks to the current view model. State lives in
 * mDirtyFlags, guarded by synchronized(this): setters and invalidateAll set bits and request a
 * rebind, and executeBindings later takes and clears the bits in one step. Only a full rebind
 * touches the views, by installing the listeners. Swapping the view model needs no view work
 * because each click reads this.viewModel at the moment it fires.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;
import com.dorvorio.onphone.viewmodel.esim.EsimDetailsViewModel;
import com.google.android.material.button.MaterialButton;

public final class EsimDetailsBindingImpl extends EsimDetailsBinding implements ViewClickCallback.ClickHandler {

    // view id -> index in the bindings array
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only indices 3 to 24 come from this table; indices 0 to 2 (the root and the two buttons)
        // are bound views found through their tags, which the constructor clears afterwards.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.ivFlag, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.supportIcon, 6);
        sViewsWithIds.put(R.id.tvEsimName, 7);
        sViewsWithIds.put(R.id.ivRename, 8);
        sViewsWithIds.put(R.id.wifi, 9);
        sViewsWithIds.put(R.id.wifiText, 10);
        sViewsWithIds.put(R.id.speed, 11);
        sViewsWithIds.put(R.id.speedText, 12);
        sViewsWithIds.put(R.id.provider, 13);
        sViewsWithIds.put(R.id.providerText, 14);
        sViewsWithIds.put(R.id.selectPlanDivider, 15);
        sViewsWithIds.put(R.id.planDetailsScroll, 16);
        sViewsWithIds.put(R.id.close, 17);
        sViewsWithIds.put(R.id.planDetailsBackgroundCircle, 18);
        sViewsWithIds.put(R.id.planDetailsTrafficProgress, 19);
        sViewsWithIds.put(R.id.planDetailsStatus, 20);
        sViewsWithIds.put(R.id.planDetailsTraffic, 21);
        sViewsWithIds.put(R.id.planDetailsTrafficDescription, 22);
        sViewsWithIds.put(R.id.planDetailsAvailable, 23);
        sViewsWithIds.put(R.id.planDetailsAvailableCountries, 24);
    }
    /**
     * Created once in the constructor and reused by every rebind; each carries this handler and
     * the source id that onClick2 switches on.
     */
    @Nullable
    public final ViewClickCallback mCallback1;
    @Nullable
    public final ViewClickCallback mCallback2;
    // 0x1: viewModel changed, 0x2: full rebind requested
    public long mDirtyFlags = -1L;

    /**
     * mDirtyFlags starts with every bit set, and the constructor's invalidateAll then replaces it
     * with exactly 0x2, so the first executeBindings attaches the listeners.
     */
    public EsimDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the size of the bindings array: the highest index used, 24, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }

    private EsimDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (TextView) bindings[17]
                , (ImageView) bindings[4]
                , (ImageView) bindings[8]
                , (MaterialButton) bindings[1]
                , (TextView) bindings[23]
                , (RecyclerView) bindings[24]
                , (View) bindings[18]
                , (MaterialButton) bindings[2]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[22]
                , (ProgressBar) bindings[19]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (View) bindings[15]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (ImageView) bindings[6]
                , (Toolbar) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                );
        ((LinearLayout) bindings[0]).setTag(null);
        // These tags served only mapBindings; clearing them leaves the views' tag slots empty.
        this.primaryButton.setTag(null);
        this.actionButton.setTag(null);
        // Links the root view to this binding object so the library can find the binding from the
        // view.
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickCallback(this, 1);
        mCallback2 = new ViewClickCallback(this, 2);
        // Runs last so both callbacks exist before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR'd, because a full rebind covers any pending 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit, including the view-model bit alone, is waiting for
     * executeBindings.
     */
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // binding variable id of the view model
        if (3 == variableId) {
            // Variable id 3 is the view model; any other id returns false to tell the caller the
            // variable is not handled here.
            setViewModel((EsimDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable EsimDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable property, then schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a bit set while the views are being
            // updated lands in the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long dirtyFlagsLocal = dirtyFlags;
        // Example: after setViewModel alone the flags are 0x1, 0x1 & 0x2 is 0, and no listener is
        // reset; after invalidateAll they are 0x2 and both buttons get their callbacks.
        if ((dirtyFlagsLocal & 0x2L) != 0) {
            this.primaryButton.setOnClickListener(mCallback1);
            this.actionButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onClick2(int sourceId) {
        // Source 1 belongs to mCallback1 on primaryButton and source 2 to mCallback2 on
        // actionButton; any other id falls through and does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                EsimDetailsViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click before a view model is set, or after it is set to null, is ignored.
                if (viewModelJavaLangObjectNull) {
                    viewModel.onAddMoreDataClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                EsimDetailsViewModel viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onInstallInstructionsClicked();
                }
                break;
            }
        }
    }
}
