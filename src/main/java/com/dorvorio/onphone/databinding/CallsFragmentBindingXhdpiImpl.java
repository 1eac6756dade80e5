/*
 * Binds the dialer screen layout to a CallsViewModel, pushing two LiveData values into the speaker
 * icon image and the search input, and sending clicks on three icons back to view model calls.
 * Changes come in through setViewModel, onFieldChange or invalidateAll, each of which sets a bit
 * in mDirtyFlags under the object lock and asks for a rebind. executeBindings later takes and
 * clears those bits in one step and re-runs only the blocks whose bits are set. The bits are 0x1
 * for the flag resource LiveData, 0x2 for the phone number LiveData, 0x4 for a newly set view
 * model and 0x8 for a full refresh.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;

public final class CallsFragmentBindingXhdpiImpl extends CallsBindingBase implements ViewClickCallback.ClickHandler {

    /**
     * Maps layout view ids to slots 6 through 46 of the bindings array, and slots 0 to 5 are not
     * listed here. The highest slot, 46, is why the constructor asks mapBindings for 47 entries,
     * so adding a view means changing both numbers together.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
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
     * Click listeners built once in the constructor, each carrying the source id that onClick2
     * switches on: mCallback4 carries 2, mCallback5 carries 1 and mCallback6 carries 3.
     */
    @Nullable
    public final ViewClickCallback mCallback4;
    @Nullable
    public final ViewClickCallback mCallback5;
    @Nullable
    public final ViewClickCallback mCallback6;

    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces it with 0x8
     * before any bind runs. Each method here that reads or writes it does so inside
     * synchronized(this).
     */
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 47-slot array with the views it finds by binding
     * tag or by the ids in sViewsWithIds, then passes that array to the private constructor.
     */
    public CallsFragmentBindingXhdpiImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, null, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the base class expects. Slots 6 and 7 hold included layouts, so
     * each is wrapped with its own binding's bind method, and the argument is null when the slot
     * is empty.
     */
    private CallsFragmentBindingXhdpiImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
            , (android.view.View) bindings[9]
            );
        // Clears the tags that mapBindings relied on for these six views, then setRootTag records
        // this binding on the root.
        this.callIcon.setTag(null);
        this.muteIcon.setTag(null);
        this.speakerIcon.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.searchInput.setTag(null);
        this.previewContainer.setTag(null);
        setRootTag(root);
        // The ids given here are the values that later reach onClick2.
        mCallback4 = new ViewClickCallback(this, 2);
        mCallback5 = new ViewClickCallback(this, 1);
        mCallback6 = new ViewClickCallback(this, 3);
        // Sets bit 0x8 and schedules the first bind, which attaches the listeners and reads both
        // LiveData values.
        invalidateAll();
    }

    /**
     * Replaces the pending bits instead of ORing them. This loses nothing, because 0x8 lies inside
     * every mask executeBindings tests (0xf, 0xd, 0xe and 0x8), so a full refresh re-runs every
     * block.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Looks only at this object's own dirty bits. It returns true from construction until an
     * executeBindings pass clears them.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3 is accepted and forwarded to setViewModel, where a value of the wrong
     * class fails the cast with ClassCastException. Any other id changes nothing and returns
     * false, so the caller knows the variable was not handled.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.CallsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, marks bit 0x4, notifies observers of bindable id 3 and schedules a rebind.
     * Bit 0x4 makes executeBindings re-read and re-register both LiveData values from the new
     * model. It does not re-attach the listeners, which read this.viewModel at click time instead.
     */
    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.CallsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Local field 0 is the flag resource LiveData and 1 is the phone number LiveData, matching the
     * ids passed to updateLiveDataRegistration. Returning true requests a rebind, and unknown ids
     * return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFlagResMediator((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneNumberMediator((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change that LiveData reports, sets bit 0x1. Any other field
     * id returns false.
     */
    private boolean onChangeViewModelFlagResMediator(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelFlagResMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, but it marks bit 0x2, so only the search input text is refreshed.
     */
    private boolean onChangeViewModelPhoneNumberMediator(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelPhoneNumberMediator, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits in one locked step. A change that arrives while this pass
     * runs therefore sets fresh bits and schedules another pass instead of being wiped out.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorvorio.onphone.viewmodel.CallsViewModel viewModel = this.viewModel;
        java.lang.String viewModelPhoneNumberMediatorGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneNumberMediator = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFlagResMediator = null;
        java.lang.Integer viewModelFlagResMediatorGetValue = null;

        // 0xf means any pending bit. The inner masks are 0xd = 0x8|0x4|0x1 for the flag resource
        // and 0xe = 0x8|0x4|0x2 for the phone number. For example, a phone number emission alone
        // (0x2) skips the flag read, because 0x2 & 0xd is 0.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.flagResMediator
                    viewModelFlagResMediator = (viewModel != null) ? viewModel.getFlagResMediator() : null;
                    // Registers local field 0 on the current LiveData, replacing any earlier
                    // registration. With no view model it passes null, which unregisters the old
                    // observer and leaves the value null.
                    updateLiveDataRegistration(0, viewModelFlagResMediator);
            

                    if (viewModelFlagResMediator != null) {
                        // read viewModel.flagResMediator.getValue()
                        viewModelFlagResMediatorGetValue = viewModelFlagResMediator.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    // read viewModel.phoneNumberMediator
                    viewModelPhoneNumberMediator = (viewModel != null) ? viewModel.getPhoneNumberMediator() : null;
                    updateLiveDataRegistration(1, viewModelPhoneNumberMediator);
            

                    if (viewModelPhoneNumberMediator != null) {
                        // read viewModel.phoneNumberMediator.getValue()
                        viewModelPhoneNumberMediatorGetValue = viewModelPhoneNumberMediator.getValue();
                    }
            }
        }
        // Listeners are attached only on a full refresh (bit 0x8), not on every value change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.callIcon.setOnClickListener(mCallback6);
            this.muteIcon.setOnClickListener(mCallback4);
            this.speakerIcon.setOnClickListener(mCallback5);
        }
        // The adapter receives null when there is no view model, no LiveData or no value yet.
        if ((dirtyFlags & 0xdL) != 0) {

            com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters.bindImageResource(this.speakerIcon, viewModelFlagResMediatorGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // TextViewBindingAdapter.setText leaves the text alone when its contents are
            // unchanged, so a repeated emission of the same number does not reset the input.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, viewModelPhoneNumberMediatorGetValue);
        }
    }

    // Dispatches clicks by the source id given to each OnClickListener
    @Override
    public final void onClick2(int sourceId) {
        // Source id 1 comes from mCallback5 on speakerIcon and calls onFlagClick. Id 2 comes from
        // mCallback4 on muteIcon and calls navigateToSelectContact. Id 3 comes from mCallback6 on
        // callIcon and calls deleteDigit. Each branch reads the view model at click time and does
        // nothing while it is null, and other ids are ignored.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    com.dorvorio.onphone.viewmodel.CallsViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.deleteDigit();
                    }
                }
            } else {
                com.dorvorio.onphone.viewmodel.CallsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.navigateToSelectContact();
                }
            }
        } else {
            com.dorvorio.onphone.viewmodel.CallsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onFlagClick();
            }
        }
    }
}
