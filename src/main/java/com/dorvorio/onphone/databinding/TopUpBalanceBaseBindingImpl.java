/*
 * Binds the top-up layout to a TopUpBalanceViewModel. creditsView supplies a number that
 * balanceTitle shows as text, and productsView supplies a list that goes to historyList through
 * RecyclerBindingAdapters.bindItems. invalidateAll, setViewModel and LiveData emissions arriving
 * through onFieldChange record changes in mDirtyFlags. executeBindings clears those bits and
 * refreshes only the views whose flags were set.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dorvorio.onphone.R;

public final class TopUpBalanceBaseBindingImpl extends TopUpBalanceBaseBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 come from these ids; slot 0 is the root, and slots 1 and 2 are the two
        // views whose tags the constructor clears.
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.my_balance_text_view, 4);
        sViewsWithIds.put(R.id.cancel, 5);
    }

    public TopUpBalanceBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 2 for the root and the tagged views, 3 to 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private TopUpBalanceBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.balanceTitle.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.historyList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough because both masks in executeBindings (0xd and 0xe) contain
                // it.
                mDirtyFlags = 0x8L;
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

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is this layout's view model; other ids return false, and an object of the
        // wrong type given with id 2 fails the cast.
        if (2 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so the next pass re-reads creditsView and productsView from
            // the new model and re-registers both observer slots.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is creditsView and 1 is productsView, matching the slots passed to
        // updateLiveDataRegistration; only fieldId 0, a whole-value change, is acted on.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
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
        synchronized(this) {
            // Snapshot and clear under the lock, so changes arriving during this pass set fresh
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.Integer viewModelCreditsViewJavaLangObjectNull = null;
        androidx.lifecycle.LiveData viewModelCreditsView = null;
        java.lang.String javaLangObjectToString = null;
        java.util.List viewModelProductsViewJavaUtilListJavaLangObjectNull = null;
        androidx.lifecycle.LiveData viewModelProductsView = null;
        com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel viewModel = this.mViewModel;

        // 0xd covers a creditsView emission, a new view model and a full rebind. For example, if
        // creditsView emits 150, dirtyFlags is 0x1: this block reads 150 and toString gives "150"
        // for balanceTitle, while 0x1 & 0xe = 0, so the list is not rebound.
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.creditsView
                    viewModelCreditsView = viewModel.getCreditsView();
                }
                updateLiveDataRegistration(0, viewModelCreditsView);


                if (viewModelCreditsView != null) {
                    // read viewModel.creditsView.getValue()
                    viewModelCreditsViewJavaLangObjectNull = (java.lang.Integer) viewModelCreditsView.getValue();
                }


                // A null value skips toString, so balanceTitle is given null text rather than the
                // word "null".
                if (viewModelCreditsViewJavaLangObjectNull != null) {
                    // read viewModel.creditsView.getValue().toString()
                    javaLangObjectToString = viewModelCreditsViewJavaLangObjectNull.toString();
                }
        }
        // 0xe covers a productsView emission with the same view-model and full-rebind flags.
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.productsView
                    viewModelProductsView = viewModel.getProductsView();
                }
                updateLiveDataRegistration(1, viewModelProductsView);


                if (viewModelProductsView != null) {
                    // read viewModel.productsView.getValue()
                    viewModelProductsViewJavaUtilListJavaLangObjectNull = (java.util.List) viewModelProductsView.getValue();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceTitle, javaLangObjectToString);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The current list, or null when there is no view model or value, is handed to
            // bindItems for historyList.
            com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters.bindItems(this.historyList, viewModelProductsViewJavaUtilListJavaLangObjectNull);
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets it to 0x8; bits follow the flag mapping
     * below.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.creditsView
        flag 1 (0x2L): viewModel.productsView
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
