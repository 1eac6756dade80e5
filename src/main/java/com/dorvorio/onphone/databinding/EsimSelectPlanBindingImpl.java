/*
 * Connects the eSIM plan selection layout to an EsimSelectPlanViewModel through Android data
 * binding. One observed LiveData holding the plan items feeds the planList RecyclerView through
 * RecyclerBindingAdapters.bindItems. The action button forwards clicks to selectPlan. mDirtyFlags
 * records what changed (0x1 the plan items, 0x2 the view model, 0x4 a full refresh), and
 * executeBindings takes and clears those bits under the object lock before updating views.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;

public final class EsimSelectPlanBindingImpl extends EsimSelectPlanBinding implements ViewClickCallback.ClickHandler {

    /**
     * Slots 3 to 19 of the bindings array are found by id. Slots 0 to 2 come from layout tags and
     * are the views whose tags the constructor clears.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.ivFlag, 4);
        sViewsWithIds.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.selectPlanImageView, 6);
        sViewsWithIds.put(R.id.wifi, 7);
        sViewsWithIds.put(R.id.wifiText, 8);
        sViewsWithIds.put(R.id.speed, 9);
        sViewsWithIds.put(R.id.speedText, 10);
        sViewsWithIds.put(R.id.provider, 11);
        sViewsWithIds.put(R.id.providerText, 12);
        sViewsWithIds.put(R.id.esimBuyPhoneNumber, 13);
        sViewsWithIds.put(R.id.esimBuyPhoneClickHereText, 14);
        sViewsWithIds.put(R.id.selectPlanDivider, 15);
        sViewsWithIds.put(R.id.selectPlanTitle, 16);
        sViewsWithIds.put(R.id.progress_esim_select_plan, 17);
        sViewsWithIds.put(R.id.planDetailsAvailable, 18);
        sViewsWithIds.put(R.id.selectPlanAvailableCountries, 19);
    }
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback selectPlanCallback;

    public EsimSelectPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 20 gives slots 0 to 19, matching the highest slot listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    /**
     * The casts follow the superclass constructor's parameter order. Neighbouring slots of the
     * same type, such as the many TextViews, would still compile if swapped and would bind the
     * wrong view.
     */
    private EsimSelectPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.view.View) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.actionButton.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.planList.setTag(null);
        setRootTag(root);
        // There is a single callback with source id 1, and onClick2 does not check the id since no
        // other callback reports to it.
        selectPlanCallback = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 1);
        invalidateAll();
    }

    /**
     * 0x4 falls inside the 0x7 mask, so the first pass both fetches the plan items and attaches
     * the click listener.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 3 is accepted; other ids return false. A wrong object type for id 3 fails the cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.esim.EsimSelectPlanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 makes the next executeBindings call getPlanItems on the new model, or clear the slot
     * 0 registration when the model is null.
     */
    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.esim.EsimSelectPlanViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Slot 0 is the plan items LiveData. A whole-value change (fieldId 0) sets 0x1 and returns
     * true so a rebind is scheduled.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                androidx.lifecycle.LiveData viewModelPlanItemsView = (androidx.lifecycle.LiveData) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets a new bit for the
        // next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List viewModelPlanItemsViewGetValue = null;
        androidx.lifecycle.LiveData viewModelPlanItemsView = null;
        com.dorvorio.onphone.viewmodel.esim.EsimSelectPlanViewModel viewModel = this.viewModel;

        // 0x7 covers every bit, so any pending change re-fetches the list. For example, flags of
        // 0x1 alone still run this block.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    viewModelPlanItemsView = viewModel.getPlanItems();
                }
            // Called with null when no model is set, which drops the observer on the previous
            // model's LiveData.
            updateLiveDataRegistration(0, viewModelPlanItemsView);

                if (viewModelPlanItemsView != null) {
                    // The raw List cast accepts whatever element type the LiveData holds. getValue
                    // is null before the first value, and that null is passed on to bindItems.
                    viewModelPlanItemsViewGetValue = (java.util.List) viewModelPlanItemsView.getValue();
                }
        }
        // The listener is attached only on a full refresh, not on list updates.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(selectPlanCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters.bindItems(this.planList, viewModelPlanItemsViewGetValue);
        }
    }

    /**
     * With only one callback the source id is ignored. A click that arrives while no model is set
     * is dropped.
     */
    @Override
    public final void onClick2(int sourceId) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        com.dorvorio.onphone.viewmodel.esim.EsimSelectPlanViewModel viewModel = this.viewModel;

        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.selectPlan();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getPlanItems()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
