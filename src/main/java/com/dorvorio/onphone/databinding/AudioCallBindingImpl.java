/*
 * Connects the audio-call screen's views to an AudioCallViewModel through the Android data binding
 * library. The constructor pulls 53 view slots out of the inflated layout, passes them to
 * AudioCallBinding and creates seventeen numbered ViewClickCallback objects. The first
 * executeBindings pass after invalidateAll attaches those callbacks as click listeners. Each click
 * then comes back through onClick2 with its number, which sends a DTMF digit, toggles mute or
 * speaker, expands or collapses the dial pad in the model's UiState, or hangs up. mDirtyFlags,
 * guarded by synchronized(this), records what executeBindings must redo, while click handlers read
 * the viewModel field at click time.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;
import com.dorvorio.onphone.viewmodel.AudioCallViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class AudioCallBindingImpl extends AudioCallBinding implements ViewClickCallback.ClickHandler {

    /**
     * Maps view ids to fixed slots 18–52 of the 53-element binding array built in the constructor.
     * Slots 0–17 hold the views whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.callInfoLayout, 18);
        sViewsWithIds.put(R.id.tvCallDirectionTitle, 19);
        sViewsWithIds.put(R.id.tvCallNumber, 20);
        sViewsWithIds.put(R.id.ivCallArrowDirection, 21);
        sViewsWithIds.put(R.id.tvTimer, 22);
        sViewsWithIds.put(R.id.tvCallTitle, 23);
        sViewsWithIds.put(R.id.tvCallPhone, 24);
        sViewsWithIds.put(R.id.dialPadTitleGroup, 25);
        sViewsWithIds.put(R.id.tvTitle, 26);
        sViewsWithIds.put(R.id.tvSubtitle, 27);
        sViewsWithIds.put(R.id.lButtons, 28);
        sViewsWithIds.put(R.id.flow, 29);
        sViewsWithIds.put(R.id.gNumbers, 30);
        sViewsWithIds.put(R.id.tvDpNumber1, 31);
        sViewsWithIds.put(R.id.tvDpText1, 32);
        sViewsWithIds.put(R.id.tvDpNumber2, 33);
        sViewsWithIds.put(R.id.tvDpText2, 34);
        sViewsWithIds.put(R.id.tvDpNumber3, 35);
        sViewsWithIds.put(R.id.tvDpText3, 36);
        sViewsWithIds.put(R.id.tvDpNumber4, 37);
        sViewsWithIds.put(R.id.tvDpText4, 38);
        sViewsWithIds.put(R.id.tvDpNumber5, 39);
        sViewsWithIds.put(R.id.tvDpText5, 40);
        sViewsWithIds.put(R.id.tvDpNumber6, 41);
        sViewsWithIds.put(R.id.tvDpText6, 42);
        sViewsWithIds.put(R.id.tvDpNumber7, 43);
        sViewsWithIds.put(R.id.tvDpText7, 44);
        sViewsWithIds.put(R.id.tvDpNumber8, 45);
        sViewsWithIds.put(R.id.tvDpText8, 46);
        sViewsWithIds.put(R.id.tvDpNumber9, 47);
        sViewsWithIds.put(R.id.tvDpText9, 48);
        sViewsWithIds.put(R.id.tvDpNumber0, 49);
        sViewsWithIds.put(R.id.tvDpText0, 50);
        sViewsWithIds.put(R.id.controlsFlow, 51);
        sViewsWithIds.put(R.id.gButtons, 52);
    }
    /**
     * One ViewClickCallback per clickable view. The number in each field name is the sourceId it
     * passes back to onClick2, so a click on mCallback13's view lands in case 13. They are created
     * once in the constructor and reused on every rebind.
     */
    @Nullable
    public final ViewClickCallback mCallback1;
    @Nullable
    public final ViewClickCallback mCallback9;
    @Nullable
    public final ViewClickCallback mCallback16;
    @Nullable
    public final ViewClickCallback mCallback4;
    @Nullable
    public final ViewClickCallback mCallback12;
    @Nullable
    public final ViewClickCallback mCallback10;
    @Nullable
    public final ViewClickCallback mCallback5;
    @Nullable
    public final ViewClickCallback mCallback17;
    @Nullable
    public final ViewClickCallback mCallback13;
    @Nullable
    public final ViewClickCallback mCallback11;
    @Nullable
    public final ViewClickCallback mCallback7;
    @Nullable
    public final ViewClickCallback mCallback6;
    @Nullable
    public final ViewClickCallback mCallback14;
    @Nullable
    public final ViewClickCallback mCallback2;
    @Nullable
    public final ViewClickCallback mCallback8;
    @Nullable
    public final ViewClickCallback mCallback3;
    @Nullable
    public final ViewClickCallback mCallback15;

    /**
     * mapBindings walks root and fills a 53-element array, placing each view by its tag or by its
     * sViewsWithIds slot, then hands the array to the private constructor.
     */
    public AudioCallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 53, null, sViewsWithIds));
    }
    private AudioCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast fixes the view type expected in a slot. A slot holding a view of another type
        // fails here with ClassCastException.
        super(bindingComponent, root
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[14]
            , (ImageView) bindings[17]
            , (TextView) bindings[12]
            , (ImageView) bindings[13]
            , (ImageView) bindings[15]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[18]
            , (ConstraintLayout) bindings[0]
            , (Group) bindings[25]
            , (Group) bindings[52]
            , (TextView) bindings[21]
            , (ConstraintLayout) bindings[28]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[24]
            , (TextView) bindings[23]
            , (TextView) bindings[49]
            , (TextView) bindings[31]
            , (TextView) bindings[33]
            , (TextView) bindings[35]
            , (TextView) bindings[37]
            , (TextView) bindings[39]
            , (TextView) bindings[41]
            , (TextView) bindings[43]
            , (TextView) bindings[45]
            , (TextView) bindings[47]
            , (TextView) bindings[50]
            , (TextView) bindings[32]
            , (TextView) bindings[34]
            , (TextView) bindings[36]
            , (TextView) bindings[38]
            , (TextView) bindings[40]
            , (TextView) bindings[42]
            , (TextView) bindings[44]
            , (TextView) bindings[46]
            , (TextView) bindings[48]
            , (TextView) bindings[16]
            , (TextView) bindings[27]
            , (TextView) bindings[22]
            , (TextView) bindings[26]
            );
        // Clears the tags of the 18 views held in slots 0–17, now that each has been assigned to
        // its field.
        this.secondRowLayout.setTag(null);
        this.thirdRowLayout.setTag(null);
        this.fourthRowLayout.setTag(null);
        this.fifthRowLayout.setTag(null);
        this.sixthRowLayout.setTag(null);
        this.seventhRowLayout.setTag(null);
        this.eighthRowLayout.setTag(null);
        this.ninthRowLayout.setTag(null);
        this.tenthRowLayout.setTag(null);
        this.secondLabel.setTag(null);
        this.firstRowLayout.setTag(null);
        this.firstLabel.setTag(null);
        this.thirdIcon.setTag(null);
        this.firstIcon.setTag(null);
        this.fourthIcon.setTag(null);
        this.twentyFifthText.setTag(null);
        this.contentLayout.setTag(null);
        this.secondIcon.setTag(null);
        // Tags root with this binding, so the binding can be looked up again from the root view.
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickCallback(this, 1);
        // Each callback keeps this binding and its own id. All are created before invalidateAll,
        // so they exist by the time the scheduled bind attaches them.
        mCallback9 = new ViewClickCallback(this, 9);
        mCallback16 = new ViewClickCallback(this, 16);
        mCallback4 = new ViewClickCallback(this, 4);
        mCallback12 = new ViewClickCallback(this, 12);
        mCallback10 = new ViewClickCallback(this, 10);
        mCallback5 = new ViewClickCallback(this, 5);
        mCallback17 = new ViewClickCallback(this, 17);
        mCallback13 = new ViewClickCallback(this, 13);
        mCallback11 = new ViewClickCallback(this, 11);
        mCallback7 = new ViewClickCallback(this, 7);
        mCallback6 = new ViewClickCallback(this, 6);
        mCallback14 = new ViewClickCallback(this, 14);
        mCallback2 = new ViewClickCallback(this, 2);
        mCallback8 = new ViewClickCallback(this, 8);
        mCallback3 = new ViewClickCallback(this, 3);
        mCallback15 = new ViewClickCallback(this, 15);
        // Sets the full-refresh flag 0x2 and schedules the first bind, which is the pass that
        // attaches every click listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Assigns instead of OR-ing, because 0x2 is the only bit executeBindings acts on and any
        // pending 0x1 bit adds nothing to it.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a lone 0x1 from setViewModel, even though
            // executeBindings does no view work for that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 selects the view model, the same id setViewModel passes to notifyPropertyChanged. A
        // value of another class under id 2 throws ClassCastException. Any other id returns false
        // and changes nothing.
        if (2 == variableId) {
            setViewModel((AudioCallViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable AudioCallViewModel ViewModel) {
        // Click handlers read this field when a click arrives, so the new model serves the next
        // click with no rebind. The 0x1 bit only marks the binding as pending.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of variable id 2, then asks for a rebind, which clears the 0x1 bit
        // without touching the listeners.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding registers no observed fields, so it always reports that nothing changed.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copies and zeroes mDirtyFlags under the lock. A setter that runs while views are being
        // updated therefore raises a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidate (0x2) attaches listeners. The mapping follows from the cases
        // below. The nine row layouts from secondRowLayout to tenthRowLayout send '0', '1', … '8'.
        // secondLabel sends '9', twentyFifthText '*' and thirdIcon '#'. firstIcon toggles mute and
        // fourthIcon toggles speaker. firstRowLayout expands the dial pad, secondIcon collapses
        // it, and firstLabel hangs up.
        if ((dirtyFlags & 0x2L) != 0) {
            this.secondRowLayout.setOnClickListener(mCallback11);
            this.thirdRowLayout.setOnClickListener(mCallback1);
            this.fourthRowLayout.setOnClickListener(mCallback2);
            this.fifthRowLayout.setOnClickListener(mCallback3);
            this.sixthRowLayout.setOnClickListener(mCallback4);
            this.seventhRowLayout.setOnClickListener(mCallback5);
            this.eighthRowLayout.setOnClickListener(mCallback6);
            this.ninthRowLayout.setOnClickListener(mCallback7);
            this.tenthRowLayout.setOnClickListener(mCallback8);
            this.secondLabel.setOnClickListener(mCallback9);
            this.firstRowLayout.setOnClickListener(mCallback14);
            this.firstLabel.setOnClickListener(mCallback17);
            this.thirdIcon.setOnClickListener(mCallback12);
            this.firstIcon.setOnClickListener(mCallback13);
            this.fourthIcon.setOnClickListener(mCallback15);
            this.twentyFifthText.setOnClickListener(mCallback10);
            this.secondIcon.setOnClickListener(mCallback16);
        }
    }
    // callback impls
    @Override
    public final void onClick2(int sourceId) {
        // sourceId is the number each ViewClickCallback was built with, and an id outside 1–17
        // matches no case, so the click is dropped. Every case copies viewModel into a local
        // before checking it, so the null check and the call use the same object, and it does
        // nothing while no model is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Ids 1–9 send the digit of the same value. Id 10 sends '*', 11 sends '0' and
                    // 12 sends '#'.
                    viewModel.sendDtmf('1');
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendDtmf('2');
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendDtmf('3');
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendDtmf('4');
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendDtmf('5');
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendDtmf('6');
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendDtmf('7');
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendDtmf('8');
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendDtmf('9');
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendDtmf('*');
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendDtmf('0');
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.sendDtmf('#');
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.uiState
                    MutableStateFlow<AudioCallViewModel.UiState> viewModelUiState = viewModel.getUiState();
                    // viewModel.uiState.getValue()
                    AudioCallViewModel.UiState viewModelUiStateValue = viewModelUiState.getValue();
                    // !viewModel.uiState.getValue().isMicMuted
                    boolean viewModelUiStateGetValueIsMicMutedNew = !viewModelUiStateValue.isMicMuted();
                    // The state is read once, so the flag sent to the call manager and the one
                    // written back agree. With isMicMuted false, mute(true) is called and the copy
                    // stores true. The manager call comes first, so if it throws, uiState keeps
                    // the old value.
                    viewModel.getCallServiceManager().mute(viewModelUiStateGetValueIsMicMutedNew);
                    // copy rebuilds UiState, passing every field through except the mute flag.
                    // That flag is the sixth argument, after name, title, from, to and
                    // isOutgoingCall.
                    viewModelUiState.setValue(viewModelUiStateValue.copy(viewModelUiStateValue.getName(), viewModelUiStateValue.getTitle(), viewModelUiStateValue.getFrom(), viewModelUiStateValue.getTo(), viewModelUiStateValue.isOutgoingCall(), viewModelUiStateGetValueIsMicMutedNew, viewModelUiStateValue.isSpeakerEnabled(), viewModelUiStateValue.isDialpadExpanded(), viewModelUiStateValue.getCallState()));
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.uiState
                    MutableStateFlow<AudioCallViewModel.UiState> viewModelUiState = viewModel.getUiState();
                    // Writes true into isDialpadExpanded, the eighth copy argument, and carries
                    // the rest over. Each field is read through its own getValue() call, and no
                    // call-service method is involved.
                    viewModelUiState.setValue(viewModelUiState.getValue().copy(viewModelUiState.getValue().getName(), viewModelUiState.getValue().getTitle(), viewModelUiState.getValue().getFrom(), viewModelUiState.getValue().getTo(), viewModelUiState.getValue().isOutgoingCall(), viewModelUiState.getValue().isMicMuted(), viewModelUiState.getValue().isSpeakerEnabled(), true, viewModelUiState.getValue().getCallState()));
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.uiState
                    MutableStateFlow<AudioCallViewModel.UiState> viewModelUiState = viewModel.getUiState();
                    // viewModel.uiState.getValue()
                    AudioCallViewModel.UiState viewModelUiStateValue = viewModelUiState.getValue();
                    // !viewModel.uiState.getValue().isSpeakerEnabled
                    boolean viewModelUiStateGetValueIsSpeakerEnabledNew = !viewModelUiStateValue.isSpeakerEnabled();
                    // Same toggle pattern as mute. With isSpeakerEnabled true,
                    // setSpeakerphoneOn(false) runs first, then the copy stores false as its
                    // seventh argument.
                    viewModel.getCallServiceManager().setSpeakerphoneOn(viewModelUiStateGetValueIsSpeakerEnabledNew);
                    viewModelUiState.setValue(viewModelUiStateValue.copy(viewModelUiStateValue.getName(), viewModelUiStateValue.getTitle(), viewModelUiStateValue.getFrom(), viewModelUiStateValue.getTo(), viewModelUiStateValue.isOutgoingCall(), viewModelUiStateValue.isMicMuted(), viewModelUiStateGetValueIsSpeakerEnabledNew, viewModelUiStateValue.isDialpadExpanded(), viewModelUiStateValue.getCallState()));
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.uiState
                    MutableStateFlow<AudioCallViewModel.UiState> viewModelUiState = viewModel.getUiState();
                    // Mirror of case 14: writes false into isDialpadExpanded and leaves the other
                    // fields as read.
                    viewModelUiState.setValue(viewModelUiState.getValue().copy(viewModelUiState.getValue().getName(), viewModelUiState.getValue().getTitle(), viewModelUiState.getValue().getFrom(), viewModelUiState.getValue().getTo(), viewModelUiState.getValue().isOutgoingCall(), viewModelUiState.getValue().isMicMuted(), viewModelUiState.getValue().isSpeakerEnabled(), false, viewModelUiState.getValue().getCallState()));
                }
                break;
            }
            case 17: {
                // localize variables for thread safety
                // viewModel
                AudioCallViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Only asks the call manager to hang up. uiState is not changed here.
                    viewModel.getCallServiceManager().hangup();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
