/*
 * Holds the ConstraintLayout root of a list screen together with its RecyclerView and an
 * empty-state text, so that callers can reach them without id lookups.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemCountriesRecycler;

  @NonNull
  public final TextView emptyText;

  /**
   * Stores the views only; instances come from callers that have already found them.
   */
  public RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView itemCountriesRecycler,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.itemCountriesRecycler = itemCountriesRecycler;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
