/*
 * Concrete binding for the top-up balance layout. It shows the view model's credit count as text
 * and passes its product list to RecyclerBindingAdapters.bindItems for the RecyclerView. Both
 * values come from LiveData that executeBindings registers in observer slots 0 and 1. When either
 * emits, onFieldChange sets that value's dirty bit so another pass follows. mDirtyFlags, guarded
 * by synchronized(this), records which of the four inputs changed, and each pass redoes only the
 * affected half.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters;
import com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel;

import java.util.List;

public final class TopUpBalanceBindingImpl extends TopUpBalanceBinding {

    // view id -> index in the bindings array
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only these three views are found by id; indices 0 to 2 (root, titleText and
        // recyclerView) are bound views found through their tags.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.my_balance_text_view, 4);
        sViewsWithIds.put(R.id.tvSubscribe, 5);
    }
    // 0x1: credits, 0x2: products, 0x4: viewModel, 0x8: full rebind requested
    public long mDirtyFlags = -1L;

    /**
     * mDirtyFlags starts with every bit set, and the constructor's invalidateAll then sets exactly
     * 0x8; the bindings array has 6 slots, indices 0 to 5.
     */
    public TopUpBalanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private TopUpBalanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (TextView) bindings[1]
                , (RecyclerView) bindings[2]
                , (Toolbar) bindings[3]
                , (TextView) bindings[5]
                );
        // These tags served only mapBindings and are cleared once the views are found.
        this.titleText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR'd: 0x8 is inside both 0xd and 0xe, so this bit alone
                // redoes both halves.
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
    public final boolean setVariable( int variableId,  @Nullable Object variable)  {
        boolean variableSet = true;
        // binding variable id of the view model
        if (2 == variableId) {
            // Variable id 2 is the view model; any other id returns false.
            setViewModel((TopUpBalanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable TopUpBalanceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of the bindable property, then schedules executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange( int localFieldId,  Object object,  int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 for creditsView and 1 for
        // productsView; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCreditsView((LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelProductsView((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCreditsView(LiveData ViewModelCreditsView, int fieldId) {
        // Field id 0 is the LiveData value change; any other id leaves the flags unchanged and
        // returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProductsView(LiveData ViewModelProductsView, int fieldId) {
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
            mDirtyFlags = 0;
        }
        // Every local starts null, so a missing view model, LiveData or value reaches the views as
        // null text or a null list.
        Integer viewModelCreditsViewGetValue = null;
        LiveData viewModelCreditsView = null;
        String viewModelCreditsViewGetValueToString = null;
        List viewModelProductsViewGetValue = null;
        LiveData viewModelProductsView = null;
        TopUpBalanceViewModel viewModel = this.viewModel;

        // 0xf is all four bits, so this guard passes whenever any input changed.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is credits, viewModel and full rebind. Example: a products-only change gives
            // 0x2, and 0x2 & 0xd is 0, so the credits read and its text update are skipped.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.creditsView
                    viewModelCreditsView = viewModel.getCreditsView();
                }
                // Registers even when the LiveData is null, so slot 0 always follows the current
                // view model and not a previous one.
                updateLiveDataRegistration(0, viewModelCreditsView);

                // The cast requires creditsView to hold Integer values.
                if (viewModelCreditsView != null) {
                    // read viewModel.creditsView.getValue()
                    viewModelCreditsViewGetValue = (Integer) viewModelCreditsView.getValue();
                }

                // Example: a value of 120 becomes the text "120"; a null value leaves the text
                // argument null.
                if (viewModelCreditsViewGetValue != null) {
                    // read viewModel.creditsView.getValue().toString()
                    viewModelCreditsViewGetValueToString = viewModelCreditsViewGetValue.toString();
                }
            }
            // 0xe is products, viewModel and full rebind, the mirror of the credits mask.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.productsView
                    viewModelProductsView = viewModel.getProductsView();
                }
                updateLiveDataRegistration(1, viewModelProductsView);

                if (viewModelProductsView != null) {
                    // read viewModel.productsView.getValue()
                    viewModelProductsViewGetValue = (List) viewModelProductsView.getValue();
                }
            }
        }
        // Same mask as the read block, so the text is written only in passes that recomputed it;
        // otherwise the null local would overwrite the shown value.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelCreditsViewGetValueToString);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The list is passed as read and may be null when there is no model or no value yet.
            RecyclerBindingAdapters.bindItems(this.recyclerView, viewModelProductsViewGetValue);
        }
    }
}
