/*
 * Binds a SelectPriceViewModel's credits LiveData to a single title text. There are three dirty
 * bits: 0x1 for a credits change reported through onFieldChange, 0x2 for setViewModel and 0x4 for
 * invalidateAll. executeBindings uses the mask 0x7 for both reading and writing. Any set bit
 * therefore re-reads credits, re-registers observation at index 0 and sets titleText.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.BR;
import com.dorvorio.onphone.R;
import com.dorvorio.onphone.viewmodel.SelectPriceViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class SelectPriceBindingImpl extends SelectPriceBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView7, 2);
    sViewsWithIds.put(R.id.btn_subscribe, 3);
    sViewsWithIds.put(R.id.cont_header, 4);
    sViewsWithIds.put(R.id.rv_plans, 5);
    sViewsWithIds.put(R.id.tvWithoutSubscribe, 6);
  }

  public long mDirtyFlags = -1L;

  public SelectPriceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private SelectPriceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (MaterialTextView) bindings[1]
        , (MaterialButton) bindings[3]
        , (RecyclerView) bindings[5]
        , (Toolbar) bindings[2]
        , (TextView) bindings[6]
        );
    this.titleText.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigning 0x4 drops any other pending bit. That changes nothing here, because every bit
        // leads to the same single update.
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

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 2, the id notified by setViewModel, is accepted; other ids return false and
    // store nothing.
    if (2 == variableId) {
      setViewModel((SelectPriceViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable SelectPriceViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only local field 0, the credits LiveData registered in executeBindings, is handled. A
        // change marks bit 0x1 only when fieldId is BR._all.
        return onChangeViewModelCredits((LiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelCredits(LiveData<Integer> ViewModelCredits, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Flags are read and reset together under the lock, so a credits change during binding
    // schedules another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelCreditsGetValueString = null;
    LiveData<Integer> viewModelCredits = null;
    SelectPriceViewModel viewModel = this.mViewModel;

    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.credits
                    viewModelCredits = viewModel.getCredits();
                }
                updateLiveDataRegistration(0, viewModelCredits);


                Integer viewModelCreditsGetValue = null;
                if (viewModelCredits != null) {
                    // read viewModel.credits.getValue()
                    viewModelCreditsGetValue = viewModelCredits.getValue();
                }
                // With a null view model, LiveData or value, the string stays null and the title
                // text is cleared. A value of 250 is shown as "250".
                if (viewModelCreditsGetValue != null) {
                    viewModelCreditsGetValueString = viewModelCreditsGetValue.toString();
                }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, viewModelCreditsGetValueString);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.credits
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
