/*
 * Holds final references to a scrolling settings screen: the ScrollView root, three
 * MaterialButtons, a title, a run of TextView labels and SwitchMaterial switches. The class has
 * only a constructor and getRoot, so every view must be found elsewhere and passed in. Nothing in
 * the class reads or changes switch state. Callers act on these references directly.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsScrollBinding implements ViewBinding {
    /**
     * A ScrollView is the root, so getRoot hands back the scroll container and not the content
     * inside it.
     */
    @NonNull
    public final ScrollView rootLayout;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SwitchMaterial firstSwitch;

    @NonNull
    public final SwitchMaterial secondSwitch;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final SwitchMaterial thirdSwitch;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final SwitchMaterial fourthSwitch;

    @NonNull
    public final SwitchMaterial fifthSwitch;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final SwitchMaterial sixthSwitch;

    @NonNull
    public final TextView fifthLabel;

    @NonNull
    public final TextView sixthLabel;

    @NonNull
    public final TextView seventhLabel;

    @NonNull
    public final TextView eighthLabel;

    @NonNull
    public final TextView ninthLabel;

    @NonNull
    public final TextView tenthLabel;

    @NonNull
    public final TextView eleventhLabel;

    @NonNull
    public final TextView twelfthLabel;

    @NonNull
    public final TextView thirteenthLabel;

    /**
     * The name keeps its number even though the switch names in between do not follow on from
     * sixthSwitch.
     */
    @NonNull
    public final SwitchMaterial fourteenthSwitch;

    @NonNull
    public final MaterialButton footerButton;

    /**
     * Takes 25 arguments in layout order, not number order. For example, thirdSwitch comes before
     * secondLabel, and fourteenthSwitch comes after thirteenthLabel. Many arguments share a type,
     * so a swapped pair of labels or switches still compiles but binds the wrong view.
     */
    public SettingsScrollBinding(@NonNull ScrollView rootLayout, @NonNull MaterialButton primaryButton,
            @NonNull MaterialButton secondaryButton, @NonNull TextView titleText,
            @NonNull SwitchMaterial firstSwitch, @NonNull SwitchMaterial secondSwitch,
            @NonNull TextView firstLabel, @NonNull SwitchMaterial thirdSwitch, @NonNull TextView secondLabel,
            @NonNull TextView thirdLabel, @NonNull SwitchMaterial fourthSwitch,
            @NonNull SwitchMaterial fifthSwitch, @NonNull TextView fourthLabel,
            @NonNull SwitchMaterial sixthSwitch, @NonNull TextView fifthLabel,
            @NonNull TextView sixthLabel, @NonNull TextView seventhLabel, @NonNull TextView eighthLabel,
            @NonNull TextView ninthLabel, @NonNull TextView tenthLabel, @NonNull TextView eleventhLabel,
            @NonNull TextView twelfthLabel, @NonNull TextView thirteenthLabel,
            @NonNull SwitchMaterial fourteenthSwitch, @NonNull MaterialButton footerButton) {
        // Each argument goes straight into its final field, with no null or type checks.
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.firstLabel = firstLabel;
        this.thirdSwitch = thirdSwitch;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthSwitch = fourthSwitch;
        this.fifthSwitch = fifthSwitch;
        this.fourthLabel = fourthLabel;
        this.sixthSwitch = sixthSwitch;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.tenthLabel = tenthLabel;
        this.eleventhLabel = eleventhLabel;
        this.twelfthLabel = twelfthLabel;
        this.thirteenthLabel = thirteenthLabel;
        this.fourteenthSwitch = fourteenthSwitch;
        this.footerButton = footerButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ScrollView passed to the constructor.
        return rootLayout;
    }
}
