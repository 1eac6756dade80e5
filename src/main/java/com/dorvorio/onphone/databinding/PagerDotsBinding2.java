/*
 * Binds a layout holding a ViewPager2, a worm-style dots indicator and two text views. The
 * one-argument inflate delegates to the three-argument form with no parent. That form inflates
 * R.layout.pager_dots2 unattached, adds it to parent when asked, then calls bind. bind finds each
 * child in a fixed order and throws on the first missing one, so every entry point fails the same
 * way.
 */
package com.dorvorio.onphone.databinding;

import com.dorvorio.onphone.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class PagerDotsBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WormDotsIndicator dotsIndicator;

  @NonNull
  public final TextView linkText;

  public PagerDotsBinding2(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager,
      @NonNull TextView titleText, @NonNull WormDotsIndicator dotsIndicator,
      @NonNull TextView linkText) {
    this.rootView = rootView;
    this.pager = pager;
    this.titleText = titleText;
    this.dotsIndicator = dotsIndicator;
    this.linkText = linkText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerDotsBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerDotsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, and attachment happens through addView afterwards. When
    // attachToParent is true the view is already attached before bind runs, and parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.pager_dots2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerDotsBinding2 bind(@NonNull View rootView) {
    int id;
    // As in the other bindings, id holds the id being searched for, so after a break it names the
    // missing child. pager is checked first and linkText last.
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      WormDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.linkText;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      return new PagerDotsBinding2((ConstraintLayout) rootView, pager, titleText, dotsIndicator, linkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
