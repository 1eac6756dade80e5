/*
 * Connects the four tappable images of the video call layout to VideoCallsViewModel actions. The
 * constructor maps 18 view slots, passes 16 to the parent, clears the binding tags, and builds one
 * ViewClickCallback per action. The full-rebind pass that invalidateAll requests attaches these
 * callbacks. Every click ends in onClick2, which picks the action by callback id and reads
 * mViewModel at that moment, so a model set after the listeners were attached still receives the
 * clicks.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;
import com.dorvorio.onphone.generated.callback.ViewClickCallback.ClickHandler;
import com.dorvorio.onphone.viewmodel.VideoCallsViewModel;
import com.google.android.material.card.MaterialCardView;
import com.twilio.video.VideoView;

public final class VideoCallsBindingImpl extends VideoCallsBinding implements ClickHandler {

    /**
     * This is initialised at its declaration, which runs before the static block below fills it.
     * Slots 0 to 4 are absent because mapBindings fills them from the layout, slot 0 being the
     * root.
     */
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(R.id.lFullscreen, 5);
        VIEW_ID_MAP.put(R.id.vvFullscreen, 6);
        VIEW_ID_MAP.put(R.id.iv_fullscreen_stub, 7);
        VIEW_ID_MAP.put(R.id.lThumb, 8);
        VIEW_ID_MAP.put(R.id.vvThumb, 9);
        VIEW_ID_MAP.put(R.id.iv_thumb_stub, 10);
        VIEW_ID_MAP.put(R.id.gMicMuted, 11);
        VIEW_ID_MAP.put(R.id.tvParticipantMicMuted, 12);
        VIEW_ID_MAP.put(R.id.tvParticipantWaiting, 13);
        VIEW_ID_MAP.put(R.id.ivParticipantMicMuted, 14);
        VIEW_ID_MAP.put(R.id.ivRecordingInProgress, 15);
        VIEW_ID_MAP.put(R.id.tvTimer, 16);
        VIEW_ID_MAP.put(R.id.ivMuteParticipantToggle, 17);
    }

    @Nullable
    public final ViewClickCallback mCallback3;
    @Nullable
    public final ViewClickCallback mCallback4;
    @Nullable
    public final ViewClickCallback mCallback1;
    @Nullable
    public final ViewClickCallback mCallback2;

    public VideoCallsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots, one past the highest index (17) in VIEW_ID_MAP.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, VIEW_ID_MAP));
    }
    private VideoCallsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatImageView) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[15]
            , (FrameLayout) bindings[5]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[16]
            , (VideoView) bindings[6]
            , (ImageView) bindings[7]
            , (MaterialCardView) bindings[8]
            , (VideoView) bindings[9]
            , (ImageView) bindings[10]
            , (Group) bindings[11]
            , (AppCompatCheckBox) bindings[17]
            );
        // views of the layout that are not bound, still checked for their types
        ImageView iconImage = (ImageView) bindings[14];
        // The four images in slots 1 to 4 are not in VIEW_ID_MAP, so their binding tags are
        // cleared once mapping is done.
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        this.firstImage.setTag(null);
        this.backImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Each callback carries the id onClick2 switches on: 1 disconnect, 2 toggleMicrophone, 3
        // toggleCamera, 4 toggleCameraEnabled.
        mCallback3 = new ViewClickCallback(this, 3);
        mCallback4 = new ViewClickCallback(this, 4);
        mCallback1 = new ViewClickCallback(this, 1);
        mCallback2 = new ViewClickCallback(this, 2);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit, discarding any pending 0x1 bit; the next
                // executeBindings attaches all four listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is viewModel. It sets bit 0x1, which executeBindings does not test, so a new view
        // model does not re-attach listeners.
        if (3 == variableId) {
            this.mViewModel = (VideoCallsViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are tracked, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together under the lock, so a flag set during the pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each image gets the callback whose id onClick2 maps to its action: secondImage 4,
        // thirdImage 3, firstImage 1, backImage 2.
        if ((dirtyFlags & 0x2L) != 0) {
            this.secondImage.setOnClickListener(mCallback4);
            this.thirdImage.setOnClickListener(mCallback3);
            this.firstImage.setOnClickListener(mCallback1);
            this.backImage.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onClick2(int sourceId) {
        // The model is read once so every check in the chosen branch uses the same model. With a
        // null model, every click does nothing.
        VideoCallsViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // An id that matches no case does nothing.
        switch(sourceId) {
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleCamera();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleCameraEnabled();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Id 1 (firstImage) asks the model's VideoCallServiceManager to disconnect,
                    // rather than calling a method on the model itself.
                    viewModel.getVideoCallServiceManager().disconnect();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleMicrophone();
                }
                break;
            }
        }
    }
    // 0x1: viewModel, 0x2: full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
