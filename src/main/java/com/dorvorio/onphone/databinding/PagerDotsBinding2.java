package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * View binding pairing a ViewPager2 with a WormDotsIndicator, plus title and link text. The
 * constructor does no lookup, and the indicator is not attached to the pager here.
 */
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
}
