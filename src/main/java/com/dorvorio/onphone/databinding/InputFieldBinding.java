/*
 * Abstract data binding that holds the edit text, icon and two text views shared by input-field
 * screens, and requires each subclass to supply updateUi.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("deprecation")
public abstract class InputFieldBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAG = 0;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public InputFieldBinding(Object _bindingComponent, View _root, EditText inputField,
      ImageView iconImage, TextView titleText, TextView subtitleText) {
    // Zero observable fields, so subclasses receive no field-change callbacks.
    super(_bindingComponent, _root, 0);
    this.inputField = inputField;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Each concrete layout binding supplies its own body for this method.
   */
  public abstract void updateUi();

}
