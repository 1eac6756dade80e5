package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * View-binding holder for the onboarding pager, its WormDotsIndicator, the next button and the
 * skip text.
 */
public final class OnboardingBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton nextButton;

    @NonNull
    public final WormDotsIndicator dotsIndicator;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView skipText;

    /**
     * Views are stored as given. This class does not attach dotsIndicator to pager; that has to be
     * done where the binding is used.
     */
    public OnboardingBinding2(@NonNull ConstraintLayout rootView,
                              @NonNull MaterialButton nextButton, @NonNull WormDotsIndicator dotsIndicator,
                              @NonNull ViewPager2 pager, @NonNull TextView skipText) {
        this.root = rootView;
        this.nextButton = nextButton;
        this.dotsIndicator = dotsIndicator;
        this.pager = pager;
        this.skipText = skipText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
