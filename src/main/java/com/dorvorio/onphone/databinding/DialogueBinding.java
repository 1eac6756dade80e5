/*
 * Binds a chat screen's views to a DialogueViewModel. It keeps the message input in two-way sync
 * with the view model's messageText and routes clicks on eight views to view-model actions. The
 * constructor maps 41 views, 10 through 40 by id and 0 through 9 by layout tags, and passes them
 * to the superclass. It then builds eight numbered click callbacks and marks everything dirty.
 * Setters and LiveData changes set bits in mDirtyFlags, and executeBindings clears those bits and
 * applies only the work they select. Clicks land in onClick2, which dispatches on the callback
 * number.
 */
package com.dorvorio.onphone.databinding;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;
import com.dorvorio.onphone.viewmodel.DialogueCompletionListener;
import com.dorvorio.onphone.viewmodel.DialogueViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DialogueBinding extends DialogueScreenBinding implements ViewClickCallback.ClickHandler {

    /**
     * Maps each view id to its slot in the 41-entry bindings array. Slots 10 to 40 are filled by
     * id. Slots 0 to 9 are absent here, so mapBindings fills them from the views' binding tags
     * instead.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.ivVideoCall, 11);
        sViewsWithIds.put(R.id.ivAudioCall, 12);
        sViewsWithIds.put(R.id.rvMessages, 13);
        sViewsWithIds.put(R.id.lSend, 14);
        sViewsWithIds.put(R.id.ll_image, 15);
        sViewsWithIds.put(R.id.ivImagePreview, 16);
        sViewsWithIds.put(R.id.ivVideoPlay, 17);
        sViewsWithIds.put(R.id.ivExpandButton, 18);
        sViewsWithIds.put(R.id.ivVoice, 19);
        sViewsWithIds.put(R.id.ivTakePhoto, 20);
        sViewsWithIds.put(R.id.ivGetVideoMessage, 21);
        sViewsWithIds.put(R.id.gMedia, 22);
        sViewsWithIds.put(R.id.leftBarrier, 23);
        sViewsWithIds.put(R.id.rightBarrier, 24);
        sViewsWithIds.put(R.id.ivPdfPreview, 25);
        sViewsWithIds.put(R.id.ivWave, 26);
        sViewsWithIds.put(R.id.tvTimer, 27);
        sViewsWithIds.put(R.id.lSendToFuture, 28);
        sViewsWithIds.put(R.id.vDelimiter, 29);
        sViewsWithIds.put(R.id.flowSendToFuture, 30);
        sViewsWithIds.put(R.id.tvCustom, 31);
        sViewsWithIds.put(R.id.tvFiveMin, 32);
        sViewsWithIds.put(R.id.tvFifteenthMin, 33);
        sViewsWithIds.put(R.id.tvThirstyMin, 34);
        sViewsWithIds.put(R.id.tvOneHour, 35);
        sViewsWithIds.put(R.id.tvTwoHours, 36);
        sViewsWithIds.put(R.id.lNumberPickerLayout, 37);
        sViewsWithIds.put(R.id.tvResetSendToFuture, 38);
        sViewsWithIds.put(R.id.iv_easy_scroll, 39);
        sViewsWithIds.put(R.id.tv_number_unread_messages, 40);
    }
    // click listeners, each forwarding its id to onViewClick
    @Nullable
    public final ViewClickCallback clickCallback6;
    @Nullable
    public final ViewClickCallback clickCallback1;
    @Nullable
    public final ViewClickCallback clickCallback7;
    @Nullable
    public final ViewClickCallback clickCallback4;
    @Nullable
    public final ViewClickCallback clickCallback8;
    @Nullable
    public final ViewClickCallback clickCallback3;
    @Nullable
    public final ViewClickCallback clickCallback5;
    @Nullable
    public final ViewClickCallback clickCallback2;
    /**
     * Runs whenever the input text changes, through the text watcher installed in executeBindings.
     * It copies the current text into viewModel.messageText, which completes the view-to-model
     * half of the two-way binding.
     */
    public final InverseBindingListener editTextBindingListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Writes the edited text back to viewModel.messageText
            String viewModelMessageTextGet = TextViewBindingAdapter.getTextString(inputEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.messageText != null
            boolean viewModelMessageTextJavaLangObjectNull = false;
            // viewModel
            DialogueViewModel viewModel = DialogueBinding.this.viewModel;
            // viewModel.messageText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessageText = null;

            // Either link can be null, since no viewModel may be set yet or it may expose no
            // LiveData. In both cases the typed text is simply not stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMessageText = viewModel.getMessageText();

                viewModelMessageTextJavaLangObjectNull = (viewModelMessageText) != (null);
                if (viewModelMessageTextJavaLangObjectNull) {

                    // setValue is the main-thread LiveData setter. Because this binding observes
                    // the same LiveData in slot 0, the write marks flag 0x1 dirty and leads to a
                    // rebind that writes the text back into inputEditText.
                    viewModelMessageText.setValue(((java.lang.String) (viewModelMessageTextGet)));
                }
            }
        }
    };

    public DialogueBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The public entry point. mapBindings walks the inflated tree once and fills the 41 slots,
        // then the private constructor receives the resulting array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, null, sViewsWithIds));
    }
    private DialogueBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indices must match sViewsWithIds and the tag numbers in the layout. If a slot
        // were moved or cast to the wrong view type, the wrong view would reach the superclass
        // field, or the cast would fail.
        super(bindingComponent, root
            , (android.widget.EditText) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[22]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (com.dorvorio.onphone.ui.view.AmplitudeView) bindings[26]
            , (com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[36]
            , (android.view.View) bindings[29]
            );
        // Clears the tags of the tag-mapped views now that they have been located, so those tags
        // are not left on the views afterwards.
        this.inputEditText.setTag(null);
        this.imageNine.setTag(null);
        this.imageTwelve.setTag(null);
        this.imageEleven.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThirteen.setTag(null);
        this.labelText.setTag(null);
        this.imageEight.setTag(null);
        this.imageTen.setTag(null);
        this.bottomContainer.setTag(null);
        setRootTag(root);
        // Each callback carries a fixed number that comes back as sourceId in onClick2. The
        // numbers must stay in line with the switch there and with the setOnClickListener wiring
        // in executeBindings.
        clickCallback6 = new ViewClickCallback(this, 6);
        clickCallback1 = new ViewClickCallback(this, 1);
        clickCallback7 = new ViewClickCallback(this, 7);
        clickCallback4 = new ViewClickCallback(this, 4);
        clickCallback8 = new ViewClickCallback(this, 8);
        clickCallback3 = new ViewClickCallback(this, 3);
        clickCallback5 = new ViewClickCallback(this, 5);
        clickCallback2 = new ViewClickCallback(this, 2);
        // Runs after the callbacks exist, because the full rebind it schedules installs them as
        // click listeners.
        invalidateAll();
    }

    @Override
    public final void onClick2(int sourceId) {
        // Ids follow the wiring in executeBindings: 1 back, 2 stop recording, 3 label, 4 cancel, 5 reset,
        // 6 action, 7 play, 8 close. Every case does nothing while no viewModel is set.
        DialogueViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            // Three different views, imageEleven, imageThirteen and imageTwo, share this single
            // action.
            case 1:
            case 4:
            case 8:
                viewModel.cancelRecording();
                break;
            case 2:
                // imageEight is the stop button the fragment shows while recording: it ends the
                // recording and attaches the voice note.
                viewModel.onRecordingFinished();
                break;
            case 3:
                // Reached from labelText. It passes true on every call made from here.
                viewModel.openSendToFuture(true);
                break;
            case 5:
                // Reached from imageTwelve.
                viewModel.resetUiState();
                break;
            case 6:
                // Reached from imageTen.
                viewModel.send();
                break;
            case 7:
                // Starts the attached recording, or stops it while it plays.
                viewModel.playRecording();
                break;
            default:
                break;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only flag 2 (0x4). That alone passes both masks in executeBindings, so a
                // full invalidation reapplies the text and also reinstalls the watcher and every
                // click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still pending, including the all-ones value before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the generated id of the viewModel variable, the same id passed to
        // notifyPropertyChanged. Any other id is rejected with false and leaves the binding
        // unchanged.
        if (3 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.DialogueViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.DialogueViewModel ViewModel) {
        // The field is written before the dirty bit is set, so a rebind triggered by this call
        // already sees the new view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 1 (0x2) passes the 0x7 mask, so the text is re-read from the new view model. It
            // misses 0x4, so the listeners are not reinstalled. For example, setViewModel followed
            // by executeBindings gives dirtyFlags 0x2, and the text is refreshed while the
            // callbacks stay as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the messageText LiveData registered in executeBindings. Other slots
            // are never registered here, so they return false.
            case 0 :
                return onChangeViewModelMessageText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessageText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessageText, int fieldId) {
        // A fieldId of 0 means the whole value changed. Setting flag 0x1 and returning true tells
        // ViewDataBinding to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the same lock the setters use. A change that
            // arrives while bindings are running sets fresh bits and is handled on the next pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<String> viewModelMessageText = null;
        java.lang.String viewModelMessageTextGet = null;
        com.dorvorio.onphone.viewmodel.DialogueViewModel viewModel = this.viewModel;
        // Any of the three flags makes the view model read again. With no view model,
        // viewModelMessageText stays null, the registration below drops any old observer, and the
        // input is set to null text.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.messageText
                    viewModelMessageText = viewModel.getMessageText();
                }
                // Moves the observer in slot 0 onto the current LiveData, or detaches it when that
                // is null. This keeps onFieldChange in step with the view model that is set now.
                updateLiveDataRegistration(0, viewModelMessageText);

                if (viewModelMessageText != null) {
                    // read viewModel.messageText.getValue()
                    viewModelMessageTextGet = viewModelMessageText.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEditText, viewModelMessageTextGet);
        }
        // Only flag 0x4, set by invalidateAll, reaches here. Watcher and listeners are installed
        // once per full invalidation, not on every text change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextBindingListener);
            this.imageNine.setOnClickListener(this.clickCallback7);
            this.imageTwelve.setOnClickListener(this.clickCallback5);
            this.imageEleven.setOnClickListener(this.clickCallback1);
            this.imageTwo.setOnClickListener(this.clickCallback8);
            this.imageThirteen.setOnClickListener(this.clickCallback4);
            this.labelText.setOnClickListener(this.clickCallback3);
            this.imageEight.setOnClickListener(this.clickCallback2);
            this.imageTen.setOnClickListener(this.clickCallback6);
        }
    }
    /**
     * All bits are set at first, so hasPendingBindings reports true. The constructor's
     * invalidateAll then narrows this to 0x4. Bit meanings are listed below.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.messageText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
