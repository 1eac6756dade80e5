/*
 * Binds a LanguageViewModel to a screen with a toolbar and a RecyclerView, feeding the view
 * model's greetings LiveData list to languageList through RecyclerBindingAdapters.bindItems.
 * Setting the view model or a greetings change sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits under the lock, re-reads the list, keeps the
 * LiveData observer registered and rebinds the RecyclerView.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters;
import com.dorvorio.onphone.viewmodel.LanguageViewModel;

import java.util.List;

public final class LanguageBindingImpl extends LanguageBinding {

    /**
     * Only the toolbar is found through this table, at slot 2; slots 0 and 1 are the root and
     * languageList, whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public LanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the bindings array length, covering slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private LanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[1]
            , (Toolbar) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.languageList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 lies within the 0x7 mask used by executeBindings, so the first pass reads
                // greetings even though no view model change has been recorded.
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
        // Variable id 3 is the one this binding announces through notifyPropertyChanged; any other
        // id returns false.
        if (3 == variableId) {
            setViewModel((LanguageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable LanguageViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Any of the three flags leads to the same full re-read, since this layout has a
            // single binding expression.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGreetings((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGreetings(LiveData ViewModelGreetings, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; other ids return false and cause no
        // rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData viewModelGreetings = null;
        LanguageViewModel viewModel = this.viewModel;
        List viewModelGreetingsGetValue = null;

        // One mask covers every flag, so a view model change, a greetings change and invalidateAll
        // all do the same work.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.greetings
                    viewModelGreetings = viewModel.getGreetings();
                }
                // Runs even for a null LiveData so that an observer on a previous view model's
                // greetings is dropped.
                updateLiveDataRegistration(0, viewModelGreetings);

                if (viewModelGreetings != null) {
                        // read viewModel.greetings.getValue()
                        viewModelGreetingsGetValue = (List) viewModelGreetings.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model or an unset LiveData passes null to bindItems.
            RecyclerBindingAdapters.bindItems(this.languageList, viewModelGreetingsGetValue);
        }
    }
    /**
     * The all-ones start value is replaced with 0x4 by invalidateAll in the constructor.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.greetings
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
