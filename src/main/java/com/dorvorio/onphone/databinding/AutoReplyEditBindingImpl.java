/*
 * Keeps an auto-reply editing screen in step with its view model: two text inputs mirror the
 * keyword and reply LiveData both ways, and counterText reflects saveEnabled and forwards clicks
 * to onSaveClick. setViewModel and the LiveData observers (through onFieldChange) only set bits in
 * pendingFlags while holding the object lock. executeBindings later takes and clears those bits
 * and updates only the views whose mask overlaps them. The text watchers write user edits back
 * into the LiveData, so each keystroke returns as a LiveData change on the next pass.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;

public final class AutoReplyEditBindingImpl extends AutoReplyEditBinding implements ViewClickCallback.ClickHandler {

    /**
     * Gives the slot in the mapBindings array for each view found by id; here that is slots 4 to
     * 7, while slots 1 to 3 come from tags in the layout and slot 0 is the root.
     */
    @Nullable
    public static final android.util.SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new android.util.SparseIntArray();
        viewIndexMap.put(R.id.ivBack, 4);
        viewIndexMap.put(R.id.tvTitle, 5);
        viewIndexMap.put(R.id.view_auto_renewal_divider, 6);
        viewIndexMap.put(R.id.view_auto_reply_message, 7);
    }

    /**
     * One handler with source id 1. It is attached to counterText during a full pass, and its
     * clicks arrive at onClick2.
     */
    @Nullable
    public final ViewClickCallback clickCallback;


    public AutoReplyEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array needs 8 slots, one more than the highest index (7) in viewIndexMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIndexMap));
    }


    private AutoReplyEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in a different order from their indices: the parent gets slot 3
        // first, then 2, 1, 5, 6 and 7.
        super(bindingComponent, root, (android.widget.EditText) bindings[3], (android.widget.EditText) bindings[2], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[5], (android.view.View) bindings[6], (android.view.View) bindings[7]);
        // Clears the layout tags that mapBindings used to locate these views, now that they are
        // held in fields.
        this.secondEditText.setTag(null);
        this.firstEditText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.counterText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        this.clickCallback = new ViewClickCallback(this, 1);
        invalidateAll();
    }


    /**
     * Returns true while any flag is still waiting. The field starts at -1 (every bit set), and
     * executeBindings resets it to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Assigns instead of ORing because 0x10 alone is inside every mask tested in executeBindings
     * (0x19, 0x1a, 0x1c and 0x10), so the next pass redoes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 16L;
        }
        requestRebind();
    }


    /**
     * Ids other than 3 return false, which tells the caller that this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.AutoReplyEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    /**
     * Flag 0x8 lies in the 0x19, 0x1a and 0x1c masks, so a new view model makes all three LiveData
     * fields be read and registered again. Because 0x10 stays clear, the watchers and the click
     * listener are not attached again.
     */
    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.AutoReplyEditViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            pendingFlags |= 8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 keyword,
     * 1 reply, 2 saveEnabled. True asks for a rebind, and an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelKeywordText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelReplyText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelSaveEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Setting only 0x1 limits the next pass to the keyword input: 0x1 falls inside 0x19 but not
     * inside 0x1a or 0x1c.
     */
    private boolean onChangeViewModelKeywordText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelKeywordText, int fieldId) {
        // field id 0: the whole value changed
        if (fieldId == 0) {
            synchronized (this) {
                    pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x2 matches only the 0x1a mask, so only secondEditText receives the new reply text.
     */
    private boolean onChangeViewModelReplyText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelReplyText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    pendingFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x4 matches only the 0x1c mask, so only counterText's enabled binding is refreshed.
     */
    private boolean onChangeViewModelSaveEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSaveEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    pendingFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears pendingFlags in one locked step. A change that arrives during the pass
     * therefore sets fresh bits for the next pass and is not wiped out. All values are read first
     * and the views are written afterwards.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // These defaults are what the views get when there is no view model: null text in both
        // inputs and false for counterText.
        java.lang.String viewModelValueKeywordTextGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSaveEnabled = null;
        java.lang.Boolean viewModelSaveEnabledGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSaveEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelReplyText = null;
        java.lang.String viewModelValueReplyTextGet = null;
        com.dorvorio.onphone.viewmodel.AutoReplyEditViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeywordText = null;

        // 0x1f is the union of all five flags, so nothing is read when none of them is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getKeyword()
                        viewModelKeywordText = viewModel.getKeyword();
                    }
                    // Ties the current keyword LiveData to slot 0 so that its changes reach
                    // onFieldChange. Doing this on each pass lets a new view model's LiveData
                    // replace the old one.
                    updateLiveDataRegistration(0, viewModelKeywordText);


                    if (viewModelKeywordText != null) {
                        // read viewModel.getKeyword().getValue()
                        viewModelValueKeywordTextGet = viewModelKeywordText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.replyText
                        viewModelReplyText = viewModel.getReplyText();
                    }
                    updateLiveDataRegistration(1, viewModelReplyText);


                    if (viewModelReplyText != null) {
                        // read viewModel.replyText.getValue()
                        viewModelValueReplyTextGet = viewModelReplyText.getValue();
                    }
            }
            // Example: with dirtyFlags 0x8 after setViewModel, this block, the keyword block and
            // the reply block all run, because 0x8 is in all three masks.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saveEnabled
                        viewModelSaveEnabled = viewModel.getSaveEnabled();
                    }
                    updateLiveDataRegistration(2, viewModelSaveEnabled);


                    if (viewModelSaveEnabled != null) {
                        // read viewModel.saveEnabled.getValue()
                        viewModelSaveEnabledGetValue = viewModelSaveEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.saveEnabled.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSaveEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSaveEnabledGetValue);
            }
        }
        // The reply text goes into secondEditText, which is the view watched by
        // primaryTextListener.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondEditText, viewModelValueReplyTextGet);
        }
        // Runs only when 0x10 is set, which happens only through invalidateAll. Each input gets
        // the listener that writes back to its own LiveData: secondEditText writes to reply and
        // firstEditText writes to keyword.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, primaryTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondaryTextListener);
            this.counterText.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The keyword text goes into firstEditText. For example, dirtyFlags 0x1 from
            // onChangeViewModelKeywordText reaches this write and no other.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstEditText, viewModelValueKeywordTextGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.dorvorio.onphone.utils.bindingadapter.TextViewBindingAdapters.bindTextEnabled(this.counterText, androidxDatabindingViewDataBindingSafeUnboxViewModelSaveEnabledGetValue);
        }
    }
    /**
     * Reads secondEditText's text and stores it in replyText. That write notifies replyText's
     * observer, which sets flag 0x2 and sends the same text back through setText on the next pass.
     */
    public final androidx.databinding.InverseBindingListener primaryTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.replyText.getValue()
            //         is viewModel.replyText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(secondEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.replyText != null
            boolean viewModelReplyTextJavaLangObjectNull = false;
            // viewModel.replyText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReplyText = null;
            // viewModel
            com.dorvorio.onphone.viewmodel.AutoReplyEditViewModel viewModel = AutoReplyEditBindingImpl.this.viewModel;



            // If the view model or its replyText is null, the typed text stays in the view and
            // does not reach the model.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelReplyText = viewModel.getReplyText();

                viewModelReplyTextJavaLangObjectNull = (viewModelReplyText) != (null);
                if (viewModelReplyTextJavaLangObjectNull) {




                    viewModelReplyText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as primaryTextListener, for the keyword input and viewModel.getKeyword().
     */
    public final androidx.databinding.InverseBindingListener secondaryTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getKeyword().getValue()
            //         is viewModel.getKeyword().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstEditText);
            // viewModel.getKeyword() != null
            boolean viewModelKeywordTextJavaLangObjectNull = false;
            // viewModel.getKeyword()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeywordText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dorvorio.onphone.viewmodel.AutoReplyEditViewModel viewModel = AutoReplyEditBindingImpl.this.viewModel;



            // Same guards as primaryTextListener: with no view model or no keyword LiveData, edits
            // change only firstEditText.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelKeywordText = viewModel.getKeyword();

                viewModelKeywordTextJavaLangObjectNull = (viewModelKeywordText) != (null);
                if (viewModelKeywordTextJavaLangObjectNull) {




                    viewModelKeywordText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * sourceId is not read. The only ClickCallback in this class has id 1 and sits on counterText,
     * so any call is a counterText click. With no view model the click does nothing.
     */
    @Override
    public final void onClick2(int sourceId) {
        // viewModel
        com.dorvorio.onphone.viewmodel.AutoReplyEditViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSaveClick();
        }
    }
    // dirty flag
    public long pendingFlags = -1;
    /* flag mapping
        flag 0 (0x1L): viewModel.getKeyword()
        flag 1 (0x2L): viewModel.replyText
        flag 2 (0x4L): viewModel.saveEnabled
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
