/*
 * Inflates a dialog layout with a title, a message, an icon and a confirm button, and binds its
 * views by id. The static inflate builds the layout without a parent, resolves each required child
 * in a fixed order, and either returns a binding over the root ConstraintLayout or stops at the
 * first missing view. getRoot hands the same root back for a dialog to show.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;
import com.google.android.material.button.MaterialButton;

public final class ContactDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * The parameters come in a different order from the fields, message and title first. Inflate
   * passes them in this order, so a new caller has to follow it too.
   */
  public ContactDialogBinding(@NonNull TextView messageText, @NonNull TextView titleText,
      @NonNull ConstraintLayout rootView, @NonNull MaterialButton confirmButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @NonNull
  public static ContactDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout parameters from the XML are not resolved against
    // any container here, and the view is not attached anywhere.
    View rootView = inflater.inflate(R.layout.dialog_cant_voice, null, false);
    int id;
    // Each lookup writes its id into id before checking the result, so when a break leaves the
    // block, id still names the view that failed. The icon has to be present as well, even though
    // it is not passed to the constructor.
    missingId: {
      id = R.id.buttonCantVoiceOk;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tvCantVoiceDescription;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvCantVoiceTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ContactDialogBinding(messageText, titleText, (ConstraintLayout) rootView,
          confirmButton);
    }
    // Turns the failing id into its resource name. For example, a layout without the title view
    // leads to a message that ends with the full name of tvCantVoiceTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
