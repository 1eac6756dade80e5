/*
 * Wraps one filter row, an icon, a name and a selection mark inside a LinearLayout; bind is the
 * only entry because the constructor is private, and it looks each child up by id under the given
 * root.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dorvorio.onphone.R;

/** The views of item_filter_numbers, a row of FilterNumbersAdapter. */
public final class ItemFilterNumbersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivSelect;

  private ItemFilterNumbersBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvName, @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterNumbersBinding bind(@NonNull View rootView) {
    // Casts the root to LinearLayout, so a row whose top view is of another type throws
    // ClassCastException; the three children are found by id and passed on as found.
    return new ItemFilterNumbersBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.ivIcon), rootView.findViewById(R.id.tvName),
        rootView.findViewById(R.id.ivSelect));
  }
}
