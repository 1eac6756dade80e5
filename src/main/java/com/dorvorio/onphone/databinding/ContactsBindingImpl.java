/*
 * Binds a contacts screen's RecyclerView to the list that its view model exposes through
 * getListItemsLiveData. setViewModel and the LiveData observer only set bits in pendingFlags.
 * executeBindings takes and clears those bits and, if any of the three is set, reads the LiveData
 * again, registers it under slot 0 and passes its current list to
 * RecyclerBindingAdapters.bindItems. The other views in the layout are only handed to the parent
 * class.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dorvorio.onphone.R;

public final class ContactsBindingImpl extends ContactsBinding {

    /**
     * Slots 3 to 17 are found by id; slot 1 (contentFrame) and slot 2 (recyclerView) come from
     * tags in the layout, and slot 0 is the root.
     */
    @Nullable
    public static final android.util.SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new android.util.SparseIntArray();
        viewIndexMap.put(R.id.selectedNumberButton, 3);
        viewIndexMap.put(R.id.contactsNumberButton, 4);
        viewIndexMap.put(R.id.toolbar, 5);
        viewIndexMap.put(R.id.view2, 6);
        viewIndexMap.put(R.id.tabs, 7);
        viewIndexMap.put(R.id.tiFromApp, 8);
        viewIndexMap.put(R.id.tiFromPhone, 9);
        viewIndexMap.put(R.id.container_no_contacts, 10);
        viewIndexMap.put(R.id.ivNoContacts, 11);
        viewIndexMap.put(R.id.tvNoContacts, 12);
        viewIndexMap.put(R.id.tvContactsSubtitle, 13);
        viewIndexMap.put(R.id.contacts_progress_bar, 14);
        viewIndexMap.put(R.id.ivAddContact, 15);
        viewIndexMap.put(R.id.container_permission_add, 16);
        viewIndexMap.put(R.id.access_to_contact, 17);
    }


    public ContactsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots, one more than the highest index (17) in viewIndexMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, viewIndexMap));
    }


    private ContactsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 4 hold included layouts, so a binding is built for each only when its view
        // was found, and null is passed otherwise.
        super(bindingComponent, root, (android.widget.TextView) bindings[17], bindings[4] != null ? IncludedToolbarBinding.bind((android.view.View) bindings[4]) : null, (android.widget.ProgressBar) bindings[14], (android.widget.LinearLayout) bindings[10], (android.widget.LinearLayout) bindings[16], (android.widget.ImageView) bindings[15], (androidx.recyclerview.widget.RecyclerView) bindings[2], bindings[3] != null ? FrameImageBinding.bind((android.view.View) bindings[3]) : null, (com.google.android.material.tabs.TabLayout) bindings[7], (androidx.appcompat.widget.Toolbar) bindings[5], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[12], (android.widget.FrameLayout) bindings[1], (android.view.View) bindings[6]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the layout tags used to find these views now that fields hold them.
        this.recyclerView.setTag(null);
        this.contentFrame.setTag(null);
        setRootTag(root);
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
            // 0x4 lies within the 0x7 mask, so the first pass reads and binds the list.
            pendingFlags = 4L;
        }
        requestRebind();
    }


    /**
     * Only id 3 is accepted; any other id returns false and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.dorvorio.onphone.viewmodel.ContactsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    /**
     * Flag 0x2 leads the next pass to read the list from the new view model and register its
     * LiveData.
     */
    @Override
    public final void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.ContactsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            pendingFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    /**
     * Slot 0 is the only registered field; any other slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelContacts((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Setting 0x1 makes the next pass hand the changed list to bindItems again.
     */
    private boolean onChangeViewModelContacts(androidx.lifecycle.LiveData ViewModelContacts, int fieldId) {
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
     * All three flags fall in 0x7, so any pending change runs both the read block and the write
     * block.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        androidx.lifecycle.LiveData viewModelContacts = null;
        java.util.List viewModelContactsGetValue = null;
        com.dorvorio.onphone.viewmodel.ContactsViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                // Without a view model the LiveData stays null, and bindItems is then called with
                // a null list.
                if (viewModel != null) {
                    // read viewModel.contacts
                    viewModelContacts = viewModel.getListItemsLiveData();
                }
                updateLiveDataRegistration(0, viewModelContacts);


                if (viewModelContacts != null) {
                    // read viewModel.contacts.getValue()
                    viewModelContactsGetValue = (java.util.List) viewModelContacts.getValue();
                }
        }
        // Uses the same test as the read block, so bindItems receives whatever was read, including
        // null.
        if ((dirtyFlags & 0x7L) != 0) {

            com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters.bindItems(this.recyclerView, viewModelContactsGetValue);
        }
    }
    // dirty flag
    public long pendingFlags = -1;
    /* flag mapping
        flag 0 (0x1L): viewModel.contacts
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
