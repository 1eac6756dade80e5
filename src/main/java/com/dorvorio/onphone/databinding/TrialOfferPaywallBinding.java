// View binding over res/layout/trial_offer_paywall.xml, in the form the view binding generator writes.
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
import com.google.android.material.button.MaterialButton;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds the root ConstraintLayout of trial_offer_paywall and eight required child views, five
 * MaterialButtons and three TextViews. The constructor is private, so instances come only from
 * bind, directly or through inflate.
 */
public final class TrialOfferPaywallBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. bind casts the view it is given to ConstraintLayout, so a
   * layout whose top view is of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cantVoiceButton;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final MaterialButton restoreButton;

  @NonNull
  public final MaterialButton subscribeButton;

  @NonNull
  public final TextView trialEndText;

  private TrialOfferPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cantVoiceButton,
      @NonNull MaterialButton closeButton,
      @NonNull MaterialButton continueButton,
      @NonNull TextView originalPriceText,
      @NonNull TextView priceText,
      @NonNull MaterialButton restoreButton,
      @NonNull MaterialButton subscribeButton,
      @NonNull TextView trialEndText) {
    this.rootView = rootView;
    this.cantVoiceButton = cantVoiceButton;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
    this.restoreButton = restoreButton;
    this.subscribeButton = subscribeButton;
    this.trialEndText = trialEndText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialOfferPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout attributes have no container
    // to build LayoutParams against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialOfferPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand afterwards. Inflating with
    // attach true would return the parent instead of the layout's own top view, and bind would
    // then search the wrong view.
    View root = inflater.inflate(R.layout.trial_offer_paywall, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrialOfferPaywallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup stores its id in id before searching, so a break leaves the id of the first
    // absent view, in this fixed order, for the message below. For example, if only priceText and
    // trialEndText are missing, priceText is the one reported.
    missingId: {
      id = R.id.cantVoiceButton;
      MaterialButton cantVoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (cantVoiceButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.originalPriceText;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.restoreButton;
      MaterialButton restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      MaterialButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.trialEndText;
      TextView trialEndText = ViewBindings.findChildViewById(rootView, id);
      if (trialEndText == null) {
        break missingId;
      }

      // Reached only when all eight lookups found their view.
      return new TrialOfferPaywallBinding((ConstraintLayout) rootView, cantVoiceButton, closeButton, continueButton, originalPriceText, priceText, restoreButton, subscribeButton, trialEndText);
    }
    // getResourceName gives the full resource name, such as com.dorvorio.onphone:id/priceText, so
    // the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
