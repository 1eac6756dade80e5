/*
 * Holds typed references to the onboarding screen's views under a ConstraintLayout root. These are
 * a pager with a WormDotsIndicator, an illustration, title and description texts, and three radio
 * buttons in a RadioGroup with their label, hint and note texts. It also holds next and skip
 * texts, an action button and a footer text. All are handed in through the constructor and exposed
 * as final fields, and getRoot returns the root.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class OnboardingBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final MaterialButton actionButton;

   @NonNull
   public final TextView descriptionText;

   @NonNull
   public final MaterialTextView footerText;

   @NonNull
   public final ImageView illustration;

   @NonNull
   public final WormDotsIndicator indicator;

   @NonNull
   public final TextView nextText;

   @NonNull
   public final RadioGroup optionGroup;

   @NonNull
   public final AppCompatRadioButton optionOne;

   @NonNull
   public final MaterialTextView optionOneText;

   @NonNull
   public final AppCompatRadioButton optionThree;

   @NonNull
   public final AppCompatRadioButton optionTwo;

   @NonNull
   public final MaterialTextView optionTwoText;

   @NonNull
   public final MaterialTextView optionsHintText;

   @NonNull
   public final MaterialTextView optionsNoteText;

   @NonNull
   public final ViewPager2 pager;

   @NonNull
   public final TextView skipText;

   @NonNull
   public final TextView titleText;

   /**
    * The parameter order differs from the field order: indicator comes before illustration, pager
    * before optionsNoteText, and optionThree comes last. Positional call sites must follow this
    * signature. The three radio buttons share the AppCompatRadioButton type, as do several
    * MaterialTextView and TextView parameters, so swapping two of them at a call site would still
    * compile.
    */
   public OnboardingBinding(@NonNull ConstraintLayout rootView,
       @NonNull MaterialButton actionButton, @NonNull TextView descriptionText,
       @NonNull MaterialTextView footerText, @NonNull WormDotsIndicator indicator,
       @NonNull TextView nextText, @NonNull ImageView illustration,
       @NonNull AppCompatRadioButton optionOne, @NonNull MaterialTextView optionOneText,
       @NonNull MaterialTextView optionTwoText, @NonNull RadioGroup optionGroup,
       @NonNull MaterialTextView optionsHintText, @NonNull ViewPager2 pager,
       @NonNull MaterialTextView optionsNoteText, @NonNull AppCompatRadioButton optionTwo,
       @NonNull TextView skipText, @NonNull TextView titleText,
       @NonNull AppCompatRadioButton optionThree) {
     this.rootView = rootView;
     this.actionButton = actionButton;
     this.descriptionText = descriptionText;
     this.footerText = footerText;
     this.illustration = illustration;
     this.indicator = indicator;
     this.nextText = nextText;
     this.optionGroup = optionGroup;
     this.optionOne = optionOne;
     this.optionOneText = optionOneText;
     this.optionThree = optionThree;
     this.optionTwo = optionTwo;
     this.optionTwoText = optionTwoText;
     this.optionsHintText = optionsHintText;
     this.optionsNoteText = optionsNoteText;
     this.pager = pager;
     this.skipText = skipText;
     this.titleText = titleText;
  }

   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
  }
}
