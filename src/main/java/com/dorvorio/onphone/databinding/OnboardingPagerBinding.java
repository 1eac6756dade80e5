/*
 * Inflates the subscription pager layout and looks up twenty children in a fixed order. Seventeen
 * of them are stored in final fields along with the root. Three looked-up views, the bottom
 * container, the country row and the star image, are only checked for presence. The first missing
 * child stops the lookup and its resource name goes into a NullPointerException. Otherwise the
 * cast root and all kept views reach the constructor in one call.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvorio.onphone.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class OnboardingPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found by R.id.btnSubscribeFirstNumber.
   */
  @NonNull
  public final MaterialButton actionButton;

  /**
   * Found by R.id.close_button.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Found by R.id.country_name.
   */
  @NonNull
  public final MaterialTextView subtitleText;

  /**
   * Found by R.id.dots.
   */
  @NonNull
  public final WormDotsIndicator dotsIndicator;

  /**
   * Found by R.id.getNumberPaywallTitle.
   */
  @NonNull
  public final TextView captionText;

  /**
   * Found by R.id.ivFlag.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Found by R.id.month_plan.
   */
  @NonNull
  public final AppCompatRadioButton primaryRadio;

  /**
   * Found by R.id.phone_number.
   */
  @NonNull
  public final MaterialTextView firstText;

  /**
   * Found by R.id.privacyPolicyOnNewNumber.
   */
  @NonNull
  public final MaterialTextView secondText;

  /**
   * Found by R.id.radio_group.
   */
  @NonNull
  public final RadioGroup optionGroup;

  /**
   * Found by R.id.restore_purchase.
   */
  @NonNull
  public final MaterialTextView thirdText;

  /**
   * Found by R.id.selectNumberPaywallViewPager.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Found by R.id.termsOfUseOnNewNumber.
   */
  @NonNull
  public final MaterialTextView fourthText;

  /**
   * Found by R.id.three_months_plan.
   */
  @NonNull
  public final AppCompatRadioButton secondRadio;

  /**
   * Found by R.id.tvOurAverage.
   */
  @NonNull
  public final TextView firstLabel;

  /**
   * Found by R.id.tvOverPeopleRatedUs.
   */
  @NonNull
  public final TextView secondLabel;

  /**
   * Found by R.id.year_plan.
   */
  @NonNull
  public final AppCompatRadioButton thirdRadio;

  /**
   * Arguments are stored as given. Their order matches the return at the end of inflate and must
   * stay in step with it.
   */
  public OnboardingPagerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton actionButton, @NonNull TextView titleText,
      @NonNull MaterialTextView subtitleText, @NonNull WormDotsIndicator dotsIndicator,
      @NonNull TextView captionText, @NonNull ImageView imageView,
      @NonNull AppCompatRadioButton primaryRadio, @NonNull MaterialTextView firstText,
      @NonNull MaterialTextView secondText, @NonNull RadioGroup optionGroup,
      @NonNull MaterialTextView thirdText, @NonNull ViewPager2 viewPager,
      @NonNull MaterialTextView fourthText, @NonNull AppCompatRadioButton secondRadio,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull AppCompatRadioButton thirdRadio) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dotsIndicator = dotsIndicator;
    this.captionText = captionText;
    this.imageView = imageView;
    this.primaryRadio = primaryRadio;
    this.firstText = firstText;
    this.secondText = secondText;
    this.optionGroup = optionGroup;
    this.thirdText = thirdText;
    this.viewPager = viewPager;
    this.fourthText = fourthText;
    this.secondRadio = secondRadio;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdRadio = thirdRadio;
  }

  @NonNull
  public static OnboardingPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent supplies layout parameters only; attachToRoot is false, so the caller adds the
    // root to a container itself.
    View root = inflater.inflate(R.layout.fragment_subscription_pager, parent, false);
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnSubscribeFirstNumber;
      MaterialButton actionButton = ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.containerBottom;
      // Checked for presence only; this view is not passed to the constructor.
      LinearLayout buttonLayout = ViewBindings.findChildViewById(root, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      // Checked for presence only; this view is not passed to the constructor.
      LinearLayout collection = ViewBindings.findChildViewById(root, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.country_name;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.dots;
      WormDotsIndicator dotsIndicator = ViewBindings.findChildViewById(root, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.getNumberPaywallTitle;
      TextView captionText = ViewBindings.findChildViewById(root, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivStarsPaywall;
      // Checked for presence only; this view is not passed to the constructor.
      ImageView firstIcon = ViewBindings.findChildViewById(root, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.month_plan;
      AppCompatRadioButton primaryRadio = ViewBindings.findChildViewById(root, id);
      if (primaryRadio == null) {
        break missingId;
      }

      id = R.id.phone_number;
      MaterialTextView firstText = ViewBindings.findChildViewById(root, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.privacyPolicyOnNewNumber;
      MaterialTextView secondText = ViewBindings.findChildViewById(root, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup optionGroup = ViewBindings.findChildViewById(root, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.restore_purchase;
      MaterialTextView thirdText = ViewBindings.findChildViewById(root, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.selectNumberPaywallViewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.termsOfUseOnNewNumber;
      MaterialTextView fourthText = ViewBindings.findChildViewById(root, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.three_months_plan;
      AppCompatRadioButton secondRadio = ViewBindings.findChildViewById(root, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = R.id.tvOurAverage;
      TextView firstLabel = ViewBindings.findChildViewById(root, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.tvOverPeopleRatedUs;
      TextView secondLabel = ViewBindings.findChildViewById(root, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.year_plan;
      AppCompatRadioButton thirdRadio = ViewBindings.findChildViewById(root, id);
      if (thirdRadio == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new OnboardingPagerBinding((ConstraintLayout) root, actionButton, titleText,
          subtitleText, dotsIndicator, captionText, imageView, primaryRadio, firstText,
          secondText, optionGroup, thirdText, viewPager, fourthText, secondRadio, firstLabel,
          secondLabel, thirdRadio);
    }
    // id holds the last lookup tried, which is the missing view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
