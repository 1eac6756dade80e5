/*
 * Inflates and binds a panel layout with two buttons and four text views. Both inflate overloads
 * end in bind, which resolves each child by id in a fixed order. It returns a binding over the
 * root ConstraintLayout or throws on the first view it cannot find. getRoot returns that root, so
 * a binding can be attached directly as a view.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ItemPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final MaterialTextView text1;

  @NonNull
  public final MaterialTextView text2;

  @NonNull
  public final MaterialTextView text3;

  @NonNull
  public final MaterialTextView text4;

  public ItemPanelBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button1,
      @NonNull TextView button2, @NonNull MaterialTextView text1, @NonNull MaterialTextView text2,
      @NonNull MaterialTextView text3, @NonNull MaterialTextView text4) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when a parent is given. The parent, if
    // present, only supplies layout parameters, and attaching is done below by hand.
    View root = inflater.inflate(R.layout.item_panel, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call fails. The root is
      // added as the parent's last child before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the missing
    // view. All six children are required.
    missingId: {      id = R.id.button1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }
      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }
      id = R.id.text1;
      MaterialTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }
      id = R.id.text2;
      MaterialTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }
      id = R.id.text3;
      MaterialTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }
      id = R.id.text4;
      MaterialTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException instead of the missing-view message.
      return new ItemPanelBinding((ConstraintLayout) rootView, button1, button2, text1, text2, text3, text4);
    }
    // The exception text ends with the resource name of the first missing view. For example, a
    // layout that has button1 but lacks button2 reports button2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
