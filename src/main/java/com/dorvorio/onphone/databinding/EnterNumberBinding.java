/*
 * Declares the typed view fields and the view-model variable for the fragment_enter_number layout,
 * leaving the actual binding to a concrete subclass that implements setViewModel. inflate
 * delegates to DataBindingUtil, which picks and builds that subclass for the layout.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.viewmodel.EnterNumberViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class EnterNumberBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  @NonNull
  public final MaterialTextView titleText;


  @NonNull
  public final MaterialButton actionButton;


  @NonNull
  public final EditText phoneInput;


  @NonNull
  public final ImageView clearIcon;


  @NonNull
  public final ImageView backIcon;


  @NonNull
  public final Toolbar toolbar;

  @Bindable
  public EnterNumberViewModel mViewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public EnterNumberBinding(Object _bindingComponent, View _root, MaterialTextView titleText,
      MaterialButton actionButton, EditText phoneInput, ImageView clearIcon, ImageView backIcon,
      Toolbar toolbar) {
    // 2 is the number of observable local field slots the base class reserves for this binding.
    super(_bindingComponent, _root, 2);
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.phoneInput = phoneInput;
    this.clearIcon = clearIcon;
    this.backIcon = backIcon;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable EnterNumberViewModel viewModel);

    @androidx.annotation.NonNull
    public static EnterNumberBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The layout's ID is fixed here; the caller controls only the parent and whether the
        // inflated view is attached to it.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_enter_number, root, attachToRoot);
    }

    /**
     * Returns null until a view model has been stored in mViewModel.
     */
    @androidx.annotation.Nullable
    public EnterNumberViewModel getViewModel() {
        return mViewModel;
    }
}
