/*
 * Binds fragment_documents_pending to a holder with a title text view and an approve action kept
 * as a plain View. Both inflate overloads end in bind, which returns the binding only when both
 * views exist and otherwise throws naming the missing id.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;

public final class FragmentDocumentsPendingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View actionApprove;

  private FragmentDocumentsPendingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull View actionApprove) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionApprove = actionApprove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsPendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentsPendingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_documents_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentsPendingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run actionApprove first and titleText second, though the constructor takes them the
    // other way round; with both views missing, the message names actionApprove.
    missingId: {
      id = R.id.actionApprove;
      View actionApprove = ViewBindings.findChildViewById(rootView, id);
      if (actionApprove == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments are passed in constructor order, titleText before actionApprove; the root cast
      // fails with ClassCastException if the root is not a ConstraintLayout.
      return new FragmentDocumentsPendingBinding((ConstraintLayout) rootView, titleText, actionApprove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
