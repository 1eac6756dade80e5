/*
 * Binds a calls screen layout to a CallsViewModel. The constructor resolves the layout's 47 view
 * slots in one pass and hands them to the base class. Later changes are tracked as bits in
 * mDirtyFlags: setViewModel and the two LiveData observers only set bits, while executeBindings
 * takes and clears them under a lock and rereads just the affected LiveData values into the search
 * input text and the speaker icon image. Clicks on three icons come back through onClick2 with a
 * source id that selects a view-model action.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;
import com.dorvorio.onphone.viewmodel.CallsViewModel;
import com.google.android.material.textview.MaterialTextView;

public final class CallsFragmentBindingLdpiImpl extends CallsBindingBase implements ViewClickCallback.ClickHandler {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps layout ids to the bindings array slots that mapBindings fills; slots 0 to 5 are not
    // listed here and are matched by their binding tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.selectedNumberButton, 6);
    sViewsWithIds.put(R.id.callsNumberButton, 7);
    sViewsWithIds.put(R.id.toolbar, 8);
    sViewsWithIds.put(R.id.view2, 9);
    sViewsWithIds.put(R.id.tvFlag, 10);
    sViewsWithIds.put(R.id.tvAddAsContact, 11);
    sViewsWithIds.put(R.id.number_container, 12);
    sViewsWithIds.put(R.id.tvButton1, 13);
    sViewsWithIds.put(R.id.tvOne, 14);
    sViewsWithIds.put(R.id.tvOneText, 15);
    sViewsWithIds.put(R.id.tvButton2, 16);
    sViewsWithIds.put(R.id.tvTwo, 17);
    sViewsWithIds.put(R.id.tvAbc, 18);
    sViewsWithIds.put(R.id.tvButton3, 19);
    sViewsWithIds.put(R.id.tvThree, 20);
    sViewsWithIds.put(R.id.tvDef, 21);
    sViewsWithIds.put(R.id.tvButton4, 22);
    sViewsWithIds.put(R.id.tvFour, 23);
    sViewsWithIds.put(R.id.tvGhi, 24);
    sViewsWithIds.put(R.id.tvButton5, 25);
    sViewsWithIds.put(R.id.tvFive, 26);
    sViewsWithIds.put(R.id.tvJkl, 27);
    sViewsWithIds.put(R.id.tvButton6, 28);
    sViewsWithIds.put(R.id.tvSix, 29);
    sViewsWithIds.put(R.id.tvMno, 30);
    sViewsWithIds.put(R.id.tvButton7, 31);
    sViewsWithIds.put(R.id.tvSeven, 32);
    sViewsWithIds.put(R.id.tvPqrs, 33);
    sViewsWithIds.put(R.id.tvButton8, 34);
    sViewsWithIds.put(R.id.tvEight, 35);
    sViewsWithIds.put(R.id.tvTuv, 36);
    sViewsWithIds.put(R.id.tvButton9, 37);
    sViewsWithIds.put(R.id.tvNine, 38);
    sViewsWithIds.put(R.id.tvWxyz, 39);
    sViewsWithIds.put(R.id.tvButton0, 40);
    sViewsWithIds.put(R.id.tvZero, 41);
    sViewsWithIds.put(R.id.llButtonOctothorpe, 42);
    sViewsWithIds.put(R.id.llRec, 43);
    sViewsWithIds.put(R.id.ivRec, 44);
    sViewsWithIds.put(R.id.tvRec, 45);
    // The highest slot is 46, which is why the constructor asks mapBindings for 47 entries.
    sViewsWithIds.put(R.id.bCall, 46);
  }
  // listeners
  @Nullable
  public final ViewClickCallback mCallbackThird;
  /**
   * The three click callbacks are created once in the constructor with source ids 3, 1 and 2 and
   * reused on every rebind; each one routes back to onClick2 on this binding.
   */
  @Nullable
  public final ViewClickCallback mCallbackFirst;
  @Nullable
  public final ViewClickCallback mCallbackSecond;

  public CallsFragmentBindingLdpiImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Collects the root and every mapped view in a single walk of the tree; a slot whose view is
    // not in this layout stays null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 47, null, sViewsWithIds));
  }
  private CallsFragmentBindingLdpiImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 6 and 7 hold included layouts, so their root views are wrapped in their own binding
    // classes; a missing include gives a null binding rather than an exception.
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
    // The tagged views get their data-binding tags cleared once they have been located, and
    // setRootTag stores this binding on the root so the root maps back to it.
    this.callIcon.setTag(null);
    this.muteIcon.setTag(null);
    this.speakerIcon.setTag(null);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    this.searchInput.setTag(null);
    this.previewContainer.setTag(null);
    setRootTag(root);
    // listeners
    mCallbackThird = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 3);
    mCallbackFirst = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 1);
    mCallbackSecond = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 2);
    // Marks the initial full bind; the views themselves are updated later, when executeBindings
    // runs.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: flag 3 (0x8) alone is enough for a full pass, because every
        // mask in executeBindings includes it, e.g. 0x8 & 0xd and 0x8 & 0xe are both non-zero.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including one set by a LiveData change that has not been
        // executed yet.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        // Variable id 3 is the only one this layout accepts; any other id returns false, so the
        // caller can tell the variable is not declared here.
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
    this.viewModel = ViewModel;
    synchronized(this) {
        // Flag 2 (0x4) is part of both the 0xd and the 0xe masks, so a new view model re-registers
        // both LiveData observers and rereads both values; the click listeners (flag 3) are left
        // as they are.
        mDirtyFlags |= 0x4L;
    }
    // Notifies property-change callbacks registered on this binding under the same id 3.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration: 0 for flagResMediator, 1 for
    // phoneNumberMediator.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelFlagResMediator((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        case 1 :
            return onChangeViewModelPhoneNumberMediator((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelFlagResMediator(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelFlagResMediator, int fieldId) {
    // fieldId 0 is the value change reported for LiveData; setting bit 0x1 and returning true
    // tells the base class the binding must run again.
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelPhoneNumberMediator(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelPhoneNumberMediator, int fieldId) {
    // Bit 0x2 matches only the 0xe mask, so a phone number change refreshes just the search input
    // text.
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
        // Copying and clearing under the lock means a change that arrives while this method runs
        // sets a fresh bit and is handled on the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        java.lang.String viewModelPhoneNumberMediatorGetValue = null;
        java.lang.Integer viewModelFlagResMediatorGetValue = null;
        com.dorvorio.onphone.viewmodel.CallsViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFlagResMediator = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneNumberMediator = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // With a null view model both LiveData references stay null, so the observers are
                // unregistered and a null text and a null image resource are bound.
                if (viewModel != null) {
                    // read viewModel.flagResMediator
                    viewModelFlagResMediator = viewModel.getFlagResMediator();
                    // read viewModel.phoneNumberMediator
                    viewModelPhoneNumberMediator = viewModel.getPhoneNumberMediator();
                }


                // 0xd is flags 0, 2 and 3, meaning a flagResMediator change, a new view model or a
                // full invalidation; a phoneNumberMediator change alone (0x2) skips this block.
                if ((dirtyFlags & 0xdL) != 0) {
                        // Registering under id 0 replaces whatever was observed in that slot
                        // before, so swapping the view model stops observing the old LiveData.
                        updateLiveDataRegistration(0, viewModelFlagResMediator);

                        // read viewModel.flagResMediator.getValue()
                        viewModelFlagResMediatorGetValue = (viewModelFlagResMediator != null) ? viewModelFlagResMediator.getValue() : null;
                }
                // 0xe is flags 1, 2 and 3; registration id 1 matches case 1 of onFieldChange.
                if ((dirtyFlags & 0xeL) != 0) {
                        updateLiveDataRegistration(1, viewModelPhoneNumberMediator);

                        // read viewModel.phoneNumberMediator.getValue()
                        viewModelPhoneNumberMediatorGetValue = (viewModelPhoneNumberMediator != null) ? viewModelPhoneNumberMediator.getValue() : null;
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The text adapter leaves the field untouched when the new text equals what is already
            // shown, so rebinding with an unchanged number does not disturb it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, viewModelPhoneNumberMediatorGetValue);
        }
        // Listeners are attached only on a pass that carries flag 3: callIcon triggers source 3,
        // muteIcon source 2 and speakerIcon source 1.
        if ((dirtyFlags & 0x8L) != 0) {

            this.callIcon.setOnClickListener(mCallbackThird);
            this.muteIcon.setOnClickListener(mCallbackSecond);
            this.speakerIcon.setOnClickListener(mCallbackFirst);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The resource value can be null when the view model or its LiveData is null or holds
            // no value yet.
            com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters.bindImageResource(this.speakerIcon, viewModelFlagResMediatorGetValue);
        }
  }
  // callback impl
  @Override
  public final void onClick2(int sourceId) {
    // localize variables for thread safety
    // viewModel
    com.dorvorio.onphone.viewmodel.CallsViewModel viewModel = this.viewModel;
    // Source 1 comes from speakerIcon and calls onFlagClick; a click that arrives while no view
    // model is set does nothing.
    if (sourceId == 1) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




        viewModel.onFlagClick();
    }
    }
    else if (sourceId == 2) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // Source 2 is muteIcon's callback and calls navigateToSelectContact.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




        viewModel.navigateToSelectContact();
    }
    }
    else if (sourceId == 3) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // Source 3 is callIcon's callback and calls deleteDigit; ids other than 1 to 3 fall through
    // every branch and are ignored.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




        viewModel.deleteDigit();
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
