/*
 * Inflates auth_select_number_paywall and binds its 25 views by id through bind, which checks each
 * one in field order and fails on the first that is absent. inflate only creates the view tree and
 * leaves every lookup to bind, so a view inflated elsewhere is checked the same way. The views are
 * kept as final fields, set once in the constructor, so callers reach them without searching the
 * tree again.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * View binding of auth_select_number_paywall, the layout of the number paywall sheets.
 */
public final class AuthSelectNumberPaywallBinding implements ViewBinding {
  /**
   * The root view, the one inflate created and bind cast; it is not looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final ImageView flagImage;

  /**
   * Two separate pagers, viewPager and paywallPager, each bound to its own id.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ViewPager2 paywallPager;

  @NonNull
  public final WormDotsIndicator pagerIndicator;

  @NonNull
  public final TextView planNameText;

  /**
   * planRadioGroup and radioGroup are distinct groups bound to distinct ids.
   */
  @NonNull
  public final RadioGroup planRadioGroup;

  /**
   * These three bind the ids radioButton2009, radioButton2007 and radioButton2002; the radio2002,
   * radio2007 and radio2009 fields below bind the different ids radio_2002, radio_2007 and
   * radio_2009.
   */
  @NonNull
  public final AppCompatRadioButton radioButton2009;

  @NonNull
  public final AppCompatRadioButton radioButton2007;

  @NonNull
  public final AppCompatRadioButton radioButton2002;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton radio2002;

  @NonNull
  public final AppCompatRadioButton radio2007;

  @NonNull
  public final AppCompatRadioButton radio2009;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton optionButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton buyButton;

  @NonNull
  public final MaterialButton contactButton;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final MaterialButton dismissButton;

  /**
   * Private: instances come only from bind, after every view was found.
   */
  private AuthSelectNumberPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton backButton,
      @NonNull MaterialButton closeButton,
      @NonNull TextView phoneNumberText,
      @NonNull TextView numberText,
      @NonNull TextView countryText,
      @NonNull ImageView flagImage,
      @NonNull ViewPager2 viewPager,
      @NonNull ViewPager2 paywallPager,
      @NonNull WormDotsIndicator pagerIndicator,
      @NonNull TextView planNameText,
      @NonNull RadioGroup planRadioGroup,
      @NonNull AppCompatRadioButton radioButton2009,
      @NonNull AppCompatRadioButton radioButton2007,
      @NonNull AppCompatRadioButton radioButton2002,
      @NonNull RadioGroup radioGroup,
      @NonNull AppCompatRadioButton radio2002,
      @NonNull AppCompatRadioButton radio2007,
      @NonNull AppCompatRadioButton radio2009,
      @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton optionButton,
      @NonNull MaterialButton confirmButton,
      @NonNull MaterialButton buyButton,
      @NonNull MaterialButton contactButton,
      @NonNull MaterialButton shareButton,
      @NonNull MaterialButton dismissButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.phoneNumberText = phoneNumberText;
    this.numberText = numberText;
    this.countryText = countryText;
    this.flagImage = flagImage;
    this.viewPager = viewPager;
    this.paywallPager = paywallPager;
    this.pagerIndicator = pagerIndicator;
    this.planNameText = planNameText;
    this.planRadioGroup = planRadioGroup;
    this.radioButton2009 = radioButton2009;
    this.radioButton2007 = radioButton2007;
    this.radioButton2002 = radioButton2002;
    this.radioGroup = radioGroup;
    this.radio2002 = radio2002;
    this.radio2007 = radio2007;
    this.radio2009 = radio2009;
    this.primaryButton = primaryButton;
    this.optionButton = optionButton;
    this.confirmButton = confirmButton;
    this.buyButton = buyButton;
    this.contactButton = contactButton;
    this.shareButton = shareButton;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is the ConstraintLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static AuthSelectNumberPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthSelectNumberPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout params, while
    // bind still gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.auth_select_number_paywall, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this throws a NullPointerException.
      parent.addView(root);
    }
    // bind does all the lookups, so a freshly inflated view and one bound from elsewhere are
    // checked alike.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all 25 ids below; on success every field is
   * non-null, otherwise this throws before building anything.
   */
  @NonNull
  public static AuthSelectNumberPaywallBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on failure it still holds the id that was missing.
    int id;
    // Each break leaves this block and falls to the error after it; only the return at the block's
    // end gets past it.
    missingId: {
      id = R.id.backButton;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none has the id.
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        // The checks run in field order and stop at the first gap: if closeButton and buyButton
        // were both missing, only closeButton would be reported.
        break missingId;
      }

      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // phoneNumberText and numberText are separate TextViews with separate ids.
      id = R.id.phoneNumberText;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.countryText;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.flagImage;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.paywallPager;
      ViewPager2 paywallPager = ViewBindings.findChildViewById(rootView, id);
      if (paywallPager == null) {
        break missingId;
      }

      id = R.id.pagerIndicator;
      WormDotsIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.planNameText;
      TextView planNameText = ViewBindings.findChildViewById(rootView, id);
      if (planNameText == null) {
        break missingId;
      }

      id = R.id.planRadioGroup;
      // Found by id like the rest; the radio buttons it may hold are looked up on their own below,
      // not through the group.
      RadioGroup planRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (planRadioGroup == null) {
        break missingId;
      }

      id = R.id.radioButton2009;
      AppCompatRadioButton radioButton2009 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2009 == null) {
        break missingId;
      }

      id = R.id.radioButton2007;
      AppCompatRadioButton radioButton2007 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2007 == null) {
        break missingId;
      }

      id = R.id.radioButton2002;
      AppCompatRadioButton radioButton2002 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2002 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_2002;
      AppCompatRadioButton radio2002 = ViewBindings.findChildViewById(rootView, id);
      if (radio2002 == null) {
        break missingId;
      }

      id = R.id.radio_2007;
      AppCompatRadioButton radio2007 = ViewBindings.findChildViewById(rootView, id);
      if (radio2007 == null) {
        break missingId;
      }

      id = R.id.radio_2009;
      AppCompatRadioButton radio2009 = ViewBindings.findChildViewById(rootView, id);
      if (radio2009 == null) {
        break missingId;
      }

      // The seven buttons from here on are all MaterialButtons, each required like the views
      // above.
      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.optionButton;
      MaterialButton optionButton = ViewBindings.findChildViewById(rootView, id);
      if (optionButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.buyButton;
      MaterialButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.contactButton;
      MaterialButton contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      // dismissButton is the last check; passing it means all 25 views were found.
      if (dismissButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; the views go to the
      // constructor in field order.
      return new AuthSelectNumberPaywallBinding((ConstraintLayout) rootView, backButton, closeButton, phoneNumberText, numberText, countryText, flagImage, viewPager, paywallPager, pagerIndicator, planNameText, planRadioGroup, radioButton2009, radioButton2007, radioButton2002, radioGroup, radio2002, radio2007, radio2009, primaryButton, optionButton, confirmButton, buyButton, contactButton, shareButton, dismissButton);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so a missing
    // dismissButton gives a name ending in id/dismissButton.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a null return, so callers never get a half-bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
