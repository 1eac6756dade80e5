/*
 * Binds the video call screen's views into FragmentVideoCallBinding's fields and routes four icon
 * clicks to VideoCallsViewModel. Each ViewClickCallback is built with this binding and a source id
 * that matches a case in onClick2, the ClickHandler method this class implements, which maps the
 * id to a view model action. executeBindings attaches the callbacks to the icons only when the
 * 0b10 bit is set, and only invalidateAll sets that bit. No data is observed, so onFieldChange
 * always returns false.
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
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;
import com.dorvorio.onphone.viewmodel.VideoCallsViewModel;
import com.google.android.material.card.MaterialCardView;
import com.twilio.video.VideoView;

public final class VideoCallBinding extends FragmentVideoCallBinding
        implements ViewClickCallback.ClickHandler  {

    public long dirtyFlags = -1L;

    @Nullable
    public final ViewClickCallback cameraToggleListener;

    @Nullable
    public final ViewClickCallback micToggleListener;

    @Nullable
    public final ViewClickCallback flipListener;

    @Nullable
    public final ViewClickCallback endListener;

    /**
     * Slots 0 to 4 are not in idMap: slot 0 is the root ConstraintLayout, and slots 1 to 4 are
     * filled by binding tag.
     */
    @Nullable
    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();

        idMap.put(R.id.dataLayout, 5);
        idMap.put(R.id.endCallIcon, 6);
        idMap.put(R.id.flipCamera, 7);
        idMap.put(R.id.ivCallerAvatar, 8);
        idMap.put(R.id.muteIcon, 9);
        idMap.put(R.id.localVideoContainer, 10);
        idMap.put(R.id.groupStatus, 11);
        idMap.put(R.id.ivSpeaker, 12);
        idMap.put(R.id.ivEarphone, 13);
        idMap.put(R.id.imageLogo, 14);
        idMap.put(R.id.logo_height, 15);
        idMap.put(R.id.buttonLayout, 16);
        idMap.put(R.id.keypad_button, 17);
    }

    public VideoCallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots in all: 0 to 4 by tag and 5 to 17 from idMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, idMap));
    }

    private VideoCallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                             Object[] bindings) {
        // Slots go to the base class by position. Slot 17 goes in as an AppCompatCheckBox, slots 6
        // and 9 as VideoView, and slot 15 as a TextView, and a view of another type throws
        // ClassCastException.
        super(bindingComponent, root,
                (Group) bindings[11],
                (AppCompatImageView) bindings[4],

                (ImageView) bindings[3],
                (ImageView) bindings[1],
                (ImageView) bindings[7],
                (ImageView) bindings[2],
                (AppCompatCheckBox) bindings[17],
                (TextView) bindings[15],
                (ImageView) bindings[10],
                (FrameLayout) bindings[5],
                (MaterialCardView) bindings[8],
                (TextView) bindings[12],
                (TextView) bindings[13],
                (TextView) bindings[16],
                (VideoView) bindings[6],
                (VideoView) bindings[9]);

        this.closeIcon.setTag(null);
        this.cameraIcon.setTag(null);
        this.micIcon.setTag(null);
        this.flipIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);

        this.setRootTag(root);
        // listeners
        cameraToggleListener = new ViewClickCallback(this, 3);
        micToggleListener = new ViewClickCallback(this, 4);
        flipListener = new ViewClickCallback(this, 1);
        endListener = new ViewClickCallback(this, 2);
        // This call must stay after the listener assignments, because the pass it schedules hands
        // those listeners to setOnClickListener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0b10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        // This binding uses variable id 3 for the view model, unlike the id 2 used by the other
        // data bindings above. Any other id returns false.
        if (3 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.VideoCallsViewModel) variable);
        }

        else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.VideoCallsViewModel variable) {

        this.mViewModel = variable;

        synchronized (this) {
            // Sets 0b01 only, which executeBindings ignores. Listeners read this.mViewModel at
            // click time, so a new view model needs no reattachment.
            dirtyFlags |= 0b1L;
        }
        // Notifies property listeners of the change for id 3 before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void onClick2(int sourceId) {
        // A case whose view model is null returns without acting, and an unknown source id falls
        // through and does nothing.
        switch (sourceId) {
            case 1 -> {
                VideoCallsViewModel vm = this.mViewModel;
                if (vm != null) {
                    // Source 1 is wired to closeIcon and ends the call through the view model's
                    // service manager.
                    vm.getVideoCallServiceManager().disconnect();
                }
                return;
            }
            case 2 -> {
                VideoCallsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.toggleMicrophone();
                }
                return;
            }
            case 3 -> {
                VideoCallsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.toggleCameraEnabled();
                }
                return;
            }
            case 4 -> {
                VideoCallsViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.toggleCamera();
                }
                return;
            }
        }
    }

    @Override
    public void executeBindings() {

        long dirty;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a bit set during the pass
            // schedules a later pass instead of being lost.
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }

        // Only the 0b10 bit from invalidateAll attaches the listeners. A later invalidate sets the
        // same listener objects again, which replaces nothing in effect.
        if ((dirty & 0b10L) != 0) {

            // The pairing is fixed by the id each listener was built with, not by its field name.
            // closeIcon gets id 1 (disconnect), cameraIcon id 3 (toggleCameraEnabled), micIcon id
            // 2 (toggleMicrophone) and flipIcon id 4 (toggleCamera).
            closeIcon.setOnClickListener(flipListener);

            cameraIcon.setOnClickListener(cameraToggleListener);

            micIcon.setOnClickListener(endListener);

            flipIcon.setOnClickListener(micToggleListener);
           }
    }

}
