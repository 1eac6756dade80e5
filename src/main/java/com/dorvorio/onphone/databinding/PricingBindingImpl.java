/*
 * Connects a PricingViewModel to a pricing screen. Six LiveData properties drive a title text, two
 * image views, a RecyclerView and two more text views. A LiveData change sets its own bit in
 * mDirtyFlags through onFieldChange, setViewModel sets 0x40 and invalidateAll sets 0x80.
 * requestRebind then leads to executeBindings, which takes and clears the bits under the lock and
 * refreshes only the views whose mask includes a set bit. The registration indices 0 to 5 in
 * executeBindings match the localFieldId cases in onFieldChange, so the two must change together.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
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
import com.dorvorio.onphone.viewmodel.PricingViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

public final class PricingBindingImpl extends PricingBinding {
  /**
   * Maps the ids of views found by id to their slots in the array built by mapBindings. Slots 0 to
   * 6 are absent here; they are the seven views whose tags the constructor clears.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView7, 7);
    sViewsWithIds.put(R.id.cont_footer, 8);
    sViewsWithIds.put(R.id.cont_header, 9);
    sViewsWithIds.put(R.id.btn_subscribe, 10);
    sViewsWithIds.put(R.id.cont_body, 11);
    sViewsWithIds.put(R.id.textView3, 12);
    sViewsWithIds.put(R.id.title, 13);
    sViewsWithIds.put(R.id.textView2, 14);
    sViewsWithIds.put(R.id.comment, 15);
    sViewsWithIds.put(R.id.textView, 16);
    sViewsWithIds.put(R.id.price, 17);
    sViewsWithIds.put(R.id.textView4, 18);
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x80 before
   * any rebind runs.
   */
  public long mDirtyFlags = -1L;

  public PricingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 is the array size, giving slots 0 to 18 to match the highest index used in the map above.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }

  private PricingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (MaterialTextView) bindings[1]
        , (View) bindings[11]
        , (View) bindings[8]
        , (MaterialButton) bindings[10]
        , (ImageView) bindings[2]
        , (ImageView) bindings[4]
        , (RecyclerView) bindings[6]
        , (TextView) bindings[13]
        , (Toolbar) bindings[7]
        , (TextView) bindings[18]
        , (TextView) bindings[12]
        , (TextView) bindings[14]
        , (TextView) bindings[3]
        , (TextView) bindings[16]
        , (TextView) bindings[5]
        );
    // Clearing these tags and setting the root tag lets the binding be found from its root view.
    // invalidateAll then schedules the first full bind.
    this.titleText.setTag(null);
    this.closeIcon.setTag(null);
    this.backIcon.setTag(null);
    ((ScrollView) bindings[0]).setTag(null);
    this.planList.setTag(null);
    this.taxText.setTag(null);
    this.footerText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so pending bits are replaced by the single 0x80 bit. That bit
        // is inside every view mask in executeBindings, so all six views are refreshed.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true from construction until the first executeBindings clears the flags, and again
      // after any change sets a bit.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 3, the same id passed to notifyPropertyChanged in setViewModel, is
    // accepted. Any other id returns false without storing anything, and a non-PricingViewModel
    // value throws ClassCastException.
    if (3 == variableId) {
      setViewModel((PricingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable PricingViewModel viewModel) {
    this.mPricingViewModel = viewModel;
    synchronized(this) {
      // Bit 0x40 is in every view mask, so swapping the view model, even to null, refreshes all
      // views and re-registers all six LiveData sources.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index that was passed to updateLiveDataRegistration; unknown indices
    // return false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelCredits((LiveData<Integer>) object, fieldId);
      case 1 :
        return onChangeViewModelTo((LiveData<String>) object, fieldId);
      case 2 :
        return onChangeViewModelFrom((LiveData<String>) object, fieldId);
      case 3 :
        return onChangeViewModelFromFlag((LiveData<Integer>) object, fieldId);
      case 4 :
        return onChangeViewModelExposedItems((LiveData) object, fieldId);
      case 5 :
        return onChangeViewModelToFlag((LiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelCredits(LiveData<Integer> ViewModelCredits, int fieldId) {
    // Only BR._all marks the credits bit; any other fieldId is ignored and returns false. The
    // other five handlers follow the same pattern with bits 0x2 through 0x20.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTo(LiveData<String> ViewModelTo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFrom(LiveData<String> ViewModelFrom, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFromFlag(LiveData<Integer> ViewModelFromFlag, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelExposedItems(LiveData ViewModelExposedItems, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelToFlag(LiveData<Integer> ViewModelToFlag, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing the flags together under the lock means a change that arrives while
    // views update sets a fresh bit. That change then causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelCreditsGetValueString = null;
    LiveData<Integer> viewModelCredits = null;
    LiveData viewModelExposedItems = null;
    Integer viewModelToFlagGetValue = null;
    String viewModelFromGetValue = null;
    LiveData<Integer> viewModelToFlag = null;
    LiveData<Integer> viewModelFromFlag = null;
    Integer viewModelFromFlagGetValue = null;
    String viewModelToGetValue = null;
    LiveData<String> viewModelFrom = null;
    LiveData<String> viewModelTo = null;
    List viewModelExposedItemsGetValue = null;
    PricingViewModel viewModel = mPricingViewModel;

    // 0xff covers all eight bits, so reading is skipped only when nothing is dirty.
    if ((dirtyFlags & 0xffL) != 0) {


        // Each mask is one property bit plus 0x40 and 0x80. For example, a credits change alone
        // gives dirtyFlags 0x1, which passes 0xc1 but fails 0xc2 through 0xe0, so only credits is
        // read and only titleText is set.
        if ((dirtyFlags & 0xc1L) != 0) {
            if (viewModel != null) {
                // read viewModel.credits
                viewModelCredits = viewModel.getCredits();
            }
            // Registering a null LiveData, as happens when viewModel is null, stops observation at
            // this index.
            updateLiveDataRegistration(0, viewModelCredits);


            Integer viewModelCreditsGetValue = null;
            if (viewModelCredits != null) {
                // read viewModel.credits.getValue()
                viewModelCreditsGetValue = viewModelCredits.getValue();
            }
            // A null credits value leaves the string null, so the title text is cleared rather
            // than showing "null".
            if (viewModelCreditsGetValue != null) {
                viewModelCreditsGetValueString = viewModelCreditsGetValue.toString();
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            if (viewModel != null) {
                // read viewModel.to
                viewModelTo = viewModel.getTo();
            }
            updateLiveDataRegistration(1, viewModelTo);


            if (viewModelTo != null) {
                // read viewModel.to.getValue()
                viewModelToGetValue = viewModelTo.getValue();
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            if (viewModel != null) {
                // read viewModel.from
                viewModelFrom = viewModel.getFrom();
            }
            updateLiveDataRegistration(2, viewModelFrom);


            if (viewModelFrom != null) {
                // read viewModel.from.getValue()
                viewModelFromGetValue = viewModelFrom.getValue();
            }
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            if (viewModel != null) {
                // read viewModel.fromFlag
                viewModelFromFlag = viewModel.getFromFlag();
            }
            updateLiveDataRegistration(3, viewModelFromFlag);


            if (viewModelFromFlag != null) {
                // read viewModel.fromFlag.getValue()
                viewModelFromFlagGetValue = viewModelFromFlag.getValue();
            }
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            if (viewModel != null) {
                // read viewModel.exposedItems
                viewModelExposedItems = viewModel.getExposedItems();
            }
            updateLiveDataRegistration(4, viewModelExposedItems);


            if (viewModelExposedItems != null) {
                // read viewModel.exposedItems.getValue()
                viewModelExposedItemsGetValue = (List) viewModelExposedItems.getValue();
            }
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            if (viewModel != null) {
                // read viewModel.toFlag
                viewModelToFlag = viewModel.getToFlag();
            }
            updateLiveDataRegistration(5, viewModelToFlag);


            if (viewModelToFlag != null) {
                // read viewModel.toFlag.getValue()
                viewModelToFlagGetValue = viewModelToFlag.getValue();
            }
        }
    }
    // Views are written with the same masks used for reading, so each view is set only in a pass
    // that re-read its value. Views outside the dirty masks keep what they show.
    if ((dirtyFlags & 0xc1L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, viewModelCreditsGetValueString);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
        // closeIcon takes the fromFlag value and backIcon takes the toFlag value, each an Integer
        // that may be null.
        com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters.bindImageResource(this.closeIcon, viewModelFromFlagGetValue);
    }
    if ((dirtyFlags & 0xe0L) != 0) {
        com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters.bindImageResource(this.backIcon, viewModelToFlagGetValue);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
        // planList gets the current exposedItems list, or null when the view model, its LiveData
        // or its value is absent.
        com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters.bindItems(this.planList, viewModelExposedItemsGetValue);
    }
    if ((dirtyFlags & 0xc4L) != 0) {
        TextViewBindingAdapter.setText(this.taxText, viewModelFromGetValue);
    }
    if ((dirtyFlags & 0xc2L) != 0) {
        TextViewBindingAdapter.setText(this.footerText, viewModelToGetValue);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.credits
      flag 1 (0x2L): viewModel.to
      flag 2 (0x4L): viewModel.from
      flag 3 (0x8L): viewModel.fromFlag
      flag 4 (0x10L): viewModel.exposedItems
      flag 5 (0x20L): viewModel.toFlag
      flag 6 (0x40L): viewModel
      flag 7 (0x80L): null
    flag mapping end*/
}
