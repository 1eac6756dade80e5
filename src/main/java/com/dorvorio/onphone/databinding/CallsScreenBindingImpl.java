/*
 * Connects a dialer-style calls screen layout to a CallsViewModel through Android data binding. A
 * static table gives each id-only view a slot in the array that mapBindings fills, and the
 * constructor hands those views to the base class. Three click callbacks route taps back into
 * onClick2. Changes from two LiveData values and from a new view model set bits in mDirtyFlags
 * under the instance lock. executeBindings later takes and clears those bits and writes only the
 * matching values into the views; the same bits decide when listeners are attached.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;
import com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters;
import com.dorvorio.onphone.viewmodel.CallsViewModel;
import com.google.android.material.textview.MaterialTextView;

public final class CallsScreenBindingImpl extends CallsBindingBase implements ViewClickCallback.ClickHandler {

    /**
     * Maps view ids that have no binding expressions to their slots in the 47-entry array. Slots 0
     * to 5 are absent here; the constructor treats them as the root and the bound views, and
     * clears their tags.
     */
    @Nullable
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    // Dirty bits: 0x1 flag image, 0x2 phone number, 0x4 view model, 0x8 click listeners.
    public long mDirtyFlags = -1L;
    /**
     * The callbacks carry ids 1 to 3, which onClick2 switches on. executeBindings gives id 1 to
     * speakerIcon, id 2 to muteIcon and id 3 to callIcon.
     */
    @Nullable
    public final ViewClickCallback mCallback1;
    @Nullable
    public final ViewClickCallback mCallback2;
    @Nullable
    public final ViewClickCallback mCallback3;

    static {
        // Each put pairs a resource id with a fixed array slot, and the constructor reads the same
        // slot numbers, so the two must change together.
        VIEW_INDEXES.put(R.id.selectedNumberButton, 6);
        VIEW_INDEXES.put(R.id.callsNumberButton, 7);
        VIEW_INDEXES.put(R.id.toolbar, 8);
        VIEW_INDEXES.put(R.id.view2, 9);
        VIEW_INDEXES.put(R.id.tvFlag, 10);
        VIEW_INDEXES.put(R.id.tvAddAsContact, 11);
        VIEW_INDEXES.put(R.id.number_container, 12);
        VIEW_INDEXES.put(R.id.tvButton1, 13);
        VIEW_INDEXES.put(R.id.tvOne, 14);
        VIEW_INDEXES.put(R.id.tvOneText, 15);
        VIEW_INDEXES.put(R.id.tvButton2, 16);
        VIEW_INDEXES.put(R.id.tvTwo, 17);
        VIEW_INDEXES.put(R.id.tvAbc, 18);
        VIEW_INDEXES.put(R.id.tvButton3, 19);
        VIEW_INDEXES.put(R.id.tvThree, 20);
        VIEW_INDEXES.put(R.id.tvDef, 21);
        VIEW_INDEXES.put(R.id.tvButton4, 22);
        VIEW_INDEXES.put(R.id.tvFour, 23);
        VIEW_INDEXES.put(R.id.tvGhi, 24);
        VIEW_INDEXES.put(R.id.tvButton5, 25);
        VIEW_INDEXES.put(R.id.tvFive, 26);
        VIEW_INDEXES.put(R.id.tvJkl, 27);
        VIEW_INDEXES.put(R.id.tvButton6, 28);
        VIEW_INDEXES.put(R.id.tvSix, 29);
        VIEW_INDEXES.put(R.id.tvMno, 30);
        VIEW_INDEXES.put(R.id.tvButton7, 31);
        VIEW_INDEXES.put(R.id.tvSeven, 32);
        VIEW_INDEXES.put(R.id.tvPqrs, 33);
        VIEW_INDEXES.put(R.id.tvButton8, 34);
        VIEW_INDEXES.put(R.id.tvEight, 35);
        VIEW_INDEXES.put(R.id.tvTuv, 36);
        VIEW_INDEXES.put(R.id.tvButton9, 37);
        VIEW_INDEXES.put(R.id.tvNine, 38);
        VIEW_INDEXES.put(R.id.tvWxyz, 39);
        VIEW_INDEXES.put(R.id.tvButton0, 40);
        VIEW_INDEXES.put(R.id.tvZero, 41);
        VIEW_INDEXES.put(R.id.llButtonOctothorpe, 42);
        VIEW_INDEXES.put(R.id.llRec, 43);
        VIEW_INDEXES.put(R.id.ivRec, 44);
        VIEW_INDEXES.put(R.id.tvRec, 45);
        VIEW_INDEXES.put(R.id.bCall, 46);
    }

    public CallsScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy and fills an array of 47 entries, one for each
        // slot from 0 to 46, using VIEW_INDEXES for views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 47, null, VIEW_INDEXES));
    }

    private CallsScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base class constructor. Slots 6 and 7 hold included
        // layouts, which are wrapped in their own bindings when present and passed as null
        // otherwise.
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
        // Bound views carry the data binding tags that mapBindings used to find them; clearing the
        // tags leaves them free once lookup is done.
        this.callIcon.setTag(null);
        this.muteIcon.setTag(null);
        this.speakerIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.searchInput.setTag(null);
        this.previewContainer.setTag(null);
        // Associates the root view with this binding so the binding can be recovered from that
        // view.
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickCallback(this, 1);
        mCallback2 = new ViewClickCallback(this, 2);
        mCallback3 = new ViewClickCallback(this, 3);
        // Called last, after the callbacks exist, so that the first executeBindings pass can
        // attach them.
        invalidateAll();
    }

    /**
     * Sets only 0x8, but that bit lies inside both the 0xd and 0xe masks in executeBindings. The
     * next pass therefore rereads both LiveData values as well as reattaching the listeners.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including the all-ones starting value of mDirtyFlags. The
     * flags are read under the same lock the writers use.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Variable id 3 is the view model, the same id notified in setViewModel. Any other id is not
     * applied, and false is returned.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((CallsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before marking bit 0x4, so the rebind it requests reads the new model.
     * Because 0x4 lies in both 0xd and 0xe, both LiveData sources are re-registered from the new
     * model.
     */
    @Override
    public final void setViewModel(@Nullable CallsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Local field 0 is the flag LiveData and field 1 is the phone number LiveData, matching the
     * slots passed to updateLiveDataRegistration. Only field id 0 marks a bit, and a true result
     * lets the base class schedule a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // viewModel.flagResMediator
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                // viewModel.phoneNumberMediator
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

    /**
     * Takes and clears the dirty bits in one locked step. A change that arrives during the pass
     * then sets fresh bits for the next pass instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhoneNumberGetValue = null;
        LiveData<java.lang.String> viewModelPhoneNumber = null;
        CallsViewModel viewModel = this.viewModel;
        java.lang.Integer viewModelFlagResGetValue = null;
        LiveData<java.lang.Integer> viewModelFlagRes = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is 0x1 (flag) plus 0x4 (model) plus 0x8 (invalidate). For example, after
            // setViewModel the flags are 0x4, and 0x4 & 0xd is nonzero, so this block runs; a lone
            // phone change, 0x2, skips it.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.flagResMediator
                        viewModelFlagRes = viewModel.getFlagResMediator();
                    }
                    // Registering on every pass keeps slot 0 observing whichever LiveData the
                    // current model supplies; with no model the value passed is null.
                    updateLiveDataRegistration(0, viewModelFlagRes);


                    // The value stays null when either the model or the LiveData is missing, and
                    // it is passed on unchanged to the image adapter.
                    if (viewModelFlagRes != null) {
                        // read viewModel.flagResMediator.getValue()
                        viewModelFlagResGetValue = viewModelFlagRes.getValue();
                    }
            }
            // Mask 0xe is 0x2 (phone) plus 0x4 plus 0x8, so a flag-only change, 0x1, skips this
            // block.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNumberMediator
                        viewModelPhoneNumber = viewModel.getPhoneNumberMediator();
                    }
                    updateLiveDataRegistration(1, viewModelPhoneNumber);


                    if (viewModelPhoneNumber != null) {
                        // read viewModel.phoneNumberMediator.getValue()
                        viewModelPhoneNumberGetValue = viewModelPhoneNumber.getValue();
                    }
            }
        }
        // Listeners are attached only when bit 0x8 is set, which happens on the first pass and
        // after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            this.callIcon.setOnClickListener(mCallback3);
            this.muteIcon.setOnClickListener(mCallback2);
            this.speakerIcon.setOnClickListener(mCallback1);
        }
        // Views are written only after all values are read, and this mask matches the read block,
        // so the image is set only when its value was refreshed.
        if ((dirtyFlags & 0xdL) != 0) {

            ImageBindingAdapters.bindImageResource(this.speakerIcon, viewModelFlagResGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.searchInput, viewModelPhoneNumberGetValue);
        }
    }

    /**
     * Reads the model at click time, so a tap does nothing while no model is set.
     */
    @Override
    public final void onClick2(int i) {
        switch (i) {
            case 1: {
                CallsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onFlagClick();
                }
                break;
            }
            case 2: {
                CallsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.navigateToSelectContact();
                }
                break;
            }
            case 3: {
                CallsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.deleteDigit();
                }
                break;
            }
            default:
                break;
        }
    }
}
