/*
 * Holds the ViewPager2 and title TextView of the pager_layout layout, whose root is a FrameLayout.
 * inflate always inflates detached, optionally adds the view to parent, and then calls bind, which
 * finds both children or throws naming the first missing one.
 */
package com.dorvorio.onphone.databinding;

import com.dorvorio.onphone.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerLayoutBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView tabTitle;

    public PagerLayoutBinding(@NonNull FrameLayout rootLayout, @NonNull ViewPager2 pager,
                              @NonNull TextView tabTitle) {
        this.rootLayout = rootLayout;
        this.pager = pager;
        this.tabTitle = tabTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching by hand after a detached inflate keeps the view passed to bind as the layout
        // root. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.pager_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerLayoutBinding bind(@NonNull View rootView) {
        int id;
        // pager is checked before tabTitle, so if both are absent the error names pager.
        missingId: {
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.tabTitle;
            TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a FrameLayout.
            return new PagerLayoutBinding((FrameLayout) rootView, pager, tabTitle);
        }
        // The numeric ID left in id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
