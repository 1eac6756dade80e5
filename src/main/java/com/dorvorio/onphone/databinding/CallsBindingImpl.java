/*
 * Binds its layout's views to a CallsViewModel: the model's flag-resource LiveData sets the image
 * on speakerIcon, its phone-number LiveData sets the text of searchInput, and clicks on three
 * icons call back into the model. setViewModel, invalidateAll and the two LiveData observers each
 * set bits in mDirtyFlags under the object lock and request a rebind. executeBindings then takes
 * and clears those bits and updates only the views whose bits were set. The click callbacks read
 * the current viewModel when clicked.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dorvorio.onphone.R;

public final class CallsBindingImpl extends CallsBindingBase implements com.dorvorio.onphone.generated.callback.ViewClickCallback.ClickHandler {

    /**
     * Maps each view id to its slot in the 47-entry array that mapBindings fills; these ids cover
     * slots 6 to 46, while slots 0 to 5 are absent here and are found through the layout's binding
     * tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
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
        sViewsWithIds.put(R.id.bCall, 46);
    }
    /**
     * Each callback carries the source id that onClick2 switches on; executeBindings attaches 3 to
     * callIcon, 2 to muteIcon and 1 to speakerIcon.
     */
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback mCallback3;
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback mCallback1;
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback mCallback2;

    /**
     * 47 is one more than the highest slot index, 46, used in sViewsWithIds.
     */
    public CallsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, null, sViewsWithIds));
    }
    /**
     * Slots are cast in the positional order the superclass constructor takes; slots 6 and 7 hold
     * included layouts, wrapped by their own bind only when the slot is non-null, otherwise null
     * is passed.
     */
    private CallsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[46]
            , bindings[7] != null ? com.dorvorio.onphone.databinding.IncludedToolbarBinding.bind((View) bindings[7]) : null
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[43]
            , bindings[6] != null ? com.dorvorio.onphone.databinding.FrameImageBinding.bind((View) bindings[6]) : null
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[37]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[38]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (View) bindings[9]
            );
        this.callIcon.setTag(null);
        this.muteIcon.setTag(null);
        this.speakerIcon.setTag(null);
        this.previewContainer.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.searchInput.setTag(null);
        setRootTag(root);
        // The callbacks have to exist before the first executeBindings, which installs them as
        // click listeners.
        mCallback3 = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 3);
        mCallback1 = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 1);
        mCallback2 = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs flag 3 (0x8); masks 0xd and 0xe both contain 0x8, so
                // this single bit makes the next bind refresh every view and re-register both
                // LiveData sources.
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
        // 3 is the id setViewModel reports through notifyPropertyChanged; any other id returns
        // false and leaves the value unused, while a non-CallsViewModel value for id 3 fails the
        // cast.
        if (3 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.CallsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.CallsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 2 (0x4) is in both masks 0xd and 0xe, so a new model refreshes the image and
            // the text and moves both observations to the new model's sources; a null model leaves
            // both values null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the slots given to updateLiveDataRegistration: 0 is the
        // flag-resource source, 1 the phone-number source; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMediatorLiveDataFlagRes((androidx.lifecycle.LiveData<?>) object, fieldId);
            case 1 :
                return onChangeViewModelMediatorLiveDataPhoneNumber((androidx.lifecycle.MediatorLiveData<?>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMediatorLiveDataFlagRes(androidx.lifecycle.LiveData<?> ViewModelMediatorLiveDataFlagRes, int fieldId) {
        // Only fieldId 0 sets flag 0 (0x1); returning true asks for a rebind, and any other
        // fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets flag 1 (0x2), which only mask 0xe tests, so just the searchInput text is refreshed.
     */
    private boolean onChangeViewModelMediatorLiveDataPhoneNumber(androidx.lifecycle.MediatorLiveData<?> ViewModelMediatorLiveDataPhoneNumber, int fieldId) {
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
        // Snapshotting and zeroing under the lock means a change that arrives during this pass
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMediatorLiveDataPhoneNumberGetValue = null;
        com.dorvorio.onphone.viewmodel.CallsViewModel viewModel = this.viewModel;
        java.lang.Integer viewModelMediatorLiveDataFlagResGetValue = null;
        androidx.lifecycle.LiveData<?> viewModelMediatorLiveDataFlagRes = null;
        androidx.lifecycle.LiveData<?> viewModelMediatorLiveDataPhoneNumber = null;

        // 0xf covers all four flags; e.g. a phone-number change alone (0x2) enters here, skips the
        // 0xd branch (flags 0, 2, 3) and takes only the 0xe branch (flags 1, 2, 3).
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.flagRes
                        viewModelMediatorLiveDataFlagRes = viewModel.getFlagResMediator();
                    }
                    // Registering in slot 0 replaces the previous source in that slot, so
                    // observation follows the current model; a null source ends it.
                    updateLiveDataRegistration(0, viewModelMediatorLiveDataFlagRes);


                if (viewModelMediatorLiveDataFlagRes != null) {
                    // read viewModel.flagRes.getValue()
                    viewModelMediatorLiveDataFlagResGetValue = (java.lang.Integer) viewModelMediatorLiveDataFlagRes.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNumber
                        viewModelMediatorLiveDataPhoneNumber = viewModel.getPhoneNumber();
                    }
                    updateLiveDataRegistration(1, viewModelMediatorLiveDataPhoneNumber);


                if (viewModelMediatorLiveDataPhoneNumber != null) {
                    // read viewModel.phoneNumber.getValue()
                    viewModelMediatorLiveDataPhoneNumberGetValue = (java.lang.String) viewModelMediatorLiveDataPhoneNumber.getValue();
                }
            }
        }
        // Listeners are set only on a full invalidate, since each callback looks up viewModel
        // itself at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.callIcon.setOnClickListener(mCallback3);
            this.muteIcon.setOnClickListener(mCallback2);
            this.speakerIcon.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters.bindImageResource(this.speakerIcon, viewModelMediatorLiveDataFlagResGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // This adapter skips the update when the new text equals the current text, so an
            // unchanged number does not reset the field's content.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, viewModelMediatorLiveDataPhoneNumberGetValue);
        }
    }
    @Override
    public final void onClick2(int sourceId) {
        // sourceId 3 (callIcon) calls deleteDigit, 1 (speakerIcon) calls onFlagClick and 2
        // (muteIcon) calls navigateToSelectContact; each case copies viewModel to a local and does
        // nothing when it is null, and other ids do nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.dorvorio.onphone.viewmodel.CallsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.deleteDigit();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.dorvorio.onphone.viewmodel.CallsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onFlagClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.dorvorio.onphone.viewmodel.CallsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.navigateToSelectContact();
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x8 before
     * any bind; every later read and write in this class happens inside synchronized(this).
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.flagRes
        flag 1 (0x2L): viewModel.phoneNumber
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
