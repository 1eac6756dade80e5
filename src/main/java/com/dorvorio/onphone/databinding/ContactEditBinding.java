/*
 * Declares the data-binding holder for the contact edit fragment layout. It keeps ten views as
 * final fields and the ContactEditViewModel in mViewModel, while setViewModel is left abstract.
 * inflate delegates to DataBindingUtil, which inflates the layout and returns the concrete binding
 * registered for it.
 */
package com.dorvorio.onphone.databinding;

import com.dorvorio.onphone.R;
import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.ContactEditViewModel;

public abstract class ContactEditBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView deleteText;

  @Bindable
  public ContactEditViewModel mViewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public ContactEditBinding(Object _bindingComponent, View _root,
      EditText searchInput, EditText phoneInput, ImageView clearButton, ImageView avatarImage,
      RecyclerView contactList, TextView titleText, TextView subtitleText, TextView saveText,
      TextView cancelText, TextView deleteText) {
    // The 5 tells ViewDataBinding how many observed local fields, such as LiveData or observable
    // values, this binding may track.
    super(_bindingComponent, _root, 5);
    this.searchInput = searchInput;
    this.phoneInput = phoneInput;
    this.clearButton = clearButton;
    this.avatarImage = avatarImage;
    this.contactList = contactList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.saveText = saveText;
    this.cancelText = cancelText;
    this.deleteText = deleteText;
  }

  public abstract void setViewModel(@Nullable ContactEditViewModel viewModel);

  @Nullable
  public ContactEditViewModel getViewModel() {
    // Returns null until a model has been assigned to mViewModel.
    return mViewModel;
  }

  @NonNull
  public static ContactEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the view is added to root. With false, root only supplies layout
    // params and may be null.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_contact_edit, root, attachToRoot);
  }
}
