/*
 * Binds a plan detail screen whose RecyclerView shows the list from
 * SelectNumberViewModel.getNumbers. The constructor maps ten view slots into
 * RegionalPlanListBinding's fields, and setViewModel and the LiveData observer each set a dirty
 * bit. executeBindings then re-registers the observer and pushes the current list through
 * RecyclerBindingAdapters.bindItems. It follows the same three-bit scheme as the regional plan
 * binding: 0b100 for a full invalidate, 0b010 for a new view model, and 0b001 for a LiveData
 * change.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.BR;
import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters;
import com.dorvorio.onphone.viewmodel.SelectNumberViewModel;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

public final class PlanDetailBinding extends RegionalPlanListBinding {

    public long dirtyFlags = -1L;

    /**
     * idMap slots start at 2 because slot 0 is the root ConstraintLayout and slot 1 is the
     * RecyclerView, and neither is looked up through this map.
     */
    @Nullable
    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();

        idMap.put(R.id.formGroup, 2);
        idMap.put(R.id.phone_toolbar, 3);
        idMap.put(R.id.formSubTitle, 4);
        idMap.put(R.id.select_plan_container, 5);
        idMap.put(R.id.textNumberHint, 6);
        idMap.put(R.id.phoneNumberHint, 7);
        idMap.put(R.id.formTitle, 8);
        idMap.put(R.id.formSubTitleS, 9);
    }

    public PlanDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots in all: the root, the RecyclerView, and the eight idMap entries numbered 2 to
        // 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, idMap));
    }

    private PlanDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                              Object[] bindings) {
        // Slots go to the base class by position, not in idMap order: 1, 5, 2, 3, 4, 7, 6. Slot 7
        // (phoneNumberHint) is passed ahead of slot 6 (textNumberHint).
        super(bindingComponent, root,
                (RecyclerView) bindings[1],
                (FrameLayout) bindings[5],
                (Group) bindings[2],
                (Toolbar) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[7],
                (TextView) bindings[6]);

        MaterialTextView textView8 = (MaterialTextView) bindings[8];
        MaterialTextView textView9 = (MaterialTextView) bindings[9];

        this.recyclerView.setTag(null);

        ((ConstraintLayout) bindings[0]).setTag(null);

        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0b100 is the full-invalidate bit; any of the three low bits triggers the rebind in
            // executeBindings.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {

            // Local field 0 is the numbers LiveData registered in executeBindings. Only a BR._all
            // notice marks it dirty and returns true, which lets the framework schedule a rebind.
            case 0 -> {
                LiveData numbers = (LiveData) object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        dirtyFlags |= 0b001L;
                    }
                    return true;
                }
                return false;
            }

        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 2 is the view model. Any other id returns false, and a value of the
            // wrong type throws ClassCastException.
            case 2 -> {
                setViewModel((com.dorvorio.onphone.viewmodel.SelectNumberViewModel) variable);
              }
            default -> variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.SelectNumberViewModel variable) {

        this.mViewModel = variable;
        synchronized (this) {
            // 0b10 marks a new view model. notifyPropertyChanged(2) then informs property
            // listeners before the rebind is requested.
            dirtyFlags |= 0b10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // This local shadows the field, so inside this method the bare name means the snapshot and
        // this.dirtyFlags means the live field.
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        List viewModelGetNumbersGetValue = null;
        com.dorvorio.onphone.viewmodel.SelectNumberViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0b111L) != 0) {

            LiveData viewModelNumbers = null;

            if (viewModel != null) {
                viewModelNumbers = viewModel.getNumbers();
            }

            // Passing null clears slot 0, so switching to a null view model stops observing the
            // old list.
            updateLiveDataRegistration(0, viewModelNumbers);

            if (viewModelNumbers != null) {
                viewModelGetNumbersGetValue = (List) viewModelNumbers.getValue();
            }
        }
        // bindItems receives null when the view model is null or when its LiveData has no value
        // yet.
        if ((dirtyFlags & 0b111L) != 0) {  RecyclerBindingAdapters.bindItems(this.recyclerView, viewModelGetNumbersGetValue);
        }
    }

}
