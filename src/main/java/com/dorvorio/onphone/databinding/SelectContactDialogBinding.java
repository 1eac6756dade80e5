/*
 * setViewModel marks the binding dirty and asks for a rebind. executeBindings then copies the view
 * model's current contact name, photo URI and number list into their views and registers each
 * LiveData in its own observer slot. A later change in one LiveData reaches onFieldChange, which
 * sets only that slot's bit, so the next pass refreshes only that view. The dirty flags are read
 * and written only under the binding's lock.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.viewmodel.SelectContactViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * Data binding of select_contact_dialog (SelectContactDialog): the contacts list in rootLayout and
 * the chosen contact in contentLayout, whose name, photo and numbers come from the bound
 * SelectContactViewModel. Bits 0x1 to 0x4 mark LiveData changes, 0x8 a replaced view model, 0x10
 * the first pass.
 */
public class SelectContactDialogBinding extends ViewDataBinding {

  /**
   * Maps each child view id to its slot in the array that mapBindings fills; slots 1 to 19 here
   * match the casts in the private constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rootLayout, 1);
    sViewsWithIds.put(R.id.ivSearch, 2);
    sViewsWithIds.put(R.id.tvContacts, 3);
    sViewsWithIds.put(R.id.etSearchContacts, 4);
    sViewsWithIds.put(R.id.ivSearchBack, 5);
    sViewsWithIds.put(R.id.btnClose, 6);
    sViewsWithIds.put(R.id.tabLayout, 7);
    sViewsWithIds.put(R.id.contactsProgressBar, 8);
    sViewsWithIds.put(R.id.tvHint, 9);
    sViewsWithIds.put(R.id.btnContacts, 10);
    sViewsWithIds.put(R.id.btnNavigate, 11);
    sViewsWithIds.put(R.id.tvEmpty, 12);
    sViewsWithIds.put(R.id.rvContacts, 13);
    sViewsWithIds.put(R.id.contentLayout, 14);
    sViewsWithIds.put(R.id.ivBack, 15);
    sViewsWithIds.put(R.id.ivContactPhoto, 16);
    sViewsWithIds.put(R.id.tvContactName, 17);
    sViewsWithIds.put(R.id.rvNumbers, 18);
    sViewsWithIds.put(R.id.footerLayout, 19);
  }

  @NonNull public final LinearLayout rootLayout;
  @NonNull public final ImageView ivSearch;
  @NonNull public final TextView tvContacts;
  @NonNull public final EditText etSearchContacts;
  @NonNull public final ImageView ivSearchBack;
  @NonNull public final TextView btnClose;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final ProgressBar contactsProgressBar;
  @NonNull public final TextView tvHint;
  @NonNull public final TextView btnContacts;
  @NonNull public final TextView btnNavigate;
  @NonNull public final TextView tvEmpty;
  @NonNull public final RecyclerView rvContacts;
  @NonNull public final LinearLayout contentLayout;
  @NonNull public final ImageView ivBack;
  @NonNull public final ImageView ivContactPhoto;
  @NonNull public final TextView tvContactName;
  @NonNull public final RecyclerView rvNumbers;
  @NonNull public final LinearLayout footerLayout;

  @Nullable
  protected SelectContactViewModel mViewModel;

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with the first-pass
   * bit alone before any binding runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public SelectContactDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns a 20-entry array, one entry per slot from 0 to 19, which the private
    // constructor unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
  }

  private SelectContactDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 reserves one observer slot each for the name, photo and numbers LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 3);
    this.rootLayout = (LinearLayout) bindings[1];
    this.ivSearch = (ImageView) bindings[2];
    this.tvContacts = (TextView) bindings[3];
    this.etSearchContacts = (EditText) bindings[4];
    this.ivSearchBack = (ImageView) bindings[5];
    this.btnClose = (TextView) bindings[6];
    this.tabLayout = (TabLayout) bindings[7];
    this.contactsProgressBar = (ProgressBar) bindings[8];
    this.tvHint = (TextView) bindings[9];
    this.btnContacts = (TextView) bindings[10];
    this.btnNavigate = (TextView) bindings[11];
    this.tvEmpty = (TextView) bindings[12];
    this.rvContacts = (RecyclerView) bindings[13];
    this.contentLayout = (LinearLayout) bindings[14];
    this.ivBack = (ImageView) bindings[15];
    this.ivContactPhoto = (ImageView) bindings[16];
    this.tvContactName = (TextView) bindings[17];
    this.rvNumbers = (RecyclerView) bindings[18];
    this.footerLayout = (LinearLayout) bindings[19];
    // Tags the root with this binding so the binding can later be found from the view.
    setRootTag(root);
    // Schedules the first pass, which runs all three blocks of executeBindings, with a null view
    // model if none has been set by then.
    invalidateAll();
  }

  @NonNull
  public static SelectContactDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectContactDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return bind(inflater.inflate(R.layout.select_contact_dialog, root, attachToRoot));
  }

  @NonNull
  public static SelectContactDialogBinding bind(@NonNull View view) {
    return new SelectContactDialogBinding(null, view);
  }

  @Nullable
  public SelectContactViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(@Nullable SelectContactViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the flags rather than adding to them; the 0x10 bit alone is enough, since every
      // block in executeBindings tests it.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts no variable by id, so the view model can be set only through setViewModel.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot n owns dirty bit 1 << n: 0 the name, 1 the photo, 2 the numbers.
    if (localFieldId < 0 || localFieldId > 2 || fieldId != 0) {
      // Any other slot, or a change reported with a field id other than 0, is ignored and no
      // rebind follows.
      return false;
    }
    synchronized (this) {
      // Example: a new photo arrives in slot 1, so bit 0x2 is set and only the photo block passes
      // its mask on the next pass.
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Takes and clears the flags in one locked step, so a change that arrives during this pass
    // sets a fresh bit and is handled by the next pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SelectContactViewModel viewModel = mViewModel;
    // 0x19 covers the first pass, a new view model or a name change; after setViewModel the flags
    // hold 0x8, which matches all three masks, so every view is refreshed.
    if ((dirtyFlags & 0x19L) != 0) {
      androidx.lifecycle.LiveData<String> name = viewModel != null ? viewModel.getContactNameView() : null;
      // Moves slot 0 to the current name LiveData and drops whatever it observed before, so only
      // the model now bound reports name changes; a null value leaves the slot empty.
      updateLiveDataRegistration(0, name);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContactName,
          name != null ? name.getValue() : null);
    }
    // 0x1a covers the first pass, a new view model or a photo change (0x2).
    if ((dirtyFlags & 0x1aL) != 0) {
      androidx.lifecycle.LiveData<android.net.Uri> photo = viewModel != null ? viewModel.getPhotoUriView() : null;
      updateLiveDataRegistration(1, photo);
      com.dorvorio.onphone.utils.bindingadapter.ImageBindingAdapters.bindImageUri(this.ivContactPhoto,
          photo != null ? photo.getValue() : null);
    }
    // 0x1c covers the first pass, a new view model or a numbers change (0x4); the value is passed
    // on as a raw List.
    if ((dirtyFlags & 0x1cL) != 0) {
      androidx.lifecycle.LiveData numbers = viewModel != null ? viewModel.getPhoneNumbersView() : null;
      updateLiveDataRegistration(2, numbers);
      com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters.bindItems(this.rvNumbers,
          numbers != null ? (java.util.List) numbers.getValue() : null);
    }
  }
}
