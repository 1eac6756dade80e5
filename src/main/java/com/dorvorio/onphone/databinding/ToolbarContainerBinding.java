/*
 * Holds seven view references for a layout with a toolbar, content and footer frames, a divider
 * and two spacers. rootLayout is exposed as the root through the ViewBinding interface, and every
 * field is final and set once in the constructor.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View topSpacer;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameters come in a different order from the fields: the three plain views first, then the
   * content and footer frames, the root layout sixth and the toolbar last. Swapping two arguments
   * of the same type compiles but binds the wrong views.
   */
  public ToolbarContainerBinding(@NonNull View topSpacer, @NonNull View bottomSpacer,
      @NonNull View dividerView, @NonNull FrameLayout contentFrame,
      @NonNull FrameLayout footerFrame, @NonNull ConstraintLayout rootLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
    this.topSpacer = topSpacer;
    this.bottomSpacer = bottomSpacer;
    this.dividerView = dividerView;
    this.footerFrame = footerFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
