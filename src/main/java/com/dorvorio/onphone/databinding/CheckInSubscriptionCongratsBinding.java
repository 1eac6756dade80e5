/*
 * Binds the check_in_subscription_congrats layout to its ConstraintLayout root and its single
 * ComposeView child. The inflate methods inflate without attaching, add the root to the parent
 * when asked, and pass the root to bind. bind requires the composeView child and throws, naming
 * its id, when it is missing.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;

/**
 * View binding of check_in_subscription_congrats, the layout of the subscription check-in congrats dialog.
 */
public final class CheckInSubscriptionCongratsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private CheckInSubscriptionCongratsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckInSubscriptionCongratsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckInSubscriptionCongratsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the layout params for the root; the attach step is done separately
    // below.
    View root = inflater.inflate(R.layout.check_in_subscription_congrats, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckInSubscriptionCongratsBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block; the result of the lookup is checked
    // directly.
    int id = R.id.composeView;
    ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
    if (composeView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout; any other root type makes this cast throw
    // ClassCastException.
    return new CheckInSubscriptionCongratsBinding((ConstraintLayout) rootView, composeView);
  }
}
