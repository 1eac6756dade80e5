/*
 * Binds a support chat screen. The message input mirrors the view model's messageInput LiveData in
 * both directions, and micButton clicks replace the view model's UI state. setViewModel and the
 * LiveData observer set bits in pendingFlags, and executeBindings consumes them: any of the three
 * flags rewrites the input text, while only 0x4 from invalidateAll attaches the watcher and the
 * click listener. Typing goes into messageInput through repplyTextListener, which sets flag 0x1
 * and brings the text back to inputField on the next pass.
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

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SupportDialogueBindingImpl extends SupportDialogueBinding implements com.dorvorio.onphone.generated.callback.ViewClickCallback.ClickHandler {

    /**
     * Slots 3 to 14 are found by id; slot 1 (micButton) and slot 2 (inputField) come from tags in
     * the layout.
     */
    @Nullable
    public static final android.util.SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new android.util.SparseIntArray();
        viewIndexMap.put(R.id.toolbarSupportDialogue, 3);
        viewIndexMap.put(R.id.toolbar, 4);
        viewIndexMap.put(R.id.ivAvatar, 5);
        viewIndexMap.put(R.id.rvMessages, 6);
        viewIndexMap.put(R.id.lSend, 7);
        viewIndexMap.put(R.id.ll_image, 8);
        viewIndexMap.put(R.id.ivImagePreview, 9);
        viewIndexMap.put(R.id.ivGetPhotoFromGallery, 10);
        viewIndexMap.put(R.id.ivTakePhoto, 11);
        viewIndexMap.put(R.id.ivSend, 12);
        viewIndexMap.put(R.id.iv_easy_scroll, 13);
        viewIndexMap.put(R.id.tv_number_unread_messages, 14);
    }

    /**
     * Click handler with source id 1. It is created in the constructor before invalidateAll,
     * because the full pass attaches it to micButton.
     */
    @Nullable
    public final ViewClickCallback clickCallback;


    public SupportDialogueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots, one more than the highest index (14) in viewIndexMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIndexMap));
    }


    private SupportDialogueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives slot 2 (inputField) first and slot 1 (micButton) fifth; every other
        // argument comes from a slot found by id.
        super(bindingComponent, root, (android.widget.EditText) bindings[2], (android.widget.ImageView) bindings[13], (android.widget.ImageView) bindings[10], (android.widget.ImageView) bindings[9], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[12], (android.widget.ImageView) bindings[11], (android.widget.LinearLayout) bindings[8], (androidx.recyclerview.widget.RecyclerView) bindings[6], (androidx.appcompat.widget.Toolbar) bindings[4], (android.widget.TextView) bindings[14]);
        // Clears the layout tags used to find these views now that fields hold them.
        this.inputField.setTag(null);
        this.micButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new ViewClickCallback(this, 1);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies within both masks in executeBindings, so the first pass sets the text and
            // attaches the watcher and the click listener.
            pendingFlags = 4L;
        }
        requestRebind();
    }


    /**
     * Only id 3 is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.SupportDialogueViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    /**
     * Flag 0x2 refreshes the input text from the new view model. The watcher and the click
     * listener are not attached again because 0x4 stays clear.
     */
    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.SupportDialogueViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            pendingFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    /**
     * Slot 0, registered for messageInput, is the only one handled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMessageInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Setting 0x1 falls inside 0x7, so the next pass writes messageInput's value into inputField.
     */
    private boolean onChangeViewModelMessageInput(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessageInput, int fieldId) {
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
     * Example: dirtyFlags 0x1 from a messageInput change updates the text only, and 0x4 from
     * invalidateAll does both the text and the listeners.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        java.lang.String viewModelMessageInputGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessageInput = null;
        com.dorvorio.onphone.viewmodel.SupportDialogueViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                // Without a view model, inputField is set to null text.
                if (viewModel != null) {
                    // read viewModel.messageInput
                    viewModelMessageInput = viewModel.getMessageInput();
                }
                updateLiveDataRegistration(0, viewModelMessageInput);


                if (viewModelMessageInput != null) {
                    // read viewModel.messageInput.getValue()
                    viewModelMessageInputGet = viewModelMessageInput.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, viewModelMessageInputGet);
        }
        // Runs only after invalidateAll, because setViewModel and onFieldChange never set 0x4.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, repplyTextListener);
            this.micButton.setOnClickListener(clickCallback);
        }
    }
    /**
     * Copies inputField's text into messageInput. Setting the value notifies the observer
     * registered in executeBindings, which sets flag 0x1 and leads to setText with the same text
     * on the next pass.
     */
    public final androidx.databinding.InverseBindingListener repplyTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.messageInput.getValue()
            //         is viewModel.messageInput.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputField);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.messageInput != null
            boolean viewModelMessageInputJavaLangObjectNull = false;
            // viewModel.messageInput
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessageInput = null;
            // viewModel
            com.dorvorio.onphone.viewmodel.SupportDialogueViewModel viewModel = SupportDialogueBindingImpl.this.viewModel;



            // With no view model or no messageInput, typed text stays only in inputField.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMessageInput = viewModel.getMessageInput();

                viewModelMessageInputJavaLangObjectNull = (viewModelMessageInput) != (null);
                if (viewModelMessageInputJavaLangObjectNull) {




                    viewModelMessageInput.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * sourceId is not read, since the only ClickCallback here has id 1 and is attached to
     * micButton. With no view model the click does nothing.
     */
    @Override
    public final void onClick2(int sourceId) {
        // viewModel
        com.dorvorio.onphone.viewmodel.SupportDialogueViewModel viewModel = SupportDialogueBindingImpl.this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // replace the UI state with a copy whose first value is cleared (mask 6 keeps the others)
            MutableStateFlow<com.dorvorio.onphone.viewmodel.SupportDialogueViewModel.UiState> viewModelUiState = viewModel.getState();
            // Reads the current state first, because the copy is built from its message and
            // isMediaExpanded values.
            com.dorvorio.onphone.viewmodel.SupportDialogueViewModel.UiState viewModelUiStateValue = viewModelUiState.getValue();
            viewModelUiState.setValue(viewModelUiStateValue.copy(null, viewModelUiStateValue.getMessage(), viewModelUiStateValue.isMediaExpanded()));
        }
    }
    // dirty flag
    public long pendingFlags = -1;
    /* flag mapping
        flag 0 (0x1L): viewModel.messageInput
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
