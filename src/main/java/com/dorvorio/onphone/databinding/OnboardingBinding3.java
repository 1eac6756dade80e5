/*
 * Holds typed references to an onboarding screen under a LinearLayout root: an action button,
 * title, subtitle and skip texts, a ViewPager2 with a WormDotsIndicator, and four MaterialTextView
 * headings. There is no inflate or bind here, so instances exist only through the constructor,
 * called with views that have already been found.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class OnboardingBinding3 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final WormDotsIndicator dotsIndicator;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView skipView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final MaterialTextView heading1;

  @NonNull
  public final MaterialTextView heading2;

  @NonNull
  public final MaterialTextView heading3;

  @NonNull
  public final MaterialTextView heading4;

  /**
   * Only stores the eleven views in the given order; nothing here checks them, so the caller is
   * responsible for the views actually being non-null as annotated.
   */
  public OnboardingBinding3(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull TextView titleView, @NonNull WormDotsIndicator dotsIndicator,
      @NonNull TextView subtitleView, @NonNull TextView skipView, @NonNull ViewPager2 pager,
      @NonNull MaterialTextView heading1, @NonNull MaterialTextView heading2,
      @NonNull MaterialTextView heading3, @NonNull MaterialTextView heading4) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.dotsIndicator = dotsIndicator;
    this.subtitleView = subtitleView;
    this.skipView = skipView;
    this.pager = pager;
    this.heading1 = heading1;
    this.heading2 = heading2;
    this.heading3 = heading3;
    this.heading4 = heading4;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the LinearLayout root, the view to attach or set as content.
    return rootView;
  }

}
