// View binding over res/layout/fragment_developer_menu.xml, in the form the view binding generator writes.
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;
import com.google.android.material.button.MaterialButton;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds nine required views of the developer menu under a NestedScrollView root: three text views,
 * four switches, a button and a logs text view. Instances come only from bind, reached directly or
 * through either inflate overload, because the constructor is private.
 */
public final class FragmentDeveloperMenuBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView userIdentityText;

  @NonNull
  public final TextView playerIdText;

  @NonNull
  public final TextView pushTokenText;

  @NonNull
  public final SwitchCompat devModeSwitch;

  @NonNull
  public final SwitchCompat httpLogSwitch;

  @NonNull
  public final SwitchCompat showProviderSwitch;

  @NonNull
  public final SwitchCompat debugToggleSwitch;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView logsText;

  private FragmentDeveloperMenuBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView userIdentityText,
      @NonNull TextView playerIdText,
      @NonNull TextView pushTokenText,
      @NonNull SwitchCompat devModeSwitch,
      @NonNull SwitchCompat httpLogSwitch,
      @NonNull SwitchCompat showProviderSwitch,
      @NonNull SwitchCompat debugToggleSwitch,
      @NonNull MaterialButton actionButton,
      @NonNull TextView logsText) {
    this.rootView = rootView;
    this.userIdentityText = userIdentityText;
    this.playerIdText = playerIdText;
    this.pushTokenText = pushTokenText;
    this.devModeSwitch = devModeSwitch;
    this.httpLogSwitch = httpLogSwitch;
    this.showProviderSwitch = showProviderSwitch;
    this.debugToggleSwitch = debugToggleSwitch;
    this.actionButton = actionButton;
    this.logsText = logsText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeveloperMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout parameters from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeveloperMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root; passing true
    // would make inflate return the parent instead, which bind could not cast.
    View root = inflater.inflate(R.layout.fragment_developer_menu, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeveloperMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The nine lookups run in the order written here and id tracks the current one, so the
    // exception after the block names the first absent view; for example, if the three text views
    // resolve but devModeSwitch does not, id equals R.id.devModeSwitch when the break exits.
    missingId: {
      id = R.id.userIdentityText;
      // findChildViewById searches the root's descendants only, so the root itself is never
      // matched even if it carries the id.
      TextView userIdentityText = ViewBindings.findChildViewById(rootView, id);
      if (userIdentityText == null) {
        break missingId;
      }

      id = R.id.playerIdText;
      TextView playerIdText = ViewBindings.findChildViewById(rootView, id);
      if (playerIdText == null) {
        break missingId;
      }

      id = R.id.pushTokenText;
      TextView pushTokenText = ViewBindings.findChildViewById(rootView, id);
      if (pushTokenText == null) {
        break missingId;
      }

      id = R.id.devModeSwitch;
      SwitchCompat devModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (devModeSwitch == null) {
        break missingId;
      }

      id = R.id.httpLogSwitch;
      SwitchCompat httpLogSwitch = ViewBindings.findChildViewById(rootView, id);
      if (httpLogSwitch == null) {
        break missingId;
      }

      id = R.id.showProviderSwitch;
      SwitchCompat showProviderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showProviderSwitch == null) {
        break missingId;
      }

      id = R.id.debugToggleSwitch;
      SwitchCompat debugToggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (debugToggleSwitch == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.logsText;
      TextView logsText = ViewBindings.findChildViewById(rootView, id);
      if (logsText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast to NestedScrollView throws
      // ClassCastException if the given root is some other view type.
      return new FragmentDeveloperMenuBinding((NestedScrollView) rootView, userIdentityText, playerIdText, pushTokenText, devModeSwitch, httpLogSwitch, showProviderSwitch, debugToggleSwitch, actionButton, logsText);
    }
    // getResourceName gives the full package:type/entry name of the missing id, so the message
    // points at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
