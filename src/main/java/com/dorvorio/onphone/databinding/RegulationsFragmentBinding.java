/*
 * Binds an address-editing layout to a RegulationsSharedViewModel in both directions. Five
 * LiveData strings feed five text views, each tracked by its own bit in mDirtyFlags. Four of the
 * views are editable: their text watchers call InverseBindingListener fields that write the typed
 * text back into the matching MutableLiveData. That write notifies the observer registered in
 * executeBindings, which sets the bit again and schedules a pass that reapplies the same value.
 * setViewModel, invalidateAll and the LiveData callbacks only set bits, and executeBindings takes
 * them under a lock and updates just the affected views.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RegulationsFragmentBinding extends RegulationsBindingBase {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps layout ids to bindings array slots 6 to 14; slots 0 to 5 are matched by their binding
    // tags, so mapBindings is asked for 15 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.tvNextEditDetails, 7);
    sViewsWithIds.put(R.id.regulationsLayout, 8);
    sViewsWithIds.put(R.id.regulationsDefaultsLayout, 9);
    sViewsWithIds.put(R.id.textInputStreet, 10);
    sViewsWithIds.put(R.id.addAddressImage, 11);
    sViewsWithIds.put(R.id.textInputCity, 12);
    sViewsWithIds.put(R.id.textInputRegion, 13);
    sViewsWithIds.put(R.id.textInputPostCode, 14);
  }

  public RegulationsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }
  private RegulationsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument is a cast of a fixed slot, and the order must follow the base constructor's
    // parameters; a wrong slot binds the wrong view or fails at runtime with ClassCastException.
    super(bindingComponent, root
        , (ImageView) bindings[11]
        , (TextInputEditText) bindings[2]
        , (TextInputEditText) bindings[4]
        , (TextInputEditText) bindings[3]
        , (TextInputEditText) bindings[1]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[8]
        , (TextInputLayout) bindings[12]
        , (TextInputLayout) bindings[14]
        , (TextInputLayout) bindings[13]
        , (TextInputLayout) bindings[10]
        , (MaterialToolbar) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        );
    // The six tagged views (the four inputs, the root and titleText) have their binding tags
    // cleared after lookup, and setRootTag stores this binding on the root.
    this.nameInput.setTag(null);
    this.numberInput.setTag(null);
    this.emailInput.setTag(null);
    this.phoneInput.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // Field initializers have already run by the time this line executes, so the four text
    // listeners exist before the first pass attaches them.
    invalidateAll();
  }

  @Override
  public final void setViewModel(@Nullable RegulationsSharedViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        // 0x20 is part of every per-field mask (0x61, 0x62, 0x64, 0x68 and 0x70), so a new view
        // model re-registers all five LiveData and resets all five texts; the text watchers,
        // guarded by 0x40 alone, stay attached.
        mDirtyFlags |= 0x20L;
    }
    // Property id 3 is the same id that setVariable accepts.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true while any bit is set, for example after a typed edit has updated a LiveData
        // but before the next pass has run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns flag 6 (0x40) alone; since every mask contains 0x40, the next pass rereads every
        // value and also reattaches the four text watchers, which nothing else triggers.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        // Id 3 selects the view model; no other variable is declared, so any other id returns
        // false.
        if (3 == variableId) {
            setViewModel((RegulationsSharedViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Case numbers equal the ids given to updateLiveDataRegistration in executeBindings (0
    // countryView, 1 region, 2 postalCode, 3 street, 4 city), which is not the order in which the
    // values are read there.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelCountryView((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeViewModelRegion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeViewModelPostalCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 3 :
            return onChangeViewModelStreet((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 4 :
            return onChangeViewModelCity((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  /**
   * countryView arrives as a read-only LiveData; it feeds only titleText and has no inverse
   * listener.
   */
  private boolean onChangeViewModelCountryView(androidx.lifecycle.LiveData<java.lang.String> ViewModelCountryView, int fieldId) {
    // In each handler, fieldId 0 is the LiveData value change; setting the bit and returning true
    // tells the base class to run the binding again.
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelRegion(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRegion, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                // Bit 0x2 matches only the 0x62 mask, so region is the only value reread when it
                // changes.
                mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelPostalCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPostalCode, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelStreet(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStreet, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeViewModelCity(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCity, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                // Example: typing in nameInput writes city, which sets 0x10, and the next pass
                // matches only the 0x70 mask, so city alone is reread and reapplied.
                mDirtyFlags |= 0x10L;
        }
        return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Take-and-clear under the lock: a LiveData change made during this pass sets a new bit
        // and leads to another pass instead of being wiped.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        androidx.lifecycle.LiveData<java.lang.String> viewModelCountryView = null;
        java.lang.String viewModelRegionGetValue = null;
        java.lang.String viewModelStreetGetValue = null;
        java.lang.String viewModelCityGetValue = null;
        java.lang.String viewModelPostalCodeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRegion = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStreet = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCity = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPostalCode = null;
        com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel viewModel = this.mViewModel;
        java.lang.String viewModelCountryViewGetValue = null;

        // 0x7f covers all seven flags, so the view model getters run on every pass; with a null
        // view model every LiveData stays null, the observers are unregistered and every text is
        // set to null.
        if ((dirtyFlags & 0x7fL) != 0) {


                if (viewModel != null) {
                    // read viewModel.countryView
                    viewModelCountryView = viewModel.getCountryView();
                    // read viewModel.region
                    viewModelRegion = viewModel.getRegion();
                    // read viewModel.street
                    viewModelStreet = viewModel.getStreet();
                    // read viewModel.city
                    viewModelCity = viewModel.getCity();
                    // read viewModel.postalCode
                    viewModelPostalCode = viewModel.getPostalCode();
                }


                // Each mask is that field's own bit plus 0x20 and 0x40; for countryView that gives
                // 0x1 | 0x20 | 0x40 = 0x61.
                if ((dirtyFlags & 0x61L) != 0) {
                        // Registration replaces whatever was observed in slot 0 before, so a
                        // swapped view model no longer drives titleText from its old LiveData.
                        updateLiveDataRegistration(0, viewModelCountryView);

                        // read viewModel.countryView.getValue()
                        viewModelCountryViewGetValue = (viewModelCountryView != null) ? viewModelCountryView.getValue() : null;
                }
                if ((dirtyFlags & 0x62L) != 0) {
                        updateLiveDataRegistration(1, viewModelRegion);

                        // read viewModel.region.getValue()
                        viewModelRegionGetValue = (viewModelRegion != null) ? viewModelRegion.getValue() : null;
                }
                if ((dirtyFlags & 0x68L) != 0) {
                        updateLiveDataRegistration(3, viewModelStreet);

                        // read viewModel.street.getValue()
                        viewModelStreetGetValue = (viewModelStreet != null) ? viewModelStreet.getValue() : null;
                }
                if ((dirtyFlags & 0x70L) != 0) {
                        updateLiveDataRegistration(4, viewModelCity);

                        // read viewModel.city.getValue()
                        viewModelCityGetValue = (viewModelCity != null) ? viewModelCity.getValue() : null;
                }
                // postalCode is read last but uses registration id 2, which matches case 2 in
                // onFieldChange.
                if ((dirtyFlags & 0x64L) != 0) {
                        updateLiveDataRegistration(2, viewModelPostalCode);

                        // read viewModel.postalCode.getValue()
                        viewModelPostalCodeGetValue = (viewModelPostalCode != null) ? viewModelPostalCode.getValue() : null;
                }
        }
        // nameInput shows city, numberInput shows postalCode, emailInput shows region and
        // phoneInput shows street. Each listener writes back to the same field it reads.
        if ((dirtyFlags & 0x70L) != 0) {

            // TextViewBindingAdapter.setText returns without touching the view when the content
            // already matches; this ends the loop after an edit has been written back and echoed
            // here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, viewModelCityGetValue);
        }
        // Watchers are attached only on a pass carrying 0x40, that is after invalidateAll, and the
        // same listener objects are reused each time; each watcher calls its listener when the
        // text changes.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mFirstTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.numberInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mSecondTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mThirdTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mFourthTextListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberInput, viewModelPostalCodeGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelRegionGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelStreetGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // titleText is one-way: it has no text watcher, so it only ever receives countryView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelCountryViewGetValue);
        }
  }
  /**
   * Reads nameInput's current text as a String and writes it to viewModel.city, dropping the edit
   * if the view model or city is null; since it uses setValue, it must run on the main thread.
   */
  public final androidx.databinding.InverseBindingListener mFirstTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.city.getValue()
            //         is viewModel.city.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.city
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCity = null;
            // viewModel.city != null
            boolean viewModelCityJavaLangObjectNull = false;
            // viewModel
            com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel viewModel = RegulationsFragmentBinding.this.mViewModel;



            // The view model is checked again on every edit, so an edit made before setViewModel,
            // or after the view model has been set to null, changes nothing.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCity = viewModel.getCity();

                viewModelCityJavaLangObjectNull = (viewModelCity) != (null);
                if (viewModelCityJavaLangObjectNull) {




                    // setValue notifies the observer registered in slot 4, which sets 0x10 and
                    // leads to a rebind that reapplies the same string to nameInput.
                    viewModelCity.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
  /**
   * Same shape for numberInput and viewModel.postalCode: the text goes to postalCode, whose
   * registration slot is 2, so the echo comes back through the 0x64 mask.
   */
  public final androidx.databinding.InverseBindingListener mSecondTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.postalCode.getValue()
            //         is viewModel.postalCode.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(numberInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.postalCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPostalCode = null;
            // viewModel.postalCode != null
            boolean viewModelPostalCodeJavaLangObjectNull = false;
            // viewModel
            com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel viewModel = RegulationsFragmentBinding.this.mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPostalCode = viewModel.getPostalCode();

                viewModelPostalCodeJavaLangObjectNull = (viewModelPostalCode) != (null);
                if (viewModelPostalCodeJavaLangObjectNull) {




                    viewModelPostalCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
  /**
   * Writes emailInput's text into viewModel.region. The edit is dropped when the view model
   * or the LiveData is null.
   */
  public final androidx.databinding.InverseBindingListener mThirdTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.region.getValue()
            //         is viewModel.region.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.region != null
            boolean viewModelRegionJavaLangObjectNull = false;
            // viewModel
            com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel viewModel = RegulationsFragmentBinding.this.mViewModel;
            // viewModel.region
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRegion = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRegion = viewModel.getRegion();

                viewModelRegionJavaLangObjectNull = (viewModelRegion) != (null);
                if (viewModelRegionJavaLangObjectNull) {




                    // The write comes back through registration slot 1 and the 0x62 mask, where
                    // emailInput's unchanged text stops the loop.
                    viewModelRegion.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
  /**
   * Writes phoneInput's text into viewModel.street. The edit is dropped when the view
   * model or the LiveData is null.
   */
  public final androidx.databinding.InverseBindingListener mFourthTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.street.getValue()
            //         is viewModel.street.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            // viewModel
            com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel viewModel = RegulationsFragmentBinding.this.mViewModel;
            // viewModel.street != null
            boolean viewModelStreetJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.street
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStreet = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelStreet = viewModel.getStreet();

                viewModelStreetJavaLangObjectNull = (viewModelStreet) != (null);
                if (viewModelStreetJavaLangObjectNull) {




                    // The write comes back through registration slot 3 and the 0x68 mask into
                    // phoneInput, where the unchanged text stops the loop.
                    viewModelStreet.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.countryView
      flag 1 (0x2L): viewModel.region
      flag 2 (0x4L): viewModel.postalCode
      flag 3 (0x8L): viewModel.street
      flag 4 (0x10L): viewModel.city
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): null
  flag mapping end*/
}
