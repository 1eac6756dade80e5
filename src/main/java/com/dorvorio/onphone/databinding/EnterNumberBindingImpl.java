/*
 * Binds the number-entry layout to an EnterNumberViewModel in both directions. countryCode sets
 * the backIcon image and phoneNumber sets the phoneInput text, while a text watcher writes the
 * user's edits back into the phoneNumber MutableLiveData. invalidateAll, setViewModel and LiveData
 * emissions arriving through onFieldChange raise bits in mDirtyFlags, and those bits decide what
 * executeBindings refreshes. The single click callback, attached to clearIcon, leads through
 * onClick2 to selectCountry.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.R;

public final class EnterNumberBindingImpl extends EnterNumberBinding implements com.dorvorio.onphone.generated.callback.ViewClickCallback.ClickHandler {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 through 9 come from these ids; slots 0 to 3 hold the root and the three views
        // whose tags the constructor clears.
        sViewsWithIds.put(com.dorvorio.onphone.R.id.toolbarRegistration, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(com.dorvorio.onphone.R.id.description, 6);
        sViewsWithIds.put(com.dorvorio.onphone.R.id.number_layout, 7);
        sViewsWithIds.put(com.dorvorio.onphone.R.id.already_have_the_code, 8);
        sViewsWithIds.put(com.dorvorio.onphone.R.id.btnContinueRegistration, 9);
    }
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback mCallback;
    /**
     * Inverse of the text binding: on each text change it reads phoneInput's text and sets it on
     * viewModel.phoneNumber, doing nothing when no view model or LiveData is set. It reads
     * mViewModel at call time, so it follows a view model set later.
     */
    public final androidx.databinding.InverseBindingListener phoneInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of viewModel.phoneNumber.getValue()
            //         is viewModel.phoneNumber.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            com.dorvorio.onphone.viewmodel.EnterNumberViewModel viewModel = EnterNumberBindingImpl.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber = viewModel.getPhoneNumber();
                if (viewModelPhoneNumber != null) {
                    // This makes phoneNumber emit, which raises flag 1 and rebinds phoneInput with
                    // the same text; TextViewBindingAdapter.setText leaves the view alone when the
                    // text is unchanged, which stops the round trip there.
                    viewModelPhoneNumber.setValue(callbackArg_0);
                }
            }
        }
    };

    public EnterNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 to 3 for the root and the tagged views, 4 to 9 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private EnterNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.phoneInput.setTag(null);
        this.clearIcon.setTag(null);
        this.backIcon.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Only one callback exists, so onClick2 has no need to tell sources apart.
        mCallback = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough because each mask tested in executeBindings (0xd, 0xe, 0x8)
                // contains it.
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
        // Variable id 2 is this layout's view model; other ids return false, and an object of the
        // wrong type given with id 2 fails the cast.
        if (2 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.EnterNumberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.EnterNumberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so the next pass re-reads countryCode and phoneNumber from the
            // new model and moves the observers onto its LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is countryCode and 1 is phoneNumber, matching the slots given to
        // updateLiveDataRegistration; fieldId 0 is a change of the whole value.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set during this pass are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.Integer viewModelCountryCodeJavaLangObjectNull = null;
        androidx.lifecycle.LiveData viewModelCountryCode = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber = null;
        java.lang.String viewModelPhoneNumberJavaLangObjectNull = null;
        com.dorvorio.onphone.viewmodel.EnterNumberViewModel viewModel = this.mViewModel;

        // 0xd covers a countryCode emission, a new view model and a full rebind; 0xe below covers
        // a phoneNumber emission with the same two.
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.countryCode
                    viewModelCountryCode = viewModel.getCountryCode();
                }
                updateLiveDataRegistration(0, viewModelCountryCode);


                if (viewModelCountryCode != null) {
                    // read viewModel.countryCode.getValue()
                    viewModelCountryCodeJavaLangObjectNull = (java.lang.Integer) viewModelCountryCode.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.phoneNumber
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                }
                updateLiveDataRegistration(1, viewModelPhoneNumber);


                if (viewModelPhoneNumber != null) {
                    // read viewModel.phoneNumber.getValue()
                    viewModelPhoneNumberJavaLangObjectNull = viewModelPhoneNumber.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // On the first full pass this runs before the text watcher below is attached, so
            // filling in the stored number does not echo back into phoneNumber.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneNumberJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on full rebinds; the three nulls leave the before, on and after text
            // listeners unset, so only the inverse listener is notified of edits.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, phoneInputandroidTextAttrChanged);
            this.clearIcon.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // backIcon shows the image resource held in countryCode, or null when there is no view
            // model or value.
            com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters.bindImageResource(this.backIcon, viewModelCountryCodeJavaLangObjectNull);
        }
    }
    @Override
    public final void onClick2(int sourceId) {
        // viewModel.selectCountry()
        com.dorvorio.onphone.viewmodel.EnterNumberViewModel viewModel = this.mViewModel;
        // sourceId is ignored, so any click delivered here calls selectCountry when a view model
        // is set.
        if (viewModel != null) {
            viewModel.selectCountry();
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets it to 0x8.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.countryCode
        flag 1 (0x2L): viewModel.phoneNumber
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
