/*
 * Declares the data-binding shape of a contacts screen: the list, search box, header icons, tabs,
 * empty-state labels, progress bar and footer views. It also declares two bindable view-model
 * slots. A concrete subclass supplies the setters that store a view model and trigger a rebind,
 * while this class keeps the view references and returns whatever view model was last stored.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.ContactsViewModel;
import com.dorvorio.onphone.viewmodel.SelectContactViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class ContactsFragmentBinding extends ViewDataBinding {
  /**
   * Fixed at zero by the static block below and not changed anywhere in this class.
   */
  public static final int DEFAULT_VALUE;

  /**
   * Bindable fields that the subclass setters fill in. Both stay null until a setter runs, so the
   * getters below can return null.
   */
  @Bindable
  public SelectContactViewModel mSelectContactViewModel;

  @Bindable
  public ContactsViewModel mContactsViewModel;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView iconAdd;

  @NonNull
  public final ImageView iconRemove;

  @NonNull
  public final ImageView iconSelect;

  @NonNull
  public final ImageView iconSettings;

  @NonNull
  public final TextView labelNoContacts;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvSelectNumber;

  @NonNull
  public final TextView subLabelNoContacts;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView take;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvSelected;

  @NonNull
  public final TextView txtTake;

  static {
    DEFAULT_VALUE = 0;
  }

  public ContactsFragmentBinding(Object _bindingComponent, View _root, TextView labelNoContacts,
      ConstraintLayout contentLayout, ConstraintLayout root, ProgressBar progressBar,
      LinearLayout header, LinearLayout logoLayout, EditText etSearch, ImageView iconAdd,
      ImageView iconRemove, ImageView iconSelect, ImageView iconSettings,
      RecyclerView contactList, RecyclerView rvSelectNumber, TabLayout tabLayout,
      TextView subLabelNoContacts, TextView take, TextView tvFileName, TextView tvSelected,
      TextView txtTake) {
    // The last argument is the number of observable fields that ViewDataBinding reserves tracking
    // slots for. Here that is four, which the subclass can register observers in.
    super(_bindingComponent, _root, 4);
    this.contactList = contactList;
    this.contentLayout = contentLayout;
    this.etSearch = etSearch;
    this.header = header;
    this.iconAdd = iconAdd;
    this.iconRemove = iconRemove;
    this.iconSelect = iconSelect;
    this.iconSettings = iconSettings;
    this.labelNoContacts = labelNoContacts;
    this.logoLayout = logoLayout;
    this.progressBar = progressBar;
    this.root = root;
    this.rvSelectNumber = rvSelectNumber;
    this.subLabelNoContacts = subLabelNoContacts;
    this.tabLayout = tabLayout;
    this.take = take;
    this.tvFileName = tvFileName;
    this.tvSelected = tvSelected;
    this.txtTake = txtTake;
    // footerLayout is the only view not passed in. It is looked up by id under _root at
    // construction time, so it reflects whatever view carries that id in the inflated layout.
    this.footerLayout = _root.findViewById(com.dorvorio.onphone.R.id.footerLayout);
  }

  /**
   * Implemented by the subclass, which stores the view model in the matching m-field and schedules
   * a rebind. Passing null clears the slot.
   */
  public abstract void setSelectContactViewModel(@Nullable SelectContactViewModel viewModel);

  public abstract void setContactsViewModel(@Nullable ContactsViewModel viewModel);

    @androidx.annotation.Nullable
    public SelectContactViewModel getSelectContactViewModel() {
        // Returns the stored field directly, with no rebind or check.
        return mSelectContactViewModel;
    }

    @androidx.annotation.Nullable
    public ContactsViewModel getContactsViewModel() {
        return mContactsViewModel;
    }
}
