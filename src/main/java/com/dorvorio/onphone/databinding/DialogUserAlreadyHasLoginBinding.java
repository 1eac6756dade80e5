/*
 * Inflates the dialog layout for a user who already has a login and binds its button and message
 * text. One static call either returns a ready binding or throws a NullPointerException naming the
 * first required view it could not find.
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

public final class DialogUserAlreadyHasLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView messageText;

  public DialogUserAlreadyHasLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.button = button;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserAlreadyHasLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no layout params from a container and is not
    // attached; the caller adds getRoot() to a window or container itself.
    View rootView = inflater.inflate(R.layout.dialog_user_already_has_login, null, false);
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The image view is required here too, so a layout without it fails with its id, although no
      // field keeps it.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new DialogUserAlreadyHasLoginBinding((ConstraintLayout) rootView, button, messageText);
    }
    // id still holds the last id tried, so the message names exactly the view whose lookup
    // returned null, in its package:id/name resource form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
