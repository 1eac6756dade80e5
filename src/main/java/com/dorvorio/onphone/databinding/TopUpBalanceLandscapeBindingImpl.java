/*
 * Binds a landscape top-up layout to a TopUpBalanceViewModel: balanceTitle shows the credits value
 * as text and historyList receives the products list. Changes are tracked in a bit field set by
 * setViewModel and by the two observed LiveData objects. executeBindings clears that field under
 * the lock, re-reads only the affected LiveData and pushes the values to the two views.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters;
import com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel;

import java.util.List;

public final class TopUpBalanceLandscapeBindingImpl extends TopUpBalanceLandscapeBinding  {
  /**
   * Maps three IDs to slots 3 to 5 of the six-slot array; slots 0 to 2 are not listed here, so
   * mapBindings fills them from the views' tags instead.
   */
  @Nullable
  public static final SparseIntArray idMap = new SparseIntArray();
  static {
    idMap.put(R.id.needTopUpBalanceText, 3);
    idMap.put(R.id.my_balance_text_view, 4);
    idMap.put(R.id.cancel, 5);
  }

  public TopUpBalanceLandscapeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, idMap));
  }
  private TopUpBalanceLandscapeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (AppCompatTextView) bindings[1]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (RecyclerView) bindings[2]
        );
    this.balanceTitle.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.historyList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x8 forces both branches of executeBindings, so the text and the list are set on the
        // first pass even before a view model exists, both to null.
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
    // 3 is the only accepted variable ID and matches the ID reported by setViewModel; other IDs
    // return false.
    if (3 == variableId) {
      setViewModel((TopUpBalanceViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable TopUpBalanceViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelCreditsView((LiveData) object, fieldId);
      case 1 :
        return onChangeViewModelProductsView((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelCreditsView(LiveData ViewModelCreditsView, int fieldId) {
    // LiveData changes arrive with fieldId 0; a true result asks for a rebind with bit 0x1, so
    // only the credits text is refreshed.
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
      // Taking and zeroing the bits under the lock lets changes that land mid-pass set new bits
      // for another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String creditsViewToString = null;
    TopUpBalanceViewModel viewModel = mViewModel;
    java.lang.Integer creditsViewGetValue = null;
    LiveData viewModelCreditsView = null;
    List viewModelProductsViewGetValue = null;
    LiveData viewModelProductsView = null;

    if ((dirtyFlags & 0xfL) != 0) {

        // 0xd is 0x8 | 0x4 | 0x1. Example: creditsView posts 150, onFieldChange sets 0x1, and this
        // branch re-reads it so balanceTitle shows "150" while the products list is not touched.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.creditsView
                    viewModelCreditsView = viewModel.getCreditsView();
                }
                // Re-registering under slot 0 switches observation to the current view model's
                // LiveData, or drops it when there is none.
                updateLiveDataRegistration(0, viewModelCreditsView);

                // A null LiveData or a null value both leave the text null rather than the string
                // "null".
                if (viewModelCreditsView != null) {
                    // read viewModel.creditsView.getValue()
                    creditsViewGetValue = (java.lang.Integer) viewModelCreditsView.getValue();
                }

                // read viewModel.creditsView.getValue().toString()
                creditsViewToString = creditsViewGetValue != null ? creditsViewGetValue.toString() : null;
        }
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
    if ((dirtyFlags & 0xdL) != 0) {
        TextViewBindingAdapter.setText(this.balanceTitle, creditsViewToString);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        // The raw List is passed on without a check; bindItems receives null whenever the view
        // model or its products value is missing.
        RecyclerBindingAdapters.bindItems(this.historyList, viewModelProductsViewGetValue);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): viewModel.creditsView
        flag 1 (0x2L): viewModel.productsView
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
