/*
 * Binds a ConstraintLayout with three TextViews, found by the titleText, subtitleText and
 * tvRecommended ids, through bind alone.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TitleSubtitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tvRecommended;

  public TitleSubtitleBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView tvRecommended) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.tvRecommended = tvRecommended;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TitleSubtitleBinding bind(@NonNull View rootView) {
    // Nested checks do the work of a labeled block. Each level sets id before its lookup, so when
    // a lookup fails, id still names that view and the exception below reports it. For example, if
    // subtitleText is absent, id is R.id.subtitleText when control falls through.
    int id = R.id.titleText;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText != null) {
      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText != null) {
        id = R.id.tvRecommended;
        TextView tvRecommended = ViewBindings.findChildViewById(rootView, id);
        if (tvRecommended != null) {
          // The cast assumes the root passed to bind is a ConstraintLayout.
          return new TitleSubtitleBinding((ConstraintLayout) rootView, titleText, subtitleText, tvRecommended);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
