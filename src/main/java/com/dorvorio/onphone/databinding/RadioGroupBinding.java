/*
 * Groups a title, a summary, a RadioGroup and three radio buttons with the ConstraintLayout that
 * contains them. It has no inflate or bind of its own, so a caller builds it from views it has
 * already found. getRoot returns the container to satisfy the ViewBinding interface.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RadioGroupBinding implements ViewBinding {

    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final AppCompatRadioButton radioOne;
    @NonNull
    public final AppCompatRadioButton radioThree;
    @NonNull
    public final AppCompatRadioButton radioTwo;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView titleText;

    /**
     * The buttons are taken in the order one, three, two, so a caller passing by position must not
     * assume numeric order.
     */
    public RadioGroupBinding(@NonNull ConstraintLayout rootLayout, @NonNull RadioGroup radioGroup,
                              @NonNull AppCompatRadioButton radioOne,
                              @NonNull AppCompatRadioButton radioThree,
                              @NonNull AppCompatRadioButton radioTwo, @NonNull TextView summaryText,
                              @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.radioGroup = radioGroup;
        this.radioOne = radioOne;
        this.radioThree = radioThree;
        this.radioTwo = radioTwo;
        this.summaryText = summaryText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
