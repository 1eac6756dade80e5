/*
 * Data-binding implementation for the settings screen: it shows the view model's credits in
 * headerText. It attaches two ViewClickCallback listeners, created with IDs 1 and 2, to
 * actionButton and optionText9, and onClick2 maps those IDs to topUpBalance and onSupportClick.
 * Three bits in mDirtyFlags track the credits LiveData, the view model and the initial bind.
 * setViewModel and the LiveData callback set bits and request a rebind, and executeBindings
 * consumes them under the lock. Listeners are attached only on the initial-bind pass, and onClick2
 * reads the current view model at click time.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;
import com.dorvorio.onphone.viewmodel.SettingsViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unchecked")
public final class SettingsFragmentBinding extends SettingsBinding implements ViewClickCallback.ClickHandler {

  /**
   * Maps IDs of views with no binding expression to slots 4 to 22 of the bindings array. Slots 0
   * to 3 are views tagged in the layout, whose tags the constructor clears.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags = -1L;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbarSettings, 4);
    sViewsWithIds.put(R.id.tvTitle, 5);
    sViewsWithIds.put(R.id.ivClose, 6);
    sViewsWithIds.put(R.id.scroll_settings_container, 7);
    sViewsWithIds.put(R.id.my_balance_text_view, 8);
    sViewsWithIds.put(R.id.tvMyAccount, 9);
    sViewsWithIds.put(R.id.tvProfile, 10);
    sViewsWithIds.put(R.id.tvDevices, 11);
    sViewsWithIds.put(R.id.tvCheckIn, 12);
    sViewsWithIds.put(R.id.tvExtensions, 13);
    sViewsWithIds.put(R.id.tvCallRecorder, 14);
    sViewsWithIds.put(R.id.tvSwitchUpSettings, 15);
    sViewsWithIds.put(R.id.tvBlockedNumbers, 16);
    sViewsWithIds.put(R.id.tvExpenses, 17);
    sViewsWithIds.put(R.id.tvInternationalPricing, 18);
    sViewsWithIds.put(R.id.tvSupportTitle, 19);
    sViewsWithIds.put(R.id.tvTelegramChannel, 20);
    sViewsWithIds.put(R.id.tvLegalPrivacy, 21);
    sViewsWithIds.put(R.id.tvRecordingLaws, 22);
  }
  // listeners
  @Nullable
  public final ViewClickCallback mCallback1;
  @Nullable
  public final ViewClickCallback mCallback2;

  public SettingsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 slots: the root, three tagged views, and the nineteen IDs listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
  }

  private SettingsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Slot order is not parameter order. Slot 6 is the first TextView argument and slot 3 the
    // thirteenth, so any change to the super constructor must keep this mapping.
    super(bindingComponent, root, (MaterialTextView) bindings[1], (CoordinatorLayout) bindings[0],
        (MaterialButton) bindings[2], (TextView) bindings[6], (TextView) bindings[16],
        (TextView) bindings[14], (TextView) bindings[12], (TextView) bindings[11],
        (TextView) bindings[17], (TextView) bindings[13], (TextView) bindings[18],
        (TextView) bindings[21], (TextView) bindings[9], (TextView) bindings[10],
        (TextView) bindings[22], (TextView) bindings[3], (TextView) bindings[19],
        (TextView) bindings[15], (TextView) bindings[20], (TextView) bindings[5]);
    this.headerText.setTag(null);
    this.coordinatorRoot.setTag(null);
    this.actionButton.setTag(null);
    this.optionText9.setTag(null);
    // Marks the root with this binding once the mapping tags are no longer needed.
    setRootTag(root);
    // listeners
    mCallback1 = new ViewClickCallback(this, 1);
    mCallback2 = new ViewClickCallback(this, 2);
    // Sets the initial-bind bit so the first pass attaches the listeners and fills the text.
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
     // 3 is the variable ID this binding uses for viewModel, matching the property notified by
     // setViewModel. Other IDs return false.
     if (3 == variableId) {
      setViewModel((SettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable SettingsViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Slot 0 is the only observed field, registered in executeBindings; any other slot
            // returns false.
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
    public final void invalidateAll() {
      synchronized(this) {
          // Assigns rather than ORs, dropping pending bits. Since 0x4 is inside the 0x7 mask, the
          // text is still recomputed.
          mDirtyFlags = 0x4L;
      }
      requestRebind();
  }

  @Override
    public final void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          // Snapshot and reset under the lock, so changes that arrive during the view updates set
          // new bits and schedule another pass.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
        LiveData<Integer> viewModelCreditsLiveData = null;
        SettingsViewModel viewModel = this.viewModel;
        Integer viewModelCreditsLiveDataGetValue = null;
        String viewModelGetCredits = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.creditsLiveData
                    viewModelCreditsLiveData = viewModel.getCreditsLiveData();
                }
                // Called even with null, so the old LiveData stops being observed when the view
                // model is cleared or replaced.
                updateLiveDataRegistration(0, viewModelCreditsLiveData);

                if (viewModelCreditsLiveData != null) {
                    // read viewModel.creditsLiveData.getValue()
                    viewModelCreditsLiveDataGetValue = viewModelCreditsLiveData.getValue();
                }

                // A missing view model, LiveData or value leaves the text null. A value of 42, for
                // example, is shown as "42".
                if (viewModelCreditsLiveDataGetValue != null) {
                    // read viewModel.creditsLiveData.getValue().toString()
                    viewModelGetCredits = viewModelCreditsLiveDataGetValue.toString();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.headerText, viewModelGetCredits);
        }
        // Only the initial-bind bit attaches listeners. Later view-model or credits changes do not
        // re-run this, and clicks still reach the current view model because onClick2 reads it
        // each time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(mCallback1);
            this.optionText9.setOnClickListener(mCallback2);
        }
    }
    // callback impls
  @Override
  public final void onClick2(int sourceId) {
        // Case 1 belongs to mCallback1 on actionButton and case 2 to mCallback2 on optionText9. A
        // null view model makes the click do nothing, and any other ID is ignored.
        switch(sourceId) {
      case 1: {
        SettingsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.topUpBalance();
        }
        break;
      }
      case 2: {
        SettingsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onSupportClick();
        }
        break;
      }
    }
  }

  /* flag mapping
      flag 0 (0x1L): viewModel.creditsLiveData
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
