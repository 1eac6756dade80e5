package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds two buttons and a nested scroll view under a FrameLayout root.
 */
public final class ScrollButtonsBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final MaterialButton secondButton;

    public ScrollButtonsBinding(@NonNull FrameLayout rootView,
                                @NonNull MaterialButton thirdButton,
                                @NonNull NestedScrollView scrollView, @NonNull MaterialButton button2) {
        this.root = rootView;
        // Argument order decides the mapping: thirdButton becomes firstButton and button2 becomes
        // secondButton.
        this.firstButton = thirdButton;
        this.scrollView = scrollView;
        this.secondButton = button2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
