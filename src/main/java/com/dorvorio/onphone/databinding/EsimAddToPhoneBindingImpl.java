/*
 * Wires the eSIM add-to-phone layout to its view model through a single click handler. The
 * constructor maps nine view slots, hands seven to the parent, and creates mCallback1. The first
 * binding pass after invalidateAll attaches that callback to addButton, and a click then routes
 * through onClick2 to the current view model's onFinish. Setting the view model only marks bit
 * 0x1, which executeBindings does not test, so the listener is attached once and reads mViewModel
 * at click time.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;
import com.dorvorio.onphone.generated.callback.ViewClickCallback.ClickHandler;
import com.dorvorio.onphone.viewmodel.esim.EsimAddToPhoneViewModel;
import com.google.android.material.button.MaterialButton;

public final class EsimAddToPhoneBindingImpl extends EsimAddToPhoneBinding implements ClickHandler {

    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;
    static {
        // Slot 1 (addButton) and slot 0 (the root) have no entry here. mapBindings fills them from
        // the layout itself, which is why their tags are cleared in the constructor.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.esimAddReadyTitle, 2);
        VIEW_ID_MAP.put(R.id.esimAddReadyBody1, 3);
        VIEW_ID_MAP.put(R.id.esimAddReadyBody2, 4);
        VIEW_ID_MAP.put(R.id.esimAddReadyDescription, 5);
        VIEW_ID_MAP.put(R.id.esimFailed, 6);
        VIEW_ID_MAP.put(R.id.esimAddReadyVideoContainer, 7);
        VIEW_ID_MAP.put(R.id.esimAddReadyVideoView, 8);
    }

    @Nullable
    public final ViewClickCallback mCallback1;

    public EsimAddToPhoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_ID_MAP));
    }
    private EsimAddToPhoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (MaterialButton) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (VideoView) bindings[8]
            , (CardView) bindings[6]
            );
        // view of the layout that is not bound, still checked for its type
        CardView secondCard = (CardView) bindings[7];
        this.addButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Callback id 1 is passed back to onClick2. It is created before invalidateAll, so the
        // full-rebind pass has a listener to attach.
        mCallback1 = new ViewClickCallback(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 2 is the view model, the same id used in notifyPropertyChanged; other ids
        // return false.
        if (2 == variableId) {
            setViewModel((EsimAddToPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable EsimAddToPhoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records the model change and keeps hasPendingBindings true until the next
            // executeBindings clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches the listener, so a later model change does not attach it
        // again. The callback looks up mViewModel when clicked instead.
        if ((dirtyFlags & 0x2L) != 0) {
            this.addButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick2(int callbackId) {
        // callbackId is not checked because mCallback1 is the only callback. With no model set,
        // the click does nothing.
        EsimAddToPhoneViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onFinish();
        }
    }
    // 0x1: viewModel, 0x2: full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
