/*
 * Binds the calls screen layout to a CallsViewModel. The constructor collects the layout's views
 * into a 47-slot array, hands them to the base class and creates three click callbacks.
 * invalidateAll, setViewModel and onFieldChange (when an observed LiveData emits) record what
 * changed as bits in mDirtyFlags. executeBindings consumes those bits, re-reads only the affected
 * values and pushes them into the speakerIcon image and the searchInput text. Clicks come back
 * through onClick2, which maps each callback id to a view-model method.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dorvorio.onphone.R;

public final class CallsBinding extends CallsBindingBase implements com.dorvorio.onphone.generated.callback.ViewClickCallback.ClickHandler {

    /**
     * Maps view ids to slots 6 through 46 of the bindings array; slots 0 to 5 hold the root and
     * the views not listed here, whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 6 and 7 are not cast like the others: the constructor wraps them with
        // FrameImageBinding and IncludedToolbarBinding, and passes null when the view is absent.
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
     * The three callbacks are created once in the constructor, each with its own id (1, 2 or 3)
     * that onClick2 switches on; they are attached to views only during a full rebind.
     */
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback mCallbackTwo;
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback mCallbackOne;
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback mCallbackThree;

    /**
     * The 47 passed to mapBindings is the array size and must exceed the highest slot used (46);
     * every cast in the private constructor depends on the slot numbers in sViewsWithIds.
     */
    public CallsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, null, sViewsWithIds));
    }
    private CallsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[46]
            , bindings[7] != null ? IncludedToolbarBinding.bind((View) bindings[7]) : null
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[43]
            , bindings[6] != null ? FrameImageBinding.bind((View) bindings[6]) : null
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
        // Clears the tags of the views bound from slots 0 to 5 and of the root, before setRootTag
        // stores this binding on the root view.
        this.callIcon.setTag(null);
        this.muteIcon.setTag(null);
        this.speakerIcon.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.searchInput.setTag(null);
        this.previewContainer.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so they exist when the first rebind attaches them.
        mCallbackTwo = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 2);
        mCallbackOne = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 1);
        mCallbackThree = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 3);
        // Replaces the all-ones start value of mDirtyFlags with 0x8 and schedules the first
        // executeBindings, which attaches the listeners and reads the view model.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any earlier bits; 0x8 alone is enough because every mask
                // tested in executeBindings (0xd, 0xe, 0x8) contains it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is this layout's id for the viewModel variable; any other id leaves the binding
        // untouched and returns false, and a non-CallsViewModel object given with id 3 fails the
        // cast with ClassCastException.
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
            // 0x4 is in both the 0xd and 0xe masks, so the next pass re-reads both LiveData values
            // from the new model and moves both observer slots onto its LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings (0 for
        // flagResMediator, 1 for phoneNumberMediator), and fieldId 0 means the whole value
        // changed; returning true marks the change as relevant so a rebind follows, while other
        // ids are ignored.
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
        // Copy and clear happen under one lock, so a change arriving while this pass runs sets
        // fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // These stay null when the view model or a LiveData is null, and the views are then given
        // null text and a null image resource.
        java.lang.Integer viewModelFlagResMediatorJavaLangObjectNull = null;
        java.lang.String viewModelPhoneNumberMediatorJavaLangObjectNull = null;
        androidx.lifecycle.LiveData viewModelFlagResMediator = null;
        androidx.lifecycle.LiveData viewModelPhoneNumberMediator = null;
        com.dorvorio.onphone.viewmodel.CallsViewModel viewModel = this.viewModel;

        // 0xd combines flag 0 (flagResMediator emitted), flag 2 (new view model) and flag 3 (full
        // rebind). For example, if only phoneNumberMediator emitted, dirtyFlags is 0x2: 0x2 & 0xd
        // = 0, so this block and the image update are skipped, while 0x2 & 0xe = 0x2 runs the text
        // update.
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.flagResMediator
                    viewModelFlagResMediator = viewModel.getFlagResMediator();
                }
                // Points slot 0 at the current LiveData, or at nothing when it is null, so that
                // its later emissions reach onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, viewModelFlagResMediator);


                if (viewModelFlagResMediator != null) {
                    // read viewModel.flagResMediator.getValue()
                    viewModelFlagResMediatorJavaLangObjectNull = (java.lang.Integer) viewModelFlagResMediator.getValue();
                }
        }
        // 0xe combines flag 1 (phoneNumberMediator emitted) with the same view-model and
        // full-rebind flags.
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.phoneNumberMediator
                    viewModelPhoneNumberMediator = viewModel.getPhoneNumberMediator();
                }
                updateLiveDataRegistration(1, viewModelPhoneNumberMediator);


                if (viewModelPhoneNumberMediator != null) {
                    // read viewModel.phoneNumberMediator.getValue()
                    viewModelPhoneNumberMediatorJavaLangObjectNull = (java.lang.String) viewModelPhoneNumberMediator.getValue();
                }
        }
        // Only invalidateAll sets 0x8, so the click listeners are attached on full rebinds and not
        // on every value change.
        if ((dirtyFlags & 0x8L) != 0) {

            // callIcon gets id 3, muteIcon id 2 and speakerIcon id 1; these ids choose the branch
            // taken in onClick2.
            this.callIcon.setOnClickListener(mCallbackThree);
            this.muteIcon.setOnClickListener(mCallbackTwo);
            this.speakerIcon.setOnClickListener(mCallbackOne);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // speakerIcon shows the resource id held in flagResMediator, and a null value is
            // passed straight to the adapter.
            com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters.bindImageResource(this.speakerIcon, viewModelFlagResMediatorJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, viewModelPhoneNumberMediatorJavaLangObjectNull);
        }
    }
    @Override
    public final void onClick2(int sourceId) {
        // Each branch reads the view model when the click arrives and does nothing if none is set,
        // so clicks before setViewModel are dropped.
        switch(sourceId) {
            case 3: {
                // viewModel.deleteDigit()
                com.dorvorio.onphone.viewmodel.CallsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.deleteDigit();
                }
                break;
            }
            case 2: {
                // viewModel.navigateToSelectContact()
                com.dorvorio.onphone.viewmodel.CallsViewModel viewModel1 = this.viewModel;
                if (viewModel1 != null) {
                    viewModel1.navigateToSelectContact();
                }
                break;
            }
            case 1: {
                // viewModel.onFlagClick()
                com.dorvorio.onphone.viewmodel.CallsViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    viewModel2.onFlagClick();
                }
                break;
            }
        }
    }
    /**
     * Bits follow the flag mapping below; the all-ones start value marks everything dirty until
     * the constructor's invalidateAll overwrites it.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.flagResMediator
        flag 1 (0x2L): viewModel.phoneNumberMediator
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
