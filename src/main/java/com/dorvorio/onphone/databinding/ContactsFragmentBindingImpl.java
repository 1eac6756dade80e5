/*
 * Binds a contacts screen to two view models at once: ContactsViewModel supplies the list shown in
 * contactList, and SelectContactViewModel supplies a contact name for tvSelected, a photo Uri for
 * iconAdd and a list of phone numbers for rvSelectNumber. Each setter and each LiveData callback
 * only sets a bit in mDirtyFlags and requests a rebind. executeBindings then snapshots the bits,
 * re-reads and re-registers only the LiveData those bits select, and passes the values to the text
 * adapter and to the app's image and RecyclerView binding adapters. The two view models have
 * separate bits, so replacing one leaves the views of the other untouched.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public final class ContactsFragmentBindingImpl extends ContactsFragmentBinding {

  /**
   * Static table, shared by all instances, mapping the layout ids of views with a field but no
   * bound expression to bindings slots 5 to 22.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clContacts, 5);
    sViewsWithIds.put(R.id.ivSearch, 6);
    sViewsWithIds.put(R.id.tvContacts, 7);
    sViewsWithIds.put(R.id.etSearchContacts, 8);
    sViewsWithIds.put(R.id.ivSearchBack, 9);
    sViewsWithIds.put(R.id.tvCancel, 10);
    sViewsWithIds.put(R.id.tabs, 11);
    sViewsWithIds.put(R.id.tiFromApp, 12);
    sViewsWithIds.put(R.id.tiFromPhone, 13);
    sViewsWithIds.put(R.id.container_no_contacts, 14);
    sViewsWithIds.put(R.id.ivNoContacts, 15);
    sViewsWithIds.put(R.id.tvNoContacts, 16);
    sViewsWithIds.put(R.id.tvContactsSubtitle, 17);
    sViewsWithIds.put(R.id.contacts_progress_bar, 18);
    sViewsWithIds.put(R.id.container_permission_add, 19);
    sViewsWithIds.put(R.id.access_to_contact, 20);
    sViewsWithIds.put(R.id.clContactView, 21);
    sViewsWithIds.put(R.id.ivBack, 22);
  }

  public ContactsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 is the size of the bindings array: slot 0 is the root, slots 1 to 4 are the four views
    // with bound expressions, and slots 5 to 22 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
  }
  private ContactsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (TextView) bindings[20]
      , (ConstraintLayout) bindings[21]
      , (ConstraintLayout) bindings[5]
      , (ProgressBar) bindings[18]
      , (LinearLayout) bindings[14]
      , (LinearLayout) bindings[19]
      , (EditText) bindings[8]
      , (ImageView) bindings[2]
      , (ImageView) bindings[22]
      , (ImageView) bindings[6]
      , (ImageView) bindings[9]
      , (RecyclerView) bindings[4]
      , (RecyclerView) bindings[1]
      , (TabLayout) bindings[11]
      , (TextView) bindings[10]
      , (TextView) bindings[7]
      , (TextView) bindings[17]
      , (TextView) bindings[3]
      , (TextView) bindings[16]
      );
    // views without a field of their own; the casts only check their types
    ImageView unboundIcon = (ImageView) bindings[15];
    TabItem firstTab = (TabItem) bindings[12];
    TabItem secondTab = (TabItem) bindings[13];
    // Only the root and the four views fed by executeBindings have their tags reset; setRootTag
    // then stores this binding on the root.
    this.iconAdd.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.rvSelectNumber.setTag(null);
    this.contactList.setTag(null);
    this.tvSelected.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is the full-rebind bit and is part of every mask in executeBindings (0x5b, 0x51,
        // 0x52, 0x58, 0x64), so the first pass reads all four LiveData.
        mDirtyFlags = 0x40L;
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
    // Variable id 1 selects the select-contact view model and 3 the contacts view model; any other
    // id is ignored and reported as false.
    if (1 == variableId) {
      setSelectContactViewModel((com.dorvorio.onphone.viewmodel.SelectContactViewModel) variable);
    }
    else if (3 == variableId) {
      setContactsViewModel((com.dorvorio.onphone.viewmodel.ContactsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelectContactViewModel(@Nullable com.dorvorio.onphone.viewmodel.SelectContactViewModel SelectContactViewModel) {
    this.mSelectContactViewModel = SelectContactViewModel;
    synchronized(this) {
      // 0x10 is in masks 0x51, 0x52 and 0x58 but not in 0x64, so a new select-contact view model
      // refreshes the name, photo and number list and leaves contactList alone.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setContactsViewModel(@Nullable com.dorvorio.onphone.viewmodel.ContactsViewModel ContactsViewModel) {
    this.mContactsViewModel = ContactsViewModel;
    synchronized(this) {
      // 0x20 appears only in mask 0x64, so setting the contacts view model re-reads only the
      // contact list; 0x5b & 0x20 is 0.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 name, 1 photo, 2 contact
    // list, 3 phone numbers; each maps to the bit of the same number (0x1, 0x2, 0x4, 0x8).
    switch (localFieldId) {
      case 0 :
        return onChangeSelectContactViewModelContactNameView((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeSelectContactViewModelPhotoUriView((androidx.lifecycle.LiveData<android.net.Uri>) object, fieldId);
      case 2 :
        return onChangeContactsViewModelListItemsLiveData((androidx.lifecycle.LiveData) object, fieldId);
      case 3 :
        return onChangeSelectContactViewModelPhoneNumbersView((androidx.lifecycle.LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSelectContactViewModelContactNameView(androidx.lifecycle.LiveData<java.lang.String> SelectContactViewModelContactNameView, int fieldId) {
    // Only fieldId 0, a change of the LiveData value itself, counts; any other fieldId returns
    // false and schedules nothing.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSelectContactViewModelPhotoUriView(androidx.lifecycle.LiveData<android.net.Uri> SelectContactViewModelPhotoUriView, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * The LiveData is raw here, so its value type is only checked when executeBindings casts the
   * value to List.
   */
  private boolean onChangeContactsViewModelListItemsLiveData(androidx.lifecycle.LiveData ContactsViewModelListItemsLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSelectContactViewModelPhoneNumbersView(androidx.lifecycle.LiveData SelectContactViewModelPhoneNumbersView, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are read and zeroed in one locked step, so a change during this pass sets new bits and
    // causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.net.Uri selectContactViewModelPhotoUriViewGetValue = null;
    com.dorvorio.onphone.viewmodel.ContactsViewModel contactsViewModel = mContactsViewModel;
    java.util.List selectContactViewModelPhoneNumbersViewGetValue = null;
    androidx.lifecycle.LiveData selectContactViewModelPhoneNumbersView = null;
    androidx.lifecycle.LiveData<android.net.Uri> selectContactViewModelPhotoUriView = null;
    androidx.lifecycle.LiveData contactsViewModelListItemsLiveData = null;
    com.dorvorio.onphone.viewmodel.SelectContactViewModel selectContactViewModel = mSelectContactViewModel;
    androidx.lifecycle.LiveData<java.lang.String> selectContactViewModelContactNameView = null;
    java.util.List contactsViewModelListItemsLiveDataGetValue = null;
    java.lang.String selectContactViewModelContactNameViewGetValue = null;

    // 0x5b is the union of the three select-contact masks below (0x51, 0x52, 0x58), letting a pass
    // that only changed the contact list skip this whole block.
    if ((dirtyFlags & 0x5bL) != 0) {



        // With no select-contact view model, the LiveData stays null, the registration in slot 0
        // is dropped, and tvSelected receives null text.
        if ((dirtyFlags & 0x51L) != 0) {

                if (selectContactViewModel != null) {
                    // read selectContactViewModel.contactNameView
                    selectContactViewModelContactNameView = selectContactViewModel.getContactNameView();
                }
                updateLiveDataRegistration(0, selectContactViewModelContactNameView);


                if (selectContactViewModelContactNameView != null) {
                    // read selectContactViewModel.contactNameView.getValue()
                    selectContactViewModelContactNameViewGetValue = selectContactViewModelContactNameView.getValue();
                }
            }
            // Mask 0x52 covers the photo bit 0x2, the view model bit 0x10 and the full bit 0x40; a
            // name change alone (0x1) does not re-read the photo.
            if ((dirtyFlags & 0x52L) != 0) {

                if (selectContactViewModel != null) {
                    // read selectContactViewModel.photoUriView
                    selectContactViewModelPhotoUriView = selectContactViewModel.getPhotoUriView();
                }
                updateLiveDataRegistration(1, selectContactViewModelPhotoUriView);


                if (selectContactViewModelPhotoUriView != null) {
                    // read selectContactViewModel.photoUriView.getValue()
                    selectContactViewModelPhotoUriViewGetValue = selectContactViewModelPhotoUriView.getValue();
                }
            }
            // Mask 0x58 uses bit 0x8, which is slot 3, not slot 2; slot 2 belongs to the contacts
            // list.
            if ((dirtyFlags & 0x58L) != 0) {

                if (selectContactViewModel != null) {
                    // read selectContactViewModel.phoneNumbersView
                    selectContactViewModelPhoneNumbersView = selectContactViewModel.getPhoneNumbersView();
                }
                updateLiveDataRegistration(3, selectContactViewModelPhoneNumbersView);


                // The raw LiveData value is cast to List, so a value of any other type throws
                // ClassCastException here.
                if (selectContactViewModelPhoneNumbersView != null) {
                    // read selectContactViewModel.phoneNumbersView.getValue()
                    selectContactViewModelPhoneNumbersViewGetValue = (java.util.List) selectContactViewModelPhoneNumbersView.getValue();
                }
            }
    }
    // Stands outside the 0x5b block because contacts list bits (0x4, 0x20) are not in 0x5b; mask
    // 0x64 adds the full bit 0x40.
    if ((dirtyFlags & 0x64L) != 0) {



                if (contactsViewModel != null) {
                    // read contactsViewModel.listItemsLiveData
                    contactsViewModelListItemsLiveData = contactsViewModel.getListItemsLiveData();
                }
                updateLiveDataRegistration(2, contactsViewModelListItemsLiveData);


                if (contactsViewModelListItemsLiveData != null) {
                    // read contactsViewModel.listItemsLiveData.getValue()
                    contactsViewModelListItemsLiveDataGetValue = (java.util.List) contactsViewModelListItemsLiveData.getValue();
                }
    }
    // Receives null when the view model, its LiveData or the value is null; what is then shown
    // depends on ImageBindingAdapters.bindImageUri.
    if ((dirtyFlags & 0x52L) != 0) {

        com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters.bindImageUri(this.iconAdd, selectContactViewModelPhotoUriViewGetValue);
    }
    // The list may be null for the same reasons as the photo; RecyclerBindingAdapters.bindItems
    // gets it as it is.
    if ((dirtyFlags & 0x58L) != 0) {

        com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters.bindItems(this.rvSelectNumber, selectContactViewModelPhoneNumbersViewGetValue);
    }
    // Uses the same mask as the read step, so the list passed in was always read during this pass.
    if ((dirtyFlags & 0x64L) != 0) {

        com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters.bindItems(this.contactList, contactsViewModelListItemsLiveDataGetValue);
    }
    // Runs under mask 0x51, so tvSelected only changes when the name LiveData, the select-contact
    // view model or a full rebind marks it.
    if ((dirtyFlags & 0x51L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelected, selectContactViewModelContactNameViewGetValue);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): selectContactViewModel.contactNameView
        flag 1 (0x2L): selectContactViewModel.photoUriView
        flag 2 (0x4L): contactsViewModel.listItemsLiveData
        flag 3 (0x8L): selectContactViewModel.phoneNumbersView
        flag 4 (0x10L): selectContactViewModel
        flag 5 (0x20L): contactsViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
