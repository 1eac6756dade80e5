package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding rooted at a MaterialCardView, holding three icons, one content container and
 * sixteen MaterialTextViews. It has no inflate or bind method here, so callers look up and pass
 * every view themselves.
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

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the card passed to the constructor.
    return rootView;
  }
}
