/*
 * Holds a LinearLayout root and its BottomNavigationView as final fields, so callers reach the
 * navigation view without looking it up again.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNav;

    public BottomNavBinding(@NonNull final LinearLayout rootView,
            @NonNull final BottomNavigationView bottomNav) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The root is the LinearLayout given to the constructor, which is what the hosting code
        // attaches.
        return rootView;
    }
}
