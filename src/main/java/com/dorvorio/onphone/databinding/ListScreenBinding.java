/*
 * Wraps the list_screen layout: a NestedScrollView holding a container, title and subtitle texts,
 * two RecyclerViews, a toolbar, and empty and footer texts. inflate builds the tree, optionally
 * adds it to a parent, and hands the root to bind. bind finds each child by id and throws a
 * NullPointerException for the first one that is missing. On success every field refers to a view
 * in the tree, and getRoot returns the scroll view.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

import com.google.android.material.appbar.MaterialToolbar;

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView primaryList;

    @NonNull
    public final RecyclerView secondaryList;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView titleText;

    public ListScreenBinding(
            @NonNull NestedScrollView rootView,
            @NonNull LinearLayout container,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull RecyclerView primaryList,
            @NonNull RecyclerView secondaryList,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView emptyText,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the root's layout_ attributes produce LayoutParams for that
        // parent type. Attaching is left to addView below so that bind always receives the
        // layout's own root and not the parent.
        View root = inflater.inflate(R.layout.list_screen, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that is
        // missing.
        int id;
        missingId: {
            id = R.id.container;
            // Lookups run in the constructor's parameter order and stop at the first miss. For
            // example, if both lists are absent, only primaryList is reported.
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.primaryList;
            RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
            if (primaryList == null) {
                break missingId;
            }
            id = R.id.secondaryList;
            RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
            if (secondaryList == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout root is not a NestedScrollView.
            return new ListScreenBinding((NestedScrollView) rootView, container, titleText, subtitleText,
                    primaryList, secondaryList, toolbar, emptyText, footerText);
        }
        // A local variable named missingId can sit beside the label of the same name, because Java
        // keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
