/*
 * Data-binding implementation for the home screen: it shows the view model's credit count in
 * textView and turns off user swiping on viewPager. Rebinding is driven by mDirtyFlags, whose
 * three bits mark the credits LiveData, the view model and the initial bind. setViewModel and the
 * LiveData change callback set bits and request a rebind, and executeBindings reads and clears
 * them under the lock before touching views. The credits LiveData is registered as observed slot 0
 * on each recomputing pass, so a new value reaches onFieldChange and triggers the next pass.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.viewmodel.HomeViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unchecked")
public final class HomeFragmentBinding extends HomeBinding {

  /**
   * Maps IDs of views that have no binding expression to their slot in the array filled by
   * mapBindings; slots 3 to 6 come from here. Slots 0 to 2 are views tagged in the layout, whose
   * tags the constructor clears.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  /**
   * Starts with every bit set (-1), so hasPendingBindings reports work until the constructor's
   * invalidateAll narrows it to 0x4.
   */
  public long mDirtyFlags = -1L;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.my_balance_text_view, 4);
    sViewsWithIds.put(R.id.get_more_button, 5);
    sViewsWithIds.put(R.id.homeTabs, 6);
  }

  public HomeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root, textView, viewPager, then the four views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private HomeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root, (MaterialTextView) bindings[1], (MaterialButton) bindings[5],
        (TabLayout) bindings[6], (ViewPager2) bindings[2], (Toolbar) bindings[3]);
    // The tags were only needed for mapping, so they are cleared. setRootTag then marks the root
    // with this binding.
    this.textView.setTag(null);
    this.viewPager.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets the initial-bind bit so the first executeBindings also applies the one-time pager
    // setting.
    invalidateAll();
  }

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
     // 2 is the variable ID this binding uses for viewModel, the same one setViewModel notifies.
     // Any other ID returns false so the caller knows the variable is not part of this layout.
     if (2 == variableId) {
      setViewModel((HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable HomeViewModel ViewModel) {
    this.viewModel = ViewModel;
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
            // Slot 0 is the only observed field, registered by updateLiveDataRegistration in
            // executeBindings. Any other slot returns false, so no rebind is scheduled.
            return onChangeViewModelCreditsLiveData((LiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelCreditsLiveData(LiveData<Integer> ViewModelCreditsLiveData, int fieldId) {
      switch (fieldId) {
        // any property of the observed value
        case 0: {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
        }
      }
      return false;
  }

  @Override
    public final void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          // Snapshot and reset under the lock, so a change that arrives while views are being
          // updated sets fresh bits and causes another pass instead of being lost.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
        LiveData<Integer> viewModelCreditsLiveData = null;
        HomeViewModel viewModel = this.viewModel;
        Integer viewModelCreditsLiveDataGetValue = null;
        String viewModelGetCredits = null;

        // 0x7 covers all three bits, so a new view model, a new credits value or the first bind
        // each recompute the text.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.credits, the identity's credits (creditsLiveData is the pager's tab)
                    viewModelCreditsLiveData = viewModel.getCredits();
                }
                // Called even with null, so the previous view model's LiveData stops being
                // observed when the view model is cleared or replaced.
                updateLiveDataRegistration(0, viewModelCreditsLiveData);

                if (viewModelCreditsLiveData != null) {
                    // read viewModel.credits.getValue()
                    viewModelCreditsLiveDataGetValue = viewModelCreditsLiveData.getValue();
                }

                // A null view model, a null LiveData or a LiveData with no value yet all leave the
                // text null. A value of 150, for example, becomes "150".
                if (viewModelCreditsLiveDataGetValue != null) {
                    // read viewModel.credits.getValue().toString()
                    viewModelGetCredits = viewModelCreditsLiveDataGetValue.toString();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.textView, viewModelGetCredits);
        }
        // Runs only on the initial-bind bit, so swiping is disabled once and not reapplied when
        // credits or the view model change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.viewPager.setUserInputEnabled(false);
        }
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, dropping pending credits or view-model bits. The 0x7 mask still
        // includes 0x4, so the text is recomputed anyway.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  /* flag mapping
      flag 0 (0x1L): viewModel.credits
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
