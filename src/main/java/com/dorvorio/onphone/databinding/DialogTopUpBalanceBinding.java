// View binding over res/layout/dialog_top_up_balance.xml, in the form the view binding generator writes.
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;
import com.google.android.material.button.MaterialButton;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds the dialog_top_up_balance layout: a LinearLayout root with five TextViews and one
 * MaterialButton, confirm, all of them required.
 */
public final class DialogTopUpBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView themeName;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final MaterialButton confirm;

  @NonNull
  public final TextView dismissAction;

  /**
   * Private, so instances come only from bind, which creates one only after every argument has
   * been found in the layout.
   */
  private DialogTopUpBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView themeName,
      @NonNull TextView title,
      @NonNull TextView body,
      @NonNull TextView subtitle,
      @NonNull MaterialButton confirm,
      @NonNull TextView dismissAction) {
    this.rootView = rootView;
    this.themeName = themeName;
    this.title = title;
    this.body = body;
    this.subtitle = subtitle;
    this.confirm = confirm;
    this.dismissAction = dismissAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopUpBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopUpBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToRoot is false, so the dialog root itself is
    // returned and passed to bind.
    View root = inflater.inflate(R.layout.dialog_top_up_balance, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopUpBalanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in the order themeName, title, body, subtitle, confirm, dismissAction; if
    // body and dismissAction were both missing, the break at body leaves id there, so only body is
    // named.
    missingId: {
      id = R.id.themeName;
      TextView themeName = ViewBindings.findChildViewById(rootView, id);
      if (themeName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.confirm;
      // findChildViewById is generic, so the found view is cast to MaterialButton on assignment,
      // and a different view type under R.id.confirm fails with ClassCastException.
      MaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.dismissAction;
      TextView dismissAction = ViewBindings.findChildViewById(rootView, id);
      if (dismissAction == null) {
        break missingId;
      }

      // Reached only when all six views exist; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new DialogTopUpBalanceBinding((LinearLayout) rootView, themeName, title, body, subtitle, confirm, dismissAction);
    }
    // getResourceName turns the id of the first missing view into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
