/*
 * Binds the voicemail layout's ConstraintLayout root to fifteen of its descendant views, held as
 * final references set once. inflate goes through bind, which looks the views up one after another
 * in the order of the constructor's parameters and stops at the first absent one with a
 * NullPointerException naming it. The binding keeps no other state, so callers read and drive
 * every view through these fields.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/** View binding of fragment_voicemail (VoicemailFragment), as the view binding generator writes it. */
public final class FragmentVoicemailBinding implements ViewBinding {
    /**
     * Private; callers reach the root only through getRoot, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Typed SwitchCompat, so the view with this id must be that class or a subclass; otherwise the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SwitchCompat enableSwitch;

    @NonNull
    public final TextView tvDefaultGreetings;

    @NonNull
    public final TextView tvCustomGreetings;

    @NonNull
    public final TextView tvLanguage;

    @NonNull
    public final TextView actionLabel;

    @NonNull
    public final ImageView ivDefaultCheck;

    @NonNull
    public final ImageView ivCustomGreetings;

    @NonNull
    public final FrameLayout lRecord;

    @NonNull
    public final MaterialButton listenButton;

    @NonNull
    public final TextView tvStop;

    @NonNull
    public final ProgressBar skRecordProgress;

    @NonNull
    public final TextView tvRecord;

    @NonNull
    public final FrameLayout contentLayout;

    /**
     * The only RecyclerView here; bind sets neither an adapter nor a layout manager, so both are
     * left to the caller.
     */
    @NonNull
    public final RecyclerView itemList;

    /**
     * Parameter order matches bind's lookup order; each argument is stored unchanged.
     */
    private FragmentVoicemailBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull SwitchCompat enableSwitch, @NonNull TextView tvDefaultGreetings, @NonNull TextView tvCustomGreetings, @NonNull TextView tvLanguage, @NonNull TextView actionLabel, @NonNull ImageView ivDefaultCheck, @NonNull ImageView ivCustomGreetings, @NonNull FrameLayout lRecord, @NonNull MaterialButton listenButton, @NonNull TextView tvStop, @NonNull ProgressBar skRecordProgress, @NonNull TextView tvRecord, @NonNull FrameLayout contentLayout, @NonNull RecyclerView itemList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.enableSwitch = enableSwitch;
        this.tvDefaultGreetings = tvDefaultGreetings;
        this.tvCustomGreetings = tvCustomGreetings;
        this.tvLanguage = tvLanguage;
        this.actionLabel = actionLabel;
        this.ivDefaultCheck = ivDefaultCheck;
        this.ivCustomGreetings = ivCustomGreetings;
        this.lRecord = lRecord;
        this.listenButton = listenButton;
        this.tvStop = tvStop;
        this.skRecordProgress = skRecordProgress;
        this.tvRecord = tvRecord;
        this.contentLayout = contentLayout;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVoicemailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root has no container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVoicemailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but not attaching returns the layout root itself, which bind
        // needs; with attachToParent true the root is added next, and parent must be non-null
        // then.
        View root = inflater.inflate(R.layout.fragment_voicemail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVoicemailBinding bind(@NonNull View rootView) {
        // Before each lookup id is set to that view's id, so after a break it names the first view
        // not found.
        int id;
        missingId: {
            id = R.id.toolbar;
            // findChildViewById searches below the root, never the root itself, and returns null
            // on no match; the result is cast to the declared type at assignment, so a view of
            // another class throws ClassCastException rather than breaking out.
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.enableSwitch;
            SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
            if (enableSwitch == null) {
                break missingId;
            }

            id = R.id.tvDefaultGreetings;
            TextView tvDefaultGreetings = ViewBindings.findChildViewById(rootView, id);
            if (tvDefaultGreetings == null) {
                break missingId;
            }

            id = R.id.tvCustomGreetings;
            TextView tvCustomGreetings = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomGreetings == null) {
                break missingId;
            }

            id = R.id.tvLanguage;
            TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }

            id = R.id.actionLabel;
            TextView actionLabel = ViewBindings.findChildViewById(rootView, id);
            if (actionLabel == null) {
                break missingId;
            }

            id = R.id.ivDefaultCheck;
            ImageView ivDefaultCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivDefaultCheck == null) {
                break missingId;
            }

            id = R.id.ivCustomGreetings;
            ImageView ivCustomGreetings = ViewBindings.findChildViewById(rootView, id);
            if (ivCustomGreetings == null) {
                break missingId;
            }

            id = R.id.lRecord;
            FrameLayout lRecord = ViewBindings.findChildViewById(rootView, id);
            if (lRecord == null) {
                break missingId;
            }

            id = R.id.listenButton;
            MaterialButton listenButton = ViewBindings.findChildViewById(rootView, id);
            if (listenButton == null) {
                break missingId;
            }

            id = R.id.tvStop;
            TextView tvStop = ViewBindings.findChildViewById(rootView, id);
            if (tvStop == null) {
                break missingId;
            }

            id = R.id.skRecordProgress;
            // Any ProgressBar subclass in the layout with this id satisfies the lookup.
            ProgressBar skRecordProgress = ViewBindings.findChildViewById(rootView, id);
            if (skRecordProgress == null) {
                break missingId;
            }

            id = R.id.tvRecord;
            TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvRecord == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded; the root cast assumes a
            // ConstraintLayout and throws ClassCastException otherwise.
            return new FragmentVoicemailBinding((ConstraintLayout) rootView, toolbar, enableSwitch, tvDefaultGreetings, tvCustomGreetings, tvLanguage, actionLabel, ivDefaultCheck, ivCustomGreetings, lRecord, listenButton, tvStop, skRecordProgress, tvRecord, contentLayout, itemList);
        }
        // Example: if the layout had every view except tvStop, the block breaks with id equal to
        // R.id.tvStop and the message ends in that view's full resource name, package:id/tvStop.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, the same type the other bind methods in
        // this package throw.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
