/*
 * Binds an option item whose LinearLayout root holds a single message text. bind looks that view
 * up once and throws a NullPointerException naming its id when it is absent.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OptionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  public OptionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionItemBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain if takes the place of the labeled block used for several
    // lookups.
    int id = R.id.messageText;
    TextView messageText = ViewBindings.findChildViewById(rootView, id);
    if (messageText != null) {
      // The root must be a LinearLayout; any other root type fails with ClassCastException.
      return new OptionItemBinding((LinearLayout) rootView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
