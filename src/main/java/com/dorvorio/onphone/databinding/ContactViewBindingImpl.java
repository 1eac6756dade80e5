/*
 * Binds the contact screen to a view model: a photo, a number list and a name come from three
 * LiveData values, and four views route clicks back to the model. Bits 0x1, 0x2 and 0x4 mark
 * changes to photo, numbers and name, 0x8 marks a new view model, and 0x10 a full invalidation.
 * executeBindings takes and clears the bits under a lock, re-reads only the values whose masks
 * match, and updates the avatar, history list and name. Click listeners are attached once on full
 * invalidation and forward to onClick2.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.google.android.material.button.MaterialButton;

public final class ContactViewBindingImpl extends ContactViewBinding implements com.dorvorio.onphone.generated.callback.ViewClickCallback.ClickHandler {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 8 to 13 are looked up by id only. Slots 1 to 7 are views the constructor tags, and
        // slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, ivBack lands in slot 11, which is the eleventh view handed to the base
        // class constructor.
        sViewsWithIds.put(R.id.cardDropShadow, 8);
        sViewsWithIds.put(R.id.statusLayer, 9);
        sViewsWithIds.put(R.id.backcardDropShadow, 10);
        sViewsWithIds.put(R.id.ivBack, 11);
        sViewsWithIds.put(R.id.ivEdit, 12);
        sViewsWithIds.put(R.id.ivAvatarBlocked, 13);
    }


    // callback impls
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback clickListener4;
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback clickListener2;
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback clickListener3;
    @Nullable
    public final com.dorvorio.onphone.generated.callback.ViewClickCallback clickListener1;
    /**
     * Starts fully set, but the constructor's invalidateAll narrows it to 0x10. It is only touched
     * under the lock on this.
     */
    public long mDirtyFlags = -1L;


    public ContactViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root, seven tagged views and the six id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ContactViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ImageView) bindings[2],
                (ImageView) bindings[8],
                (ImageView) bindings[10],
                (MaterialButton) bindings[6],
                (MaterialButton) bindings[5],
                (TextView) bindings[1],
                (MaterialButton) bindings[9],
                (MaterialButton) bindings[4],
                (RecyclerView) bindings[7],
                (TextView) bindings[3],
                (ImageView) bindings[11],
                (ImageView) bindings[12],
                (ImageView) bindings[13]
        );
        // Clears the tags that mapBindings matched. setRootTag then stores this binding on the
        // root view.
        this.avatarImage.setTag(null);
        this.callButton.setTag(null);
        this.numberText.setTag(null);
        this.deleteButton.setTag(null);
        this.messageButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.historyList.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Each callback carries the id that onClick2 switches on. They are created before
        // invalidateAll so that the first pass has them to attach.
        clickListener4 = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 4);
        clickListener2 = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 2);
        clickListener3 = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 3);
        clickListener1 = new com.dorvorio.onphone.generated.callback.ViewClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings includes 0x10, so this makes the next pass read all
            // three values and attach the listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // A null variable passes the cast; an object of another type throws ClassCastException.
        if (3 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.ContactViewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.ContactViewViewModel ViewModelBinderInterface) {
        this.viewModel = ViewModelBinderInterface;
        synchronized (this) {
            // Bit 0x8 sits in the photo, numbers and name masks, so a new model moves all three
            // observers and re-reads every value. It leaves the click listeners alone, since those
            // read viewModel at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the registrations in executeBindings: 0 for photoUri, 1 for
        // numbers, 2 for contactName. Other ids request no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPhotoUri((LiveData<android.net.Uri>) object, fieldId);
            case 1:
                return onChangeViewModelNumbers((LiveData) object, fieldId);
            case 2:
                return onChangeViewModelContactName((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPhotoUri(LiveData<android.net.Uri> ViewModelPhotoUri, int fieldId) {
        // Field id 0 is a whole-value change; returning true makes the base class request a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNumbers(LiveData ViewModelNumbers, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelContactName(LiveData<java.lang.String> ViewModelContactName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock lets changes made during the pass set fresh bits
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.net.Uri viewModelPhotoUriGetValue = null;
        java.util.List viewModelNumbersGetValue = null;
        java.lang.String contactNameGetValue = null;
        androidx.lifecycle.LiveData viewModelNumbers = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelContactName = null;
        com.dorvorio.onphone.viewmodel.ContactViewViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<android.net.Uri> viewModelPhotoUri = null;

        // 0x1f is the union of every bit, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x19 is 0x10, 0x8 and the photo bit. For example, a new name sets only 0x4,
                // which fails this test and the 0x1a test, so only the 0x1c branch runs and the
                // avatar and list stay as they were.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.photoUri
                            viewModelPhotoUri = viewModel.getPhotoUri();
                        }
                        // Registers the current photo LiveData under local field 0 and releases
                        // any earlier one. A null model passes null and simply drops the
                        // observation.
                        updateLiveDataRegistration(0, viewModelPhotoUri);

                        if (viewModelPhotoUri != null) {
                            // read viewModel.photoUri.getValue()
                            viewModelPhotoUriGetValue = viewModelPhotoUri.getValue();
                        }
                }

                if ((dirtyFlags & 0x1aL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.numbers
                            viewModelNumbers = viewModel.getNumbers();
                        }
                        updateLiveDataRegistration(1, viewModelNumbers);

                        if (viewModelNumbers != null) {
                            // read viewModel.numbers.getValue()
                            viewModelNumbersGetValue = (java.util.List) viewModelNumbers.getValue();
                        }
                }

                if ((dirtyFlags & 0x1cL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.contactName
                            viewModelContactName = viewModel.getContactName();
                        }
                        updateLiveDataRegistration(2, viewModelContactName);

                        if (viewModelContactName != null) {
                            // read viewModel.contactName.getValue()
                            contactNameGetValue = viewModelContactName.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Receives null when the model, the LiveData or its value is null; the adapter decides
            // what a null URI shows.
            com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters.bindImageUri(this.avatarImage, viewModelPhotoUriGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Tapping numberText goes through callback 1 to onEditClick, and deleteButton goes
            // through callback 3 to onBlockClick.
            this.callButton.setOnClickListener(clickListener4);
            this.numberText.setOnClickListener(clickListener1);
            this.deleteButton.setOnClickListener(clickListener3);
            this.messageButton.setOnClickListener(clickListener2);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The list, or null, is handed to the adapter unchanged.
            com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters.bindItems(this.historyList, viewModelNumbersGetValue
            );
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // A null name passes through, and TextViewBindingAdapter.setText skips the update when
            // the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, contactNameGetValue);
        }
    }

    // Dispatches a click by the callback id given in the constructor
    @Override
    public final void onClick2(int sourceId) {
        switch (sourceId) {
            case 1: {
                // Reading viewModel at click time means taps before a model is set do nothing, and
                // taps after setViewModel reach the new model.
                com.dorvorio.onphone.viewmodel.ContactViewViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onEditClick();
                }
                break;
            }
            case 2: {
                com.dorvorio.onphone.viewmodel.ContactViewViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onMessageClick();
                }
                break;
            }
            case 3: {
                com.dorvorio.onphone.viewmodel.ContactViewViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onBlockClick();
                }
                break;
            }
            case 4: {
                com.dorvorio.onphone.viewmodel.ContactViewViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onCallClick();
                }
                break;
            }
        }
    }
}
