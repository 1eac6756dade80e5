package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding without data binding. It only holds view references and returns the root.
 */
public final class EditTextLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView iconImage;

  /**
   * All four references are fixed once constructed. getRoot always returns rootView.
   */
  public EditTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull EditText inputField, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.inputField = inputField;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
