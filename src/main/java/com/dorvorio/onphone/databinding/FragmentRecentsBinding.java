/*
 * Binds fragment_recents to a holder of eleven required views: an ad banner, a close button, a
 * container, empty and filter labels, a floating action button, a progress bar, a
 * notification-permission text, a number selector, the recycler view and the toolbar. inflate
 * creates the tree detached and passes its root to bind, which resolves the ids one by one and
 * either returns a complete binding or throws naming the first id it could not find.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View binding of fragment_recents (the recent calls list), as the generator writes it.
 */
public final class FragmentRecentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Ad banner view from the Google Mobile Ads library; it is looked up like any other view and
   * gets no ad setup here.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView filterLabel;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView notificationPermissionText;

  @NonNull
  public final TextView numberSelector;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so every instance comes from bind with all fields non-null.
   */
  private FragmentRecentsBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull Button closeButton, @NonNull LinearLayout container, @NonNull TextView emptyView,
      @NonNull TextView filterLabel, @NonNull FloatingActionButton floatingButton,
      @NonNull ProgressBar loadingProgress, @NonNull TextView notificationPermissionText,
      @NonNull TextView numberSelector, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.closeButton = closeButton;
    this.container = container;
    this.emptyView = emptyView;
    this.filterLabel = filterLabel;
    this.floatingButton = floatingButton;
    this.loadingProgress = loadingProgress;
    this.notificationPermissionText = notificationPermissionText;
    this.numberSelector = numberSelector;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_ attributes on the layout's root element are not turned into layout
    // parameters, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself rather than the parent;
    // attaching is done by hand just below and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentsBinding bind(@NonNull View rootView) {
    int id;
    // Ids are resolved in the alphabetical order of their names, the same order the constructor
    // takes; id is reassigned before each search, so after a break it names the failing view. For
    // example, with adView through floatingButton found and loadingProgress absent, the message
    // carries the resource name of R.id.loadingProgress and the last four lookups never run.
    missingId: {
      id = R.id.adView;
      // findChildViewById looks only below the root, so the root view itself can never satisfy
      // this lookup.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filterLabel;
      TextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      id = R.id.floatingButton;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.notificationPermissionText;
      TextView notificationPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionText == null) {
        break missingId;
      }

      id = R.id.numberSelector;
      TextView numberSelector = ViewBindings.findChildViewById(rootView, id);
      if (numberSelector == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException when the
      // root is not a ConstraintLayout.
      return new FragmentRecentsBinding((ConstraintLayout) rootView, adView, closeButton,
          container, emptyView, filterLabel, floatingButton, loadingProgress,
          notificationPermissionText, numberSelector, recyclerView, toolbar);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
