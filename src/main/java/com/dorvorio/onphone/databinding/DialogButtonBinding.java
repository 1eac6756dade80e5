/*
 * Inflates the delete-number dialog layout with no parent and checks that five child views exist.
 * Four of them are kept in fields beside the root. A missing child ends the lookup with a
 * NullPointerException that names its resource id.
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

public final class DialogButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found by R.id.buttonDeleteNumberCancel.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Found by R.id.buttonDeleteNumberDelete.
   */
  @NonNull
  public final MaterialButton actionButton;

  /**
   * Found by R.id.tvDeleteNumberDescription.
   */
  @NonNull
  public final TextView firstText;

  /**
   * Found by R.id.tvDeleteNumberTitle.
   */
  @NonNull
  public final TextView secondText;

  public DialogButtonBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
      @NonNull MaterialButton actionButton, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public static DialogButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    View root = inflater.inflate(R.layout.dialog_delete_number, null, false);
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.buttonDeleteNumberCancel;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.buttonDeleteNumberDelete;
      MaterialButton actionButton = ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.ivAttention;
      // The attention image must exist, but it is not kept in a field.
      ImageView dialpad = ViewBindings.findChildViewById(root, id);
      if (dialpad == null) {
        break missingId;
      }

      id = R.id.tvDeleteNumberDescription;
      TextView firstText = ViewBindings.findChildViewById(root, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tvDeleteNumberTitle;
      TextView secondText = ViewBindings.findChildViewById(root, id);
      if (secondText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new DialogButtonBinding((ConstraintLayout) root, titleText, actionButton,
          firstText, secondText);
    }
    // id still holds the lookup that failed, because each step sets id before searching.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
