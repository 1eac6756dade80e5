/*
 * Holds the views of a list item built from a header, a content area and a footer, with three
 * labels and five values. The root is a LinearLayout rather than a ConstraintLayout, and getRoot
 * returns it.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding3 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueTwo;

  /**
   * The parameter order differs from the field order. The footer and content layouts come before
   * the labels, and the header sits between labelTwo and labelThree, so callers must match this
   * order rather than the fields'.
   */
  public ListItemBinding3(@NonNull LinearLayout rootView, @NonNull ConstraintLayout footerLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView labelThree,
      @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull TextView valueThree,
      @NonNull TextView valueFour, @NonNull TextView valueFive) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.valueFive = valueFive;
    this.valueFour = valueFour;
    this.valueOne = valueOne;
    this.valueThree = valueThree;
    this.valueTwo = valueTwo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
