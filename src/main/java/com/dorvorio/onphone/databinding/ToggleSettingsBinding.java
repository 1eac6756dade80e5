/*
 * Abstract data-binding base for a toggle settings screen, holding a group, a switch, a toolbar,
 * four text views and two plain views. inflate delegates to DataBindingUtil with the
 * fragment_auto_renewal layout, which creates the concrete class that implements refresh. The base
 * is constructed with zero observable field slots, so no LiveData or observable field is tracked
 * through this binding.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleSettingsBinding extends ViewDataBinding {

    public static final int variableId = 0;

    @NonNull
    public final Group group;
  @NonNull
    public final SwitchCompat switchControl;
  @NonNull
    public final Toolbar toolbar;
  @NonNull
    public final View separator;
  @NonNull
    public final View footer;
  @NonNull
    public final TextView titleText;
  @NonNull
    public final TextView subtitleText;
  @NonNull
    public final TextView hintText;
  @NonNull
    public final TextView valueText;

    /**
     * The parameter order differs from the field order: the two plain views, separator and footer,
     * come last after the four text views. The four text views share a type, so swapping them at a
     * call site would still compile.
     */
    public ToggleSettingsBinding(Object _bindingComponent, View _root,
        Group group, SwitchCompat switchControl, Toolbar toolbar,
        TextView titleText, TextView subtitleText,
        TextView hintText, TextView valueText,
        View separator, View footer) {
        // 0 observable field slots: nothing bound in this layout is observed for changes.
        super(_bindingComponent, _root, 0);

        this.group = group;
        this.separator = separator;
        this.footer = footer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.valueText = valueText;
        this.switchControl = switchControl;
        this.toolbar = toolbar;
    }

    public abstract void refresh();

    @androidx.annotation.NonNull
    public static ToggleSettingsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_auto_renewal, root, attachToRoot);
    }
}
