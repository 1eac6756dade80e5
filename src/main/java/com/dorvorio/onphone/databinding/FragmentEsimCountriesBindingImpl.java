/*
 * Binds the eSIM countries screen's views to an EsimCountriesViewModel. The view model's
 * country-item LiveData goes through RecyclerBindingAdapters.bindItems into countryList, its
 * selection LiveData sets whether actionButton is enabled, and button clicks call addToPlan.
 * setViewModel, LiveData observers (through onFieldChange) and invalidateAll each set bits in
 * mDirtyFlags. executeBindings then takes and clears those bits under the object lock and updates
 * only the views tied to them. The click listener is built once in the constructor and attached
 * only in a pass where bit 0x8 is set.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dorvorio.onphone.R;

public final class FragmentEsimCountriesBindingImpl extends FragmentEsimCountriesBinding implements com.dorvorio.onphone.generated.callback.ViewClickCallback.ClickHandler {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expression, mapped to their slots in the bindings
        // array that mapBindings fills; the private constructor reads slots 3, 4 and 5 with the
        // matching casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.esimCountriesText, 4);
        sViewsWithIds.put(R.id.buttonContainer, 5);
    }
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback mCallback2;

    public FragmentEsimCountriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the bindings array size, covering slots 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentEsimCountriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // The views with binding expressions (slots 0 to 2) get their tags reset to null once they
        // have been mapped.
        this.actionButton.setTag(null);
        this.countryList.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // The 1 comes back to onClick2 as sourceId, but onClick2 never reads it, since this is the
        // only callback.
        mCallback2 = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 1);
        // invalidateAll sets bit 0x8, so the first executeBindings reads both LiveData values and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x8 appears in every mask executeBindings
                // tests (0xd, 0xe, 0x8), so that one bit triggers a full update.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter, LiveData change or invalidation until executeBindings
            // zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the viewModel id, the same one passed to notifyPropertyChanged. Any
        // other id returns false, and a value of another type throws ClassCastException at the
        // cast.
        if (3 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.esim.EsimCountriesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.esim.EsimCountriesViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 is inside both 0xd and 0xe, so a new view model makes the next pass re-read and
            // re-register both LiveData fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for country items, 1 for
        // the selection flag; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCountryItemsView((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelHasSelectionView((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCountryItemsView(androidx.lifecycle.LiveData ViewModelCountryItemsView, int fieldId) {
        // Only fieldId 0 marks the list dirty; returning true lets the base class schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasSelectionView(androidx.lifecycle.LiveData ViewModelHasSelectionView, int fieldId) {
        // Same rule as the list handler, but it marks bit 0x2 so only the button's enabled state
        // is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear happen under one lock, so a change that arrives during the pass sets
            // fresh bits for the next pass and is not lost.
            mDirtyFlags = 0;
        }
        com.dorvorio.onphone.viewmodel.esim.EsimCountriesViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelHasSelectionViewValue = null;
        androidx.lifecycle.LiveData viewModelHasSelectionView = null;
        java.util.List viewModelCountryItemsViewValue = null;
        androidx.lifecycle.LiveData viewModelCountryItemsView = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasSelectionViewGetValue = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1 | 0x4 | 0x8. Example: after setViewModel the flags are 0x4, and 0x4 & 0xd
            // = 0x4, so the list is re-read; 0x4 & 0xe = 0x4 as well, so the selection is re-read
            // too.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.countryItemsView
                    viewModelCountryItemsView = viewModel.getCountryItemsView();
                }
                // This runs even when the view model is null, so slot 0 is re-pointed (to null in
                // that case) and no longer follows an old view model's LiveData.
                updateLiveDataRegistration(0, viewModelCountryItemsView);

                if (viewModelCountryItemsView != null) {
                    // read viewModel.countryItemsView.getValue()
                    viewModelCountryItemsViewValue = (java.util.List) viewModelCountryItemsView.getValue();
                }
            }
            // 0xe is 0x2 | 0x4 | 0x8, so a list-only change (0x1) skips this block and leaves the
            // button alone.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasSelectionView
                    viewModelHasSelectionView = viewModel.getHasSelectionView();
                }
                updateLiveDataRegistration(1, viewModelHasSelectionView);

                if (viewModelHasSelectionView != null) {
                    // read viewModel.hasSelectionView.getValue()
                    viewModelHasSelectionViewValue = (java.lang.Boolean) viewModelHasSelectionView.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasSelectionView.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelHasSelectionViewGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasSelectionViewValue);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // safeUnbox turns a null Boolean into false, so the button is disabled when there is
            // no view model or no selection value yet.
            this.actionButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelHasSelectionViewGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The list receives null when there is no view model or the LiveData has no value.
            com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters.bindItems(this.countryList, viewModelCountryItemsViewValue);
        }
    }

    @Override
    public final void onClick2(int sourceId) {
        com.dorvorio.onphone.viewmodel.esim.EsimCountriesViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // A click made while no view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.addToPlan();
        }
    }

    /**
     * It starts as all ones, but the constructor's invalidateAll replaces it with 0x8 before the
     * first pass.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.countryItemsView
        flag 1 (0x2L): viewModel.hasSelectionView
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
