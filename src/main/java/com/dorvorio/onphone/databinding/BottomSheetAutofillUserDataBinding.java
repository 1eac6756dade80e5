/*
 * Wraps an inflated bottom_sheet_autofill_user_data layout and exposes its title text, its
 * recycler and its action button, each looked up once by id in the constructor.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorvorio.onphone.R;

/** View binding of layout/bottom_sheet_autofill_user_data: a title, the options' list and a close button. */
public final class BottomSheetAutofillUserDataBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final android.widget.Button actionButton;

  private BottomSheetAutofillUserDataBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // findViewById searches the root and its descendants; a view that is absent from the layout
    // leaves its field null.
    this.title = rootView.findViewById(R.id.title);
    this.recycler = rootView.findViewById(R.id.recycler);
    this.actionButton = rootView.findViewById(R.id.actionButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAutofillUserDataBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with a null parent, so the layout_ attributes on its root element are
    // not turned into layout params.
    return new BottomSheetAutofillUserDataBinding(
        inflater.inflate(R.layout.bottom_sheet_autofill_user_data, null, false));
  }
}
