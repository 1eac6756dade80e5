/*
 * Holds typed references to the views of a paged layout under a ConstraintLayout root that getRoot
 * returns. These are a ViewPager2 with a WormDotsIndicator, a RadioGroup, three radio buttons, a
 * retry Button and several text views. It has no inflate or bind method, and its single
 * constructor stores each view it receives with no lookup or checks.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class PagerDotsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final TextView messageText;

    /**
     * Stored separately from pager; nothing in this class connects the indicator to the pager.
     */
    @NonNull
    public final WormDotsIndicator pageIndicator;

    @NonNull
    public final AppCompatRadioButton firstRadio;

    @NonNull
    public final MaterialTextView headlineText;

    /**
     * optionGroup and the three radio fields are independent references; this class does not check
     * that the radios sit inside the group.
     */
    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final MaterialTextView bodyText;

    @NonNull
    public final AppCompatRadioButton secondRadio;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final AppCompatRadioButton thirdRadio;

    /**
     * Fourteen views are passed by position; the three AppCompatRadioButtons, the two
     * MaterialTextViews and the several TextViews each share a type, so swapping two of them
     * compiles and binds the wrong view.
     */
    public PagerDotsBinding(@NonNull ConstraintLayout rootView, @NonNull Button retryButton,
                             @NonNull TextView messageText, @NonNull WormDotsIndicator pageIndicator,
                             @NonNull AppCompatRadioButton firstRadio,
                             @NonNull MaterialTextView headlineText, @NonNull RadioGroup optionGroup,
                             @NonNull TextView captionText, @NonNull ViewPager2 pager,
                             @NonNull MaterialTextView bodyText,
                             @NonNull AppCompatRadioButton secondRadio,
                             @NonNull TextView footerText, @NonNull TextView counterText,
                             @NonNull AppCompatRadioButton thirdRadio) {
        this.rootView = rootView;
        this.retryButton = retryButton;
        this.messageText = messageText;
        this.pageIndicator = pageIndicator;
        this.firstRadio = firstRadio;
        this.headlineText = headlineText;
        this.optionGroup = optionGroup;
        this.captionText = captionText;
        this.pager = pager;
        this.bodyText = bodyText;
        this.secondRadio = secondRadio;
        this.footerText = footerText;
        this.counterText = counterText;
        this.thirdRadio = thirdRadio;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
