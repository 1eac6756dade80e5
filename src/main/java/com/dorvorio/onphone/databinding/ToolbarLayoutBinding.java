/*
 * Holds typed references to a toolbar, two frame layouts and three plain views (topLine,
 * bottomLine, shadowView) under a ConstraintLayout root. They are set once through the
 * constructor, and getRoot returns that root.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarLayoutBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final FrameLayout bottomFrame;

   @NonNull
   public final View bottomLine;

   @NonNull
   public final FrameLayout contentFrame;

   @NonNull
   public final View shadowView;

   @NonNull
   public final MaterialToolbar toolbar;

   @NonNull
   public final View topLine;

   /**
    * The root comes sixth here rather than first, after the three plain views and two frames, so
    * positional calls must match this order. The three View parameters and the two FrameLayout
    * parameters share types, so swapping them would still compile.
    */
   public ToolbarLayoutBinding(@NonNull View bottomLine, @NonNull View shadowView,
       @NonNull View topLine, @NonNull FrameLayout bottomFrame,
       @NonNull FrameLayout contentFrame, @NonNull ConstraintLayout rootView,
       @NonNull MaterialToolbar toolbar) {
     this.rootView = rootView;
     this.bottomFrame = bottomFrame;
     this.bottomLine = bottomLine;
     this.contentFrame = contentFrame;
     this.shadowView = shadowView;
     this.toolbar = toolbar;
     this.topLine = topLine;
  }

   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
  }
}
