/*
 * Binds the onboarding2 layout to a ConstraintLayout root holding a next button, a worm dots
 * indicator, a ViewPager2 and a skip text. The inflate overloads inflate the layout detached,
 * optionally attach it, and then delegate to bind. bind checks four ids in order and throws with
 * the first missing resource name. It constructs the binding only when all four are found.
 */
package com.dorvorio.onphone.databinding;

import com.dorvorio.onphone.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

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

    @NonNull
    public static OnboardingBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches, and addView does that instead. parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.onboarding2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // dotsIndicator is looked up before nextButton, the reverse of the constructor's
            // argument order. So when both are missing, the reported id is dotsIndicator.
            id = R.id.dotsIndicator;
            WormDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator == null) {
                break missingId;
            }

            id = R.id.nextButton;
            MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.skipText;
            TextView skipText = ViewBindings.findChildViewById(rootView, id);
            if (skipText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new OnboardingBinding2((ConstraintLayout) rootView, nextButton, dotsIndicator, pager, skipText);
        }
        // id holds the id whose lookup returned null, for example R.id.pager when the first two
        // are present and the pager is not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
