/*
 * Keeps a call forwarding screen in two-way sync with a CallForwardingViewModel: the EditText
 * mirrors the view model's forwardingNumber LiveData and the SwitchCompat mirrors its
 * forwardingEnabled LiveData. setViewModel and the LiveData callbacks (onFieldChange) only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock, re-reads only the LiveData whose bits are set, and pushes their values
 * into the views. User edits come back through the two InverseBindingListener fields, which write
 * into the same LiveData, so a change from either side ends as a dirty bit and another
 * executeBindings pass.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dorvorio.onphone.R;

public final class CallForwardingBindingImpl extends CallForwardingBinding {

  /**
   * Maps the layout ids of views that have a field but no bound expression to their slots 3 to 7
   * in the bindings array built by mapBindings; it is static, so every instance shares one table.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.tvSaveForwarding, 4);
    sViewsWithIds.put(R.id.tvCallForwardTitle, 5);
    sViewsWithIds.put(R.id.tvCallForwardSubtitle, 6);
    sViewsWithIds.put(R.id.ivDeleteClose, 7);
  }
  // Inverse Binding Event Handlers
  public final androidx.databinding.InverseBindingListener textChangeListener = new androidx.databinding.InverseBindingListener() {
    // Copies the edited text into viewModel.getForwardingNumber(). With no view model or a null
    // LiveData, the edit stays only in the view.
    @Override
    public void onChange() {
      // Inverse of viewModel.getForwardingNumber()
      //         is viewModel.getForwardingNumber().setValue((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
      // viewModel
      com.dorvorio.onphone.viewmodel.CallForwardingViewModel viewModel = mViewModel;
      // viewModel.getForwardingNumber() != null
      boolean viewModelForwardingNumberJavaLangObjectNull = false;
      // viewModel.getForwardingNumber()
      androidx.lifecycle.MutableLiveData<java.lang.String> viewModelForwardingNumber = null;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        // getForwardingNumber() is read again on every edit rather than cached, so a view model
        // swapped in through setViewModel is the one that receives the text.
        viewModelForwardingNumber = viewModel.getForwardingNumber();

        viewModelForwardingNumberJavaLangObjectNull = (viewModelForwardingNumber) != (null);
        if (viewModelForwardingNumberJavaLangObjectNull) {




          // setValue fires the observer that executeBindings registered in slot 1, which sets flag
          // 0x2 and schedules a pass that writes the same text back into editText; LiveData
          // requires this call on the main thread, where text watchers run.
          viewModelForwardingNumber.setValue(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  public final androidx.databinding.InverseBindingListener checkedChangeListener = new androidx.databinding.InverseBindingListener() {
    // Copies the switch state into viewModel.getForwardingEnabled(), skipping when the view model or
    // LiveData is null.
    @Override
    public void onChange() {
      // Inverse of viewModel.getForwardingEnabled()
      //         is viewModel.getForwardingEnabled().setValue((boolean) callbackArg_0)
      boolean callbackArg_0 = switchView.isChecked();
      // viewModel.getForwardingEnabled() != null
      boolean viewModelForwardingEnabledJavaLangObjectNull = false;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.getForwardingEnabled()
      androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelForwardingEnabled = null;
      // viewModel
      com.dorvorio.onphone.viewmodel.CallForwardingViewModel viewModel = mViewModel;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModelForwardingEnabled = viewModel.getForwardingEnabled();

        viewModelForwardingEnabledJavaLangObjectNull = (viewModelForwardingEnabled) != (null);
        if (viewModelForwardingEnabledJavaLangObjectNull) {




          // The primitive isChecked() result is boxed to a Boolean here; the round trip through
          // slot 0 then sets flag 0x1 and rebinds the switch to the value it already shows.
          viewModelForwardingEnabled.setValue(callbackArg_0);
        }
      }
    }
  };

  /**
   * The 8 passed to mapBindings is the size of the bindings array: slots 0 to 2 hold the root, the
   * switch and the EditText, and slots 3 to 7 come from sViewsWithIds.
   */
  public CallForwardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  /**
   * The casts fix which array slot feeds each superclass field, so this order must match the slot
   * numbers in sViewsWithIds and the three tagged views.
   */
  private CallForwardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (EditText) bindings[2]
      , (ImageView) bindings[7]
      , (SwitchCompat) bindings[1]
      , (Toolbar) bindings[3]
      , (TextView) bindings[6]
      , (TextView) bindings[5]
      , (TextView) bindings[4]
      );
    // The root and the two bound views have their tags reset to null; setRootTag then stores this
    // binding on the root view.
    this.editText.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.switchView.setTag(null);
    setRootTag(root);
    // Without this first invalidation, executeBindings would find no dirty bits and never attach
    // the listeners or show the view model values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops any earlier bits, which is harmless because 0x8 alone
        // passes all the masks 0xf, 0xd and 0xe, so every branch of executeBindings runs.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts, so a pending setViewModel (0x4) or a LiveData change (0x1 or 0x2)
      // makes this return true until executeBindings clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 3 is the only variable id this binding accepts; any other id is ignored and reported back as
    // false.
    if (3 == variableId) {
      setViewModel((com.dorvorio.onphone.viewmodel.CallForwardingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.CallForwardingViewModel ViewModel) {
    // The field is written before the dirty bit, so a pass triggered by the bit always reads the
    // new view model; a null view model makes the next pass show empty text and an unchecked
    // switch.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 is part of both masks 0xd and 0xe, so a new view model re-reads and re-registers both
      // LiveData, but it does not re-attach the listeners, which needs 0x8.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 for
    // forwardingEnabled and 1 for forwardingNumber; any other slot is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelForwardingEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelForwardingNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelForwardingEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelForwardingEnabled, int fieldId) {
    // Only fieldId 0, a change of the LiveData value itself, marks the switch dirty; anything else
    // returns false and schedules nothing.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelForwardingNumber(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelForwardingNumber, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Flag 0x2 alone selects only the number branch (mask 0xe), so a text change never
          // touches the switch.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and zeroed together under the lock, so a change that arrives while the
    // views are being updated sets fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelForwardingNumberGetValue = null;
    com.dorvorio.onphone.viewmodel.CallForwardingViewModel viewModel = mViewModel;
    java.lang.Boolean viewModelForwardingEnabledGetValue = null;
    boolean viewModelForwardingEnabledGetValueBoolean = false;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelForwardingEnabled = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelForwardingNumber = null;

    if ((dirtyFlags & 0xfL) != 0) {



        // Mask 0xd is the switch flag 0x1, the view model flag 0x4 and the full-rebind flag 0x8;
        // for example, dirtyFlags 0x2 fails it and leaves the switch alone.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getForwardingEnabled()
                    viewModelForwardingEnabled = viewModel.getForwardingEnabled();
                }
                // Registration runs even when viewModelForwardingEnabled is null, so the observer
                // moves off any LiveData held by an earlier view model.
                updateLiveDataRegistration(0, viewModelForwardingEnabled);


                // A null view model, a null LiveData or a null value all leave the Boolean null,
                // and safeUnbox turns null into false, so the switch then shows unchecked.
                if (viewModelForwardingEnabled != null) {
                    // read viewModel.getForwardingEnabled().getValue()
                    viewModelForwardingEnabledGetValue = viewModelForwardingEnabled.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getForwardingEnabled().getValue())
                viewModelForwardingEnabledGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelForwardingEnabledGetValue);
            }
            // Mask 0xe is the number flag 0x2, 0x4 and 0x8; with dirtyFlags 0x1 only the switch
            // branch runs and viewModelForwardingNumberGetValue stays null without being applied.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getForwardingNumber()
                    viewModelForwardingNumber = viewModel.getForwardingNumber();
                }
                updateLiveDataRegistration(1, viewModelForwardingNumber);


                if (viewModelForwardingNumber != null) {
                    // read viewModel.getForwardingNumber().getValue()
                    viewModelForwardingNumberGetValue = viewModelForwardingNumber.getValue();
                }
            }
    }
    // The same mask as the read step, so setText only ever receives a value read in this pass; a
    // null value clears the field.
    if ((dirtyFlags & 0xeL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelForwardingNumberGetValue);
    }
    // The listener objects are final fields, so they are attached only on a full rebind (0x8),
    // which the constructor's invalidateAll guarantees on the first pass.
    if ((dirtyFlags & 0x8L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textChangeListener);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchView, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedChangeListener);
    }
    // Runs after the listeners are attached on the first pass, so the initial setChecked reaches
    // checkedChangeListener as well.
    if ((dirtyFlags & 0xdL) != 0) {

        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchView, viewModelForwardingEnabledGetValueBoolean);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): viewModel.getForwardingEnabled()
        flag 1 (0x2L): viewModel.getForwardingNumber()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
