/*
 * Binds a card-rooted user number request item that holds a label, a value text, an icon and an
 * inner ConstraintLayout. bind is the only entry point and needs a tree inflated elsewhere.
 */
package com.dorvorio.onphone.databinding;

import com.dorvorio.onphone.R;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class UserNumberRequestBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView labelText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MaterialTextView valueText;

  /**
   * Distinct from rootView: this is the ConstraintLayout inside the card, found by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public UserNumberRequestBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView labelText, @NonNull ImageView iconImage,
      @NonNull MaterialTextView valueText, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.iconImage = iconImage;
    this.valueText = valueText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }


  @NonNull
  public static UserNumberRequestBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the id that was not found, which the code after the block reports.
    missingId: {
      id = R.id.labelText;
      MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.valueText;
      MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      // findChildViewById searches only below the card, so this inner layout must be a descendant
      // carrying the rootLayout id, not the card itself.
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The card cast requires the layout's root to be a MaterialCardView; any other root type
      // fails with ClassCastException.
      return new UserNumberRequestBinding((MaterialCardView) rootView, labelText, iconImage, valueText, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
