/*
 * Binds the eSIM data plan layout to its view model. The view model's creditsView value is shown
 * as text in titleText, and on a full rebind the pager's swiping is turned off. setViewModel and
 * LiveData change callbacks set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes those bits and writes only the views they cover. mDirtyFlags is the state shared between
 * these paths, and every read or write of it happens under synchronized(this).
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvorio.onphone.BR;
import com.dorvorio.onphone.R;

public final class EsimDataPlanBindingImpl extends EsimDataPlanBinding {
    @Nullable
    public static final android.util.SparseIntArray sViewIdToIndex;

    static {
        // This table maps layout ids to slots 3 to 7 of the bindings array. The constructor also
        // reads slots 0, 1 and 2, which this table does not list.
        sViewIdToIndex = new android.util.SparseIntArray();
        sViewIdToIndex.put(R.id.progressBar, 3);
        sViewIdToIndex.put(R.id.dataHeaderView, 4);
        sViewIdToIndex.put(R.id.footerText, 5);
        sViewIdToIndex.put(R.id.addButton, 6);
        sViewIdToIndex.put(R.id.tabView, 7);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // bit 0: creditsView changed, bit 1: viewModel changed, bit 2: full rebind
    public long mDirtyFlags = -1L;

    public EsimDataPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 8 is the length of the bindings array, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewIdToIndex));
    }

    private EsimDataPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indexes must line up with the superclass parameter order: for example,
        // bindings[1] becomes titleText and bindings[2] the pager. A mismatch fails on the cast.
        super(bindingComponent, root
                , (android.widget.TextView) bindings[1]
                , (com.google.android.material.tabs.TabLayout) bindings[7]
                , (androidx.viewpager2.widget.ViewPager2) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[6]
                , (android.view.View) bindings[4]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
        this.titleText.setTag(null);
        this.pager.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit before first use, so the first executeBindings writes every
        // bound view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one from invalidateAll or setViewModel, counts as pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses assignment rather than OR, because the full-rebind bit 0x4 makes
            // executeBindings redo everything that bits 0 and 1 would.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    private boolean onChangeViewModelCreditsView(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCreditsView, int fieldId) {
        // Only a whole-object change marks bit 0. Any other field id returns false, so no rebind
        // is requested.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the creditsView LiveData registered in executeBindings through
        // updateLiveDataRegistration(0, ...).
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCreditsView((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.esim.EsimDataPlanViewModel Viewmodel) {
        this.viewModel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 3 is the same variable id that setVariable accepts for the view model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this binding has no such variable.
        if (3 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.esim.EsimDataPlanViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so changes that arrive during binding
        // set new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCreditsView = null;
        com.dorvorio.onphone.viewmodel.esim.EsimDataPlanViewModel viewModel = this.viewModel;
        java.lang.String viewModelCreditsViewGetValueToString = null;
        java.lang.Integer viewModelCreditsViewGetValue = null;

        // The mask 0x7 covers bits 0, 1 and 2. For example, setViewModel leaves 0x2, and 0x2 & 0x7
        // is nonzero, so the title is recomputed.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.creditsView
                viewModelCreditsView = viewModel.getCreditsView();
            }
            // This runs even when the LiveData is null, so slot 0 always follows the current view
            // model and no longer follows a previous one.
            updateLiveDataRegistration(0, viewModelCreditsView);


            if (viewModelCreditsView != null) {
                // read viewModel.creditsView.getValue()
                viewModelCreditsViewGetValue = viewModelCreditsView.getValue();
            }


            // A null LiveData or null value leaves the string null, and that null is passed on to
            // setText.
            if (viewModelCreditsViewGetValue != null) {
                // read viewModel.creditsView.getValue().toString()
                viewModelCreditsViewGetValueToString = viewModelCreditsViewGetValue.toString();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelCreditsViewGetValueToString);
        }
        // Only the full-rebind bit reaches this branch, so swiping is turned off on the first bind
        // and after each invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.pager.setUserInputEnabled(false);
        }
    }
}
