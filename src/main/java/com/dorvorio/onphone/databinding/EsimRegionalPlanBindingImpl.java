/*
 * Drives a regional plan list from the view model's LiveData. Dirty bits record what changed, and
 * executeBindings reads the current list and passes it to the RecyclerView through
 * RecyclerBindingAdapters.bindItems. Three bits are used: 0b100 for a full invalidate, 0b010 for a
 * new view model, and 0b001 for a change in the observed LiveData. Any of them triggers the same
 * rebind, and each pass re-registers the observer on whatever LiveData the current view model
 * exposes.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.BR;
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters;
import com.dorvorio.onphone.viewmodel.esim.EsimRegionalPlanViewModel;

import java.util.List;

public final class EsimRegionalPlanBindingImpl extends EsimRegionalPlanBinding {

    /**
     * Starts at all ones, and the constructor's invalidateAll then replaces it with 0b100. Every
     * access to it in the methods below is made under synchronized (this).
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final FrameLayout container;

    public EsimRegionalPlanBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings fills a two-slot array with no include or id map. Slot 0 holds the
        // FrameLayout kept as container, and slot 1 holds the RecyclerView handed to the base
        // class.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private EsimRegionalPlanBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            Object[] bindings) {

        super(bindingComponent, root, (RecyclerView) bindings[1]);

        this.planList.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);

        // setRootTag links this binding to the root view, so the framework can find the binding
        // again from that view.
        this.setRootTag(root);
        // This call must come last, because it sets the first dirty bit and schedules the pass
        // that first fills the list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0b100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only variable id 2 is accepted, written as a literal. Any other id returns false to tell
        // the caller that this layout has no such variable, and a non-null value of the wrong type
        // throws ClassCastException at the cast.
        switch (variableId) {

            case 2:
                setViewModel((com.dorvorio.onphone.viewmodel.esim.EsimRegionalPlanViewModel) variable);
                break;

            default:
                handled = false;
        }
        return handled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {

            // Local field 0 is the slot under which executeBindings registers the items LiveData;
            // changes under any other id are declined.
            case 0 -> {
                return onChangeViewModelPlans((LiveData) object, fieldId);
            }

        }
        return false;
    }

    @Override
    public void setViewModel(
            @Nullable com.dorvorio.onphone.viewmodel.esim.EsimRegionalPlanViewModel value) {

        this.mViewModel = value;

        synchronized (this) {
            // 0b10 marks the view model itself as changed; executeBindings treats this bit the
            // same as the other two.
            dirtyFlags |= 0b10L;
        }

        // Notifies property listeners of the @Bindable change for id 2, then schedules
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {

        long dirty;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step. A change that arrives during the
            // pass therefore sets a fresh bit and schedules another pass instead of being lost.
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }

        List plans = null;

        com.dorvorio.onphone.viewmodel.esim.EsimRegionalPlanViewModel vm = this.mViewModel;


        if ((dirty & 0b111L) != 0) {

            // A null view model gives null LiveData. Registering null in slot 0 drops any earlier
            // observer, and plans stays null.
            LiveData live =
                    vm != null ? vm.getItemsLive() : null;

            // Registering again on each pass moves the observer to the current view model's
            // LiveData, and its changes come back through onFieldChange with local id 0.
            updateLiveDataRegistration(0, live);

            if (live != null) {
                plans = (List) live.getValue();
            }
        }



        if ((dirty & 0b111L) != 0) {
            // bindItems receives null when there is no view model or when the LiveData holds no
            // value yet.
            RecyclerBindingAdapters.bindItems(planList, plans);
           }
    }

    private boolean onChangeViewModelPlans(
            LiveData state,
            int fieldId) {

        // Only a whole-object change (BR._all) marks the list dirty. A notice for any specific
        // field id returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0b001L;
            }
            return true;
        }

        return false;
    }

}
