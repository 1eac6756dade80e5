/*
 * Gives typed access to the children of a MaterialCardView layout. bind walks twenty required
 * child IDs in a fixed order, stops at the first one it cannot find and reports it by resource
 * name. Otherwise it passes the card and all found views to the constructor, which only stores
 * them. getRoot returns the same card that bind received.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding rooted at a MaterialCardView, holding three icons, one content container and
 * sixteen MaterialTextViews, looked up by bind.
 */
public final class CardDetailBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView labelText;

  @NonNull
  public final MaterialTextView amountText;

  @NonNull
  public final MaterialTextView dateText;

  @NonNull
  public final MaterialTextView statusText;

  @NonNull
  public final MaterialTextView noteText;

  @NonNull
  public final MaterialTextView feeText;

  @NonNull
  public final MaterialTextView totalText;

  @NonNull
  public final MaterialTextView balanceText;

  @NonNull
  public final MaterialTextView limitText;

  @NonNull
  public final MaterialTextView countText;

  @NonNull
  public final MaterialTextView timeText;

  @NonNull
  public final MaterialTextView codeText;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final MaterialTextView phoneText;

  /**
   * Stores the references without any check; the NonNull annotations are not enforced at run time,
   * so only bind guarantees that every field refers to a view found under the root.
   */
  public CardDetailBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull LinearLayoutCompat contentLayout, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView labelText,
      @NonNull MaterialTextView amountText, @NonNull MaterialTextView dateText,
      @NonNull MaterialTextView statusText, @NonNull MaterialTextView noteText,
      @NonNull MaterialTextView feeText, @NonNull MaterialTextView totalText,
      @NonNull MaterialTextView balanceText, @NonNull MaterialTextView limitText,
      @NonNull MaterialTextView countText, @NonNull MaterialTextView timeText,
      @NonNull MaterialTextView codeText, @NonNull MaterialTextView nameText,
      @NonNull MaterialTextView phoneText) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.noteText = noteText;
    this.feeText = feeText;
    this.totalText = totalText;
    this.balanceText = balanceText;
    this.limitText = limitText;
    this.countText = countText;
    this.timeText = timeText;
    this.codeText = codeText;
    this.nameText = nameText;
    this.phoneText = phoneText;
  }

  /**
   * Returns the card passed to bind, typed as a plain View to satisfy ViewBinding.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The caller passes an already inflated view; it must be a MaterialCardView or the cast at the
   * end throws ClassCastException, and that cast happens only after all twenty lookups succeed.
   */
  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: each lookup writes its ID into id first, so
    // after a break the variable holds exactly the ID that was not found.
    missingId: {
      // The three icons are checked first. Order decides only which ID the exception names: if
      // secondIcon and phoneText were both missing, the message would name secondIcon.
      id = R.id.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      // contentLayout is typed as LinearLayoutCompat; a view with this ID but of another type
      // fails at the assignment with ClassCastException rather than through the missing-ID path.
      id = R.id.contentLayout;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The sixteen text lookups follow the same order as the constructor's MaterialTextView
      // parameters, titleText through phoneText.
      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.labelText;
      MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.amountText;
      MaterialTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.dateText;
      MaterialTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.statusText;
      MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.noteText;
      MaterialTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.feeText;
      MaterialTextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.totalText;
      MaterialTextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.balanceText;
      MaterialTextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.limitText;
      MaterialTextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      id = R.id.countText;
      MaterialTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.timeText;
      MaterialTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.codeText;
      MaterialTextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phoneText;
      MaterialTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; since sixteen of them share the type
      // MaterialTextView, swapping two here would still compile and bind the wrong views.
      return new CardDetailBinding((MaterialCardView) rootView, firstIcon, secondIcon, thirdIcon, contentLayout, titleText, subtitleText, labelText, amountText, dateText, statusText, noteText, feeText, totalText, balanceText, limitText, countText, timeText, codeText, nameText, phoneText);
    }
    // Only a break reaches here; getResourceName turns the numeric ID left in id into its full
    // resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
