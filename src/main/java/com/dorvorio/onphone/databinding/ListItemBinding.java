/*
 * Holds view references for a list row in one of two shapes. The public constructor fills the
 * title, subtitle, divider and icon fields and leaves the nine others null. bind looks up those
 * nine child views by id and leaves the first four null. If a view is missing, bind throws a
 * NullPointerException naming the first id it cannot find. In both shapes getRoot returns
 * rootLayout.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconView;

  /** The regulation document row's views (RegulationDocumentItem binds them through bind). */
  public final View headerLayout;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView valueFour;

  public final TextView valueFive;

  public final View tvRecommended;

  public final View descriptionContainer;

  public final View footerLayout;

  /**
   * Only rootLayout and these four views are non-null on this path. Code reading labelOne or any
   * other bind-only field must expect null for rows built this way.
   */
  public ListItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText,
      @NonNull View dividerView, @NonNull ImageView iconView) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
    this.iconView = iconView;
    this.headerLayout = null;
    this.labelOne = null;
    this.labelTwo = null;
    this.labelThree = null;
    this.valueFour = null;
    this.valueFive = null;
    this.tvRecommended = null;
    this.descriptionContainer = null;
    this.footerLayout = null;
  }

  /**
   * Reached only from bind, after every one of the nine lookups has returned a view.
   */
  private ListItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull View headerLayout,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView valueFour, @NonNull TextView valueFive, @NonNull View tvRecommended,
      @NonNull View descriptionContainer, @NonNull View footerLayout) {
    this.rootLayout = rootLayout;
    this.titleText = null;
    this.subtitleText = null;
    this.dividerView = null;
    this.iconView = null;
    this.headerLayout = headerLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.tvRecommended = tvRecommended;
    this.descriptionContainer = descriptionContainer;
    this.footerLayout = footerLayout;
  }

  /** Binds a regulation document row: its header, description, requirement and add-pages footer. */
  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up. When a lookup fails, control drops out of the nested
    // ifs with id still naming that view. For example, if labelTwo is absent, no later lookup runs
    // and the message ends with the resource name of R.id.labelTwo.
    int id = R.id.headerLayout;
    View headerLayout = ViewBindings.findChildViewById(rootView, id);
    if (headerLayout != null) {
      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne != null) {
        id = R.id.labelTwo;
        TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
        if (labelTwo != null) {
          id = R.id.labelThree;
          TextView labelThree = ViewBindings.findChildViewById(rootView, id);
          if (labelThree != null) {
            id = R.id.valueFour;
            TextView valueFour = ViewBindings.findChildViewById(rootView, id);
            if (valueFour != null) {
              id = R.id.valueFive;
              TextView valueFive = ViewBindings.findChildViewById(rootView, id);
              if (valueFive != null) {
                id = R.id.tvRecommended;
                View tvRecommended = ViewBindings.findChildViewById(rootView, id);
                if (tvRecommended != null) {
                  id = R.id.descriptionContainer;
                  View descriptionContainer = ViewBindings.findChildViewById(rootView, id);
                  if (descriptionContainer != null) {
                    id = R.id.footerLayout;
                    View footerLayout = ViewBindings.findChildViewById(rootView, id);
                    if (footerLayout != null) {
                      // rootView is cast, so a root that is not a ConstraintLayout throws
                      // ClassCastException even when all nine children exist.
                      return new ListItemBinding((ConstraintLayout) rootView, headerLayout, labelOne,
                          labelTwo, labelThree, valueFour, valueFive, tvRecommended,
                          descriptionContainer, footerLayout);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
