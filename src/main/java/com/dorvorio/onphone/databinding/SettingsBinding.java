/*
 * Declares the settings screen's binding: twenty view references from the fragment_settings
 * layout, held as final fields, plus a bindable SettingsViewModel that a concrete subclass assigns
 * through setViewModel. inflate asks DataBindingUtil to inflate R.layout.fragment_settings and
 * returns the resulting binding under this abstract type.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.viewmodel.SettingsViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class SettingsBinding extends ViewDataBinding {
    public static final int LAYOUT_ID = 0;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final TextView backText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView nextText;
    /**
     * optionText1 through optionText13 are declared in string order (1, 10, 11, 12, 13, 2, …), but
     * the constructor takes them in numeric order. Match them by name, not by their position in
     * this list.
     */
    @NonNull
    public final TextView optionText1;
    @NonNull
    public final TextView optionText10;
    @NonNull
    public final TextView optionText11;
    @NonNull
    public final TextView optionText12;
    @NonNull
    public final TextView optionText13;
    @NonNull
    public final TextView optionText2;
    @NonNull
    public final TextView optionText3;
    @NonNull
    public final TextView optionText4;
    @NonNull
    public final TextView optionText5;
    @NonNull
    public final TextView optionText6;
    @NonNull
    public final TextView optionText7;
    @NonNull
    public final TextView optionText8;
    @NonNull
    public final TextView optionText9;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final MaterialTextView headerText;
    @NonNull
    public final CoordinatorLayout coordinatorRoot;

    @Bindable
    public SettingsViewModel viewModel;

    /**
     * Parameter order differs from the field order above: header, coordinator root, action button,
     * back, next, summary and detail text, then options 1–13. Passing two TextViews in swapped
     * positions compiles but binds the wrong views.
     */
    public SettingsBinding(Object _bindingComponent, View _root, MaterialTextView headerText, CoordinatorLayout coordinatorRoot,
                           MaterialButton actionButton, TextView backText, TextView nextText, TextView summaryText,
                           TextView detailText, TextView optionText1, TextView optionText2, TextView optionText3,
                           TextView optionText4, TextView optionText5, TextView optionText6, TextView optionText7,
                           TextView optionText8, TextView optionText9, TextView optionText10, TextView optionText11,
                           TextView optionText12, TextView optionText13) {
        super(_bindingComponent, _root, 1);
        this.headerText = headerText;
        this.coordinatorRoot = coordinatorRoot;
        this.actionButton = actionButton;
        this.backText = backText;
        this.nextText = nextText;
        this.summaryText = summaryText;
        this.detailText = detailText;
        this.optionText1 = optionText1;
        this.optionText2 = optionText2;
        this.optionText3 = optionText3;
        this.optionText4 = optionText4;
        this.optionText5 = optionText5;
        this.optionText6 = optionText6;
        this.optionText7 = optionText7;
        this.optionText8 = optionText8;
        this.optionText9 = optionText9;
        this.optionText10 = optionText10;
        this.optionText11 = optionText11;
        this.optionText12 = optionText12;
        this.optionText13 = optionText13;
    }

    public abstract void setViewModel(@Nullable SettingsViewModel settingsViewModel);

    @androidx.annotation.NonNull
    public static SettingsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_settings, root, attachToRoot);
    }
}
