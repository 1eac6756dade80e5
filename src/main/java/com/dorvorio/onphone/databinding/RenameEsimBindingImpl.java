/*
 * Binds the eSIM rename screen to a RenameEsimViewModel in both directions. executeBindings
 * observes the model's nameLiveData and copies its value into nameInput. The
 * profileNameInputAttrChanged listener, attached as a text watcher, writes each edit back into
 * that LiveData. A click on the save button arrives in onClick2, which calls save(). mDirtyFlags,
 * guarded by synchronized(this), has three bits: 0x1 when the LiveData changes, 0x2 when the model
 * is replaced and 0x4 on a full invalidate.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;
import com.dorvorio.onphone.viewmodel.esim.RenameEsimViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class RenameEsimBindingImpl extends RenameEsimBinding implements ViewClickCallback.ClickHandler {

    /**
     * Puts the toolbar, divider and description view into slots 3–5 of the six-element binding
     * array. Slots 0–2 hold the root, nameInput and saveButton, whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.view_rename_esim_divider, 4);
        sViewsWithIds.put(R.id.tvRenameEsimDescription, 5);
    }
    @Nullable
    public final ViewClickCallback mCallback1;
    // writes the edited text back into viewModel.nameLiveData
    public final InverseBindingListener profileNameInputAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(nameInput)
            String profileNameInputText = TextViewBindingAdapter.getTextString(nameInput);
            // viewModel
            RenameEsimViewModel viewModel = RenameEsimBindingImpl.this.viewModel;
            if (viewModel != null) {
                // viewModel.nameLiveData
                MutableLiveData<String> viewModelNameLiveData = viewModel.getNameLiveData();
                if (viewModelNameLiveData != null) {
                    viewModelNameLiveData.setValue(profileNameInputText);
                }
            }
        }
    };

    public RenameEsimBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-element array from root before the private constructor casts
        // each slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private RenameEsimBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (MaterialButton) bindings[2]
            , (TextInputEditText) bindings[1]
            , (Toolbar) bindings[3]
            , (TextView) bindings[5]
            , (View) bindings[4]
            );
        this.saveButton.setTag(null);
        this.nameInput.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickCallback(this, 1);
        // Schedules the first pass with flag 0x4. That pass attaches both listeners and, because
        // 0x4 falls within the 0x7 mask, also loads the current name.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 alone, because that pass already runs everything the 0x1 and 0x2
                // bits would.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 selects the view model, the same id setViewModel passes to notifyPropertyChanged.
        // Other ids return false and change nothing.
        if (3 == variableId) {
            setViewModel((RenameEsimViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable RenameEsimViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next pass re-read nameLiveData from the new model and move the
            // observation to it. Listeners stay attached, since 0x4 is not set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the nameLiveData slot registered in executeBindings. Other local ids
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNameLiveData((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNameLiveData(MutableLiveData<String> ViewModelNameLiveData, int fieldId) {
        // fieldId 0 is what the LiveData observation reports on a new value. Returning true tells
        // the library the binding needs a rebind, and that pass then sees the 0x1 bit.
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
            // Copies and clears the flags under the lock, so bits raised during this pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RenameEsimViewModel viewModel = this.viewModel;
        String viewModelNameLiveDataGetValue = null;
        LiveData<String> viewModelNameLiveData = null;

        // Traced example: after setViewModel the flags are 0x2. 0x2 & 0x7 is non-zero, so the name
        // is re-read, while 0x2 & 0x4 is zero, so the listeners are left alone. A null model
        // registers null at slot 0, dropping any earlier observation, and the text is then set to
        // null.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.nameLiveData
                    viewModelNameLiveData = viewModel.getNameLiveData();
                }
                // Ties local field 0 to the LiveData just read, replacing whichever one was
                // observed before, so onFieldChange follows this instance only.
                updateLiveDataRegistration(0, viewModelNameLiveData);

                if (viewModelNameLiveData != null) {
                    // read viewModel.nameLiveData.getValue()
                    viewModelNameLiveDataGetValue = viewModelNameLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.saveButton.setOnClickListener(mCallback1);
            // Only the after-change inverse listener is passed. The three null callbacks mean no
            // other text-change hooks are installed.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, profileNameInputAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // TextViewBindingAdapter.setText returns early when the new text matches the view's
            // current contents. The value echoed back from a user edit therefore leaves the text
            // and cursor untouched.
            TextViewBindingAdapter.setText(this.nameInput, viewModelNameLiveDataGetValue);
        }
    }
    // callback impls
    @Override
    public final void onClick2(int sourceId) {
        // localize variables for thread safety
        // viewModel
        RenameEsimViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is not checked, because mCallback1 is the only callback. The model is read into
        // a local, so the null check and save() use the same object, and nothing happens while no
        // model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.save();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.nameLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
