/*
 * Connects a layout with a text input and three clickable icons to a CallsViewModel. The
 * constructor gathers views into a 47-slot array, hands them to the base class, creates three
 * click callbacks and then schedules a full bind. A bit field records what changed: setViewModel
 * and the two observed LiveData objects set bits, and executeBindings clears them under the object
 * lock and refreshes only the affected views. Clicks come back through onClick2, which forwards
 * each one to a view-model method when a view model is set.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;
import com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters;
import com.dorvorio.onphone.viewmodel.CallsViewModel;
import com.google.android.material.textview.MaterialTextView;

public final class CallsFragmentBindingXxhdpiImpl extends CallsBindingBase implements ViewClickCallback.ClickHandler {
  /**
   * Maps layout IDs to slots 6 through 46 of the array filled by mapBindings; slots 0 to 5 are
   * absent here, so those views are found through their tags instead.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.selectedNumberButton, 6);
    viewIdMap.put(R.id.callsNumberButton, 7);
    viewIdMap.put(R.id.toolbar, 8);
    viewIdMap.put(R.id.view2, 9);
    viewIdMap.put(R.id.tvFlag, 10);
    viewIdMap.put(R.id.tvAddAsContact, 11);
    viewIdMap.put(R.id.number_container, 12);
    viewIdMap.put(R.id.tvButton1, 13);
    viewIdMap.put(R.id.tvOne, 14);
    viewIdMap.put(R.id.tvOneText, 15);
    viewIdMap.put(R.id.tvButton2, 16);
    viewIdMap.put(R.id.tvTwo, 17);
    viewIdMap.put(R.id.tvAbc, 18);
    viewIdMap.put(R.id.tvButton3, 19);
    viewIdMap.put(R.id.tvThree, 20);
    viewIdMap.put(R.id.tvDef, 21);
    viewIdMap.put(R.id.tvButton4, 22);
    viewIdMap.put(R.id.tvFour, 23);
    viewIdMap.put(R.id.tvGhi, 24);
    viewIdMap.put(R.id.tvButton5, 25);
    viewIdMap.put(R.id.tvFive, 26);
    viewIdMap.put(R.id.tvJkl, 27);
    viewIdMap.put(R.id.tvButton6, 28);
    viewIdMap.put(R.id.tvSix, 29);
    viewIdMap.put(R.id.tvMno, 30);
    viewIdMap.put(R.id.tvButton7, 31);
    viewIdMap.put(R.id.tvSeven, 32);
    viewIdMap.put(R.id.tvPqrs, 33);
    viewIdMap.put(R.id.tvButton8, 34);
    viewIdMap.put(R.id.tvEight, 35);
    viewIdMap.put(R.id.tvTuv, 36);
    viewIdMap.put(R.id.tvButton9, 37);
    viewIdMap.put(R.id.tvNine, 38);
    viewIdMap.put(R.id.tvWxyz, 39);
    viewIdMap.put(R.id.tvButton0, 40);
    viewIdMap.put(R.id.tvZero, 41);
    viewIdMap.put(R.id.llButtonOctothorpe, 42);
    viewIdMap.put(R.id.llRec, 43);
    viewIdMap.put(R.id.ivRec, 44);
    viewIdMap.put(R.id.tvRec, 45);
    viewIdMap.put(R.id.bCall, 46);
  }
  // variables
  @Nullable
  public final ViewClickCallback mCallback3;
  @Nullable
  public final ViewClickCallback mCallback2;
  @Nullable
  public final ViewClickCallback mCallback1;

  public CallsFragmentBindingXxhdpiImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 47 is the slot count, one more than the highest index used, 46.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 47, null, viewIdMap));
  }
  private CallsFragmentBindingXxhdpiImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 6 and 7 are included layouts, wrapped by FrameImageBinding.bind and
    // IncludedToolbarBinding.bind, and passed as null when the include is absent; every other slot
    // is cast straight to its view type.
    super(bindingComponent, root
        , (ImageView) bindings[46]
        , bindings[7] != null ? IncludedToolbarBinding.bind((View) bindings[7]) : null
        , (ImageView) bindings[5]
        , (ImageView) bindings[4]
        , (ImageView) bindings[2]
        , (ImageView) bindings[44]
        , (LinearLayout) bindings[42]
        , (LinearLayout) bindings[43]
        , bindings[6] != null ? FrameImageBinding.bind((View) bindings[6]) : null
        , (Toolbar) bindings[8]
        , (TextView) bindings[18]
        , (MaterialTextView) bindings[11]
        , (LinearLayout) bindings[40]
        , (LinearLayout) bindings[13]
        , (LinearLayout) bindings[16]
        , (LinearLayout) bindings[19]
        , (LinearLayout) bindings[22]
        , (LinearLayout) bindings[25]
        , (LinearLayout) bindings[28]
        , (LinearLayout) bindings[31]
        , (LinearLayout) bindings[34]
        , (LinearLayout) bindings[37]
        , (AppCompatEditText) bindings[3]
        , (TextView) bindings[21]
        , (TextView) bindings[35]
        , (TextView) bindings[26]
        , (TextView) bindings[23]
        , (TextView) bindings[24]
        , (TextView) bindings[27]
        , (TextView) bindings[30]
        , (TextView) bindings[38]
        , (FrameLayout) bindings[1]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (TextView) bindings[33]
        , (TextView) bindings[45]
        , (TextView) bindings[32]
        , (TextView) bindings[29]
        , (TextView) bindings[20]
        , (TextView) bindings[36]
        , (TextView) bindings[17]
        , (TextView) bindings[39]
        , (TextView) bindings[41]
        , (View) bindings[9]
        );
    // Clearing these tags after mapping removes the lookup markers from the views that were found
    // by tag, root layout included.
    this.muteIcon.setTag(null);
    this.callIcon.setTag(null);
    this.speakerIcon.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.searchInput.setTag(null);
    this.previewContainer.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new ViewClickCallback(this, 3);
    mCallback2 = new ViewClickCallback(this, 2);
    mCallback1 = new ViewClickCallback(this, 1);
    // Runs after the callbacks exist, because the first executeBindings attaches them as click
    // listeners.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x8 alone already makes executeBindings refresh every view and
        // attach the listeners, so older bits add nothing.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit is set, including the 0x8 set at construction until the first
      // executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 3 is the only variable ID this binding accepts, the same ID setViewModel reports through
    // notifyPropertyChanged; any other ID returns false so the caller knows it was not applied.
    if (3 == variableId) {
      setViewModel((CallsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable CallsViewModel ViewModel) {
    // Only marks bit 0x4; the view model's LiveData objects are read and registered for
    // observation in the next executeBindings, not here.
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the flag resource, 1
    // for the phone number. A true result signals that a rebind is needed; unknown slots return
    // false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelFlagRes((LiveData) object, fieldId);
      case 1 :
        return onChangeViewModelPhoneNumber((MediatorLiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelFlagRes(LiveData ViewModelFlagRes, int fieldId) {
    // LiveData changes are reported with fieldId 0; other field IDs are ignored and leave the
    // dirty bits untouched.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPhoneNumber(MediatorLiveData ViewModelPhoneNumber, int fieldId) {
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
      // Copying and zeroing the bits under the lock means a change that arrives during this pass
      // sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer viewModelFlagRes = null;
    CallsViewModel viewModel = this.viewModel;
    java.lang.String viewModelPhoneNumber = null;
    LiveData viewModelFlagResGetValue = null;
    LiveData viewModelPhoneNumberGetValue = null;

    if ((dirtyFlags & 0xfL) != 0) {

        // 0xd is 0x8 | 0x4 | 0x1: the flag resource is re-read after invalidateAll, a new view
        // model or a change to flagResMediator, but not when only the phone number changed.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.flagResMediator
                    viewModelFlagResGetValue = viewModel.getFlagResMediator();
                }
                // Registers the current LiveData under slot 0 so its later changes reach
                // onFieldChange, or registers none when the view model is null; in that case
                // viewModelFlagRes stays null.
                updateLiveDataRegistration(0, viewModelFlagResGetValue);

                if (viewModelFlagResGetValue != null) {
                    // read viewModel.flagResMediator.getValue()
                    viewModelFlagRes = (java.lang.Integer) viewModelFlagResGetValue.getValue();
                }
        }
        // 0xe is 0x8 | 0x4 | 0x2. Example: a new phone number sets only 0x2, so this branch and
        // the searchInput update run while the flag image is left alone.
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.phoneNumberMediator
                    viewModelPhoneNumberGetValue = viewModel.getPhoneNumberMediator();
                }
                updateLiveDataRegistration(1, viewModelPhoneNumberGetValue);

                if (viewModelPhoneNumberGetValue != null) {
                    // read viewModel.phoneNumberMediator.getValue()
                    viewModelPhoneNumber = (java.lang.String) viewModelPhoneNumberGetValue.getValue();
                }
        }
    }
    // Listeners are attached only on a pass that follows invalidateAll; later passes triggered by
    // data changes skip this.
    if ((dirtyFlags & 0x8L) != 0) {
        this.muteIcon.setOnClickListener(mCallback3);
        this.callIcon.setOnClickListener(mCallback2);
        this.speakerIcon.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        ImageBindingAdapters.bindImageResource(this.speakerIcon, viewModelFlagRes);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        TextViewBindingAdapter.setText(this.searchInput, viewModelPhoneNumber);
    }
  }
  // callback impls
  @Override
  public final void onClick2(int sourceId) {
    switch(sourceId) {
      case 3: {
        // localize variables for thread safety
        CallsViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.navigateToSelectContact();
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        CallsViewModel viewModel = this.viewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onFlagClick();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        CallsViewModel viewModel = this.viewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.deleteDigit();
        }
        break;
      }
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): viewModel.flagResMediator
        flag 1 (0x2L): viewModel.phoneNumberMediator
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
