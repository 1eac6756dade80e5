/*
 * Connects the calls dialer layout to a CallsViewModel through Android data binding, holding view
 * references, click callbacks and a bitmask of pending changes. The constructor locates 47 views,
 * hands them to the superclass, builds three click callbacks and marks everything dirty. Setting
 * the view model, or a change in either observed LiveData, sets a bit in mDirtyFlags and schedules
 * a rebind. executeBindings then takes and clears those bits under the object lock, re-reads only
 * the affected LiveData and pushes the values into speakerIcon and searchInput. Clicks come back
 * through onClick2 with a source id and are forwarded to the view model when one is set.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;

public final class CallsFragmentBinding extends CallsBindingBase implements ViewClickCallback.ClickHandler {

    /**
     * Maps layout ids to their slot in the array that mapBindings fills, here slots 6 to 46. Slots
     * 0 to 5 are not listed; they are filled from views the layout tags for binding, and the
     * private constructor reads them as well.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 and 7 hold the roots of included layouts. The constructor wraps slot 6 with
        // FrameImageBinding.bind and slot 7 with IncludedToolbarBinding.bind, and passes null when
        // a slot is empty.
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
     * Each callback is built once in the constructor with this binding as handler and its own
     * source id: 3 here, 1 for muteCallback and 2 for speakerCallback. onClick2 uses that id to
     * tell the three apart.
     */
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback endCallCallback;
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback muteCallback;
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback speakerCallback;

    /**
     * Array size 47 gives slots 0 to 46, which matches the highest slot in sViewsWithIds and the
     * highest index the private constructor reads. The null argument supplies no included-layout
     * description.
     */
    public CallsFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, null, sViewsWithIds));
    }
    /**
     * The casts must follow the superclass constructor's parameter order, not slot order. Swapping
     * two slots of the same view type would still compile and would bind the wrong view.
     */
    private CallsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[46]
            , bindings[7] != null ? com.dorvorio.onphone.databinding.IncludedToolbarBinding.bind((android.view.View) bindings[7]) : null
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[43]
            , bindings[6] != null ? com.dorvorio.onphone.databinding.FrameImageBinding.bind((android.view.View) bindings[6]) : null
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
        // Views found through their binding tag have that tag reset to null once located.
        // setRootTag then tags the root with this binding.
        this.callIcon.setTag(null);
        this.muteIcon.setTag(null);
        this.speakerIcon.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.searchInput.setTag(null);
        this.previewContainer.setTag(null);
        setRootTag(root);
        // The callbacks are created before invalidateAll, so they already exist when the first
        // executeBindings pass attaches them as listeners.
        endCallCallback = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 3);
        muteCallback = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 1);
        speakerCallback = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 2);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, replacing the all-ones field initializer. 0x8 alone still triggers
     * every step of executeBindings because both the 0xd and 0xe masks include it, e.g. 0x8 & 0xd
     * = 0x8.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending, and bits are cleared only at the start of executeBindings, so
     * this stays true until a rebind has run.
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
     * Only variable id 3 is accepted; any other id returns false and leaves state unchanged. An
     * object of the wrong type for id 3 fails the cast with ClassCastException.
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
     * Bit 0x4 lies in both the 0xd and 0xe masks, so a new model, or null, makes executeBindings
     * re-fetch both LiveData objects and redo their registrations. notifyPropertyChanged(3) tells
     * listeners on this binding that variable 3 changed.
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
     * localFieldId is the slot given to updateLiveDataRegistration: 0 is the flag resource
     * LiveData and 1 is the phone number LiveData. Only fieldId 0 (the whole value) sets a dirty
     * bit. Returning true asks for a rebind; false ignores the event.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                androidx.lifecycle.LiveData viewModelFlagResMediator = (androidx.lifecycle.LiveData) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                androidx.lifecycle.MediatorLiveData viewModelPhoneNumberMediator = (androidx.lifecycle.MediatorLiveData) object;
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
        // Copying and zeroing under the same lock the setters use means a change that arrives
        // during this pass sets a fresh bit. That change is then handled by the next pass instead
        // of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelFlagRes = null;
        java.lang.String viewModelPhoneNumber = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneNumberMediator = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFlagResMediator = null;
        com.dorvorio.onphone.viewmodel.CallsViewModel viewModel = this.viewModel;

        // 0xf covers all four bits, so this block is skipped only when nothing at all is pending.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is bits 0x1, 0x4 and 0x8: the flag LiveData fired, the model changed, or a full
            // refresh was requested. Example: if only the phone number changed, flags are 0x2, so
            // 0x2 & 0xd = 0 skips this block while 0x2 & 0xe = 0x2 runs the next one.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelFlagResMediator = viewModel.getFlagResMediator();
                    }
                // Runs even when viewModel is null, passing null so the observer on the previous
                // model's LiveData is dropped. Later updates from that LiveData then no longer
                // mark this binding dirty.
                updateLiveDataRegistration(0, viewModelFlagResMediator);

                    if (viewModelFlagResMediator != null) {
                        // getValue is null until the LiveData holds a value, so viewModelFlagRes
                        // can reach the image adapter as null.
                        viewModelFlagRes = viewModelFlagResMediator.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // Same pattern as the flag resource: the LiveData is fetched only when a
                        // model is set, and slot 1 is re-registered even when it is null.
                        viewModelPhoneNumberMediator = viewModel.getPhoneNumberMediator();
                    }
                updateLiveDataRegistration(1, viewModelPhoneNumberMediator);

                    if (viewModelPhoneNumberMediator != null) {
                        viewModelPhoneNumber = viewModelPhoneNumberMediator.getValue();
                    }
            }
        }
        // In this file bit 0x8 is set only by invalidateAll, so listeners are attached on the
        // first pass and after each full invalidate, not on every data change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.callIcon.setOnClickListener(endCallCallback);
            this.muteIcon.setOnClickListener(speakerCallback);
            this.speakerIcon.setOnClickListener(muteCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Guarded by the same mask that refreshed viewModelFlagRes, so the value passed is the
            // one read in this pass.
            com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters.bindImageResource(this.speakerIcon, viewModelFlagRes);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // TextViewBindingAdapter.setText leaves the field alone when the text is unchanged.
            // This keeps the edit field's cursor in place when the phone number LiveData re-emits
            // the same string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, viewModelPhoneNumber);
        }
    }

    /**
     * sourceId comes from the callback that fired: 1 from muteCallback, 2 from speakerCallback, 3
     * from endCallCallback. The view model is read once into a local. With no model set the click
     * is dropped, and an unknown id does nothing.
     */
    @Override
    public final void onClick2(int sourceId) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        com.dorvorio.onphone.viewmodel.CallsViewModel viewModel = this.viewModel;

        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFlagClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.navigateToSelectContact();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.deleteDigit();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.flagResMediator
        flag 1 (0x2L): viewModel.phoneNumberMediator
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
