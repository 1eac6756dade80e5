/*
 * Wraps the esim_data_plan_version_two layout, whose only required child is a ComposeView that
 * callers fill with Compose content. Both shorter inflate overloads end in the three-argument one,
 * which inflates detached, optionally adds the root to the parent and passes it to bind; bind
 * finds the ComposeView and casts the root to ConstraintLayout.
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

/** View binding of layout/esim_data_plan_version_two: a screen whose content is one ComposeView. */
public final class EsimDataPlanVersionTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private EsimDataPlanVersionTwoBinding(@NonNull ConstraintLayout rootView,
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
  public static EsimDataPlanVersionTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the layout's root element cannot be turned into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  /** Inflates over [parent]'s layout parameters without attaching to it. */
  @NonNull
  public static EsimDataPlanVersionTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static EsimDataPlanVersionTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.esim_data_plan_version_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsimDataPlanVersionTwoBinding bind(@NonNull View rootView) {
    int id = R.id.composeView;
    ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
    // A null lookup means the inflated layout has no view with this id; the exception names it by
    // its full resource name so the mismatch is easy to trace.
    if (composeView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if bind is given a view tree whose root is not a
    // ConstraintLayout.
    return new EsimDataPlanVersionTwoBinding((ConstraintLayout) rootView, composeView);
  }
}
