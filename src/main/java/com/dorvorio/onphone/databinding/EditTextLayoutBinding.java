/*
 * Wraps an already inflated view that has a LinearLayout root. It finds the title, input and icon
 * children by id and keeps them as final fields, and bind throws if any child is absent.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EditTextLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView iconImage;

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

  @NonNull
  public static EditTextLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the labeled block it names the view
    // that was not found.
    int id = R.id.titleText;
    missingId: {
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      // Fails with ClassCastException if the view passed in is not itself a LinearLayout, even
      // when all three children exist.
      return new EditTextLayoutBinding((LinearLayout) rootView, titleText, inputField, iconImage);
    }
    // getResourceName turns the numeric id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
