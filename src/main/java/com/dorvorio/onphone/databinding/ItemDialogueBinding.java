/*
 * Binds one dialogue-list row: a ConstraintLayout root with two images and three texts. inflate
 * inflates detached and optionally attaches, then bind looks up the five children in a fixed
 * order, building the binding when all are present and throwing a NullPointerException with the
 * first missing view's resource name otherwise.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

/** View binding of item_dialogue, one row of the dialogue list. */
public final class ItemDialogueBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivRead;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    private ItemDialogueBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
            @NonNull ImageView ivRead, @NonNull TextView tvFileName, @NonNull TextView tvName,
            @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivRead = ivRead;
        this.tvFileName = tvFileName;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogueBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the row's root gets no LayoutParams from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root LayoutParams for that parent while
        // inflate still returns the root itself, which bind needs; addView attaches it only when
        // asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_dialogue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogueBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, after a break, it identifies the first
        // absent view.
        int id;
        missingId: {
            id = R.id.ivAvatar;
            // findChildViewById looks only among the root's descendants and returns null on no
            // match; a view of another class with this id throws ClassCastException at the
            // assignment.
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.ivRead;
            ImageView ivRead = ViewBindings.findChildViewById(rootView, id);
            if (ivRead == null) {
                break missingId;
            }
            id = R.id.tvFileName;
            TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            // Reached only with all five views found; the root cast throws ClassCastException if
            // the layout's root is not a ConstraintLayout.
            return new ItemDialogueBinding((ConstraintLayout) rootView, ivAvatar, ivRead, tvFileName,
                    tvName, tvTime);
        }
        // Example: if ivRead is absent, id equals R.id.ivRead and the message ends in
        // package:id/ivRead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
