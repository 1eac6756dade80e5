/*
 * Binds a card item layout without data binding. The static bind method looks up fourteen required
 * child views under a MaterialCardView root and hands them to the constructor, which stores each
 * one in a final field. If any lookup returns null, bind stops at that view and throws a
 * NullPointerException naming its resource id, so a returned instance has every field filled.
 * getRoot returns the card so the caller can add it to a parent.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardItemBinding3 implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final MaterialTextView amountText;

    @NonNull
    public final MaterialTextView dateText;

    @NonNull
    public final MaterialTextView detailText;

    @NonNull
    public final MaterialTextView extraText;

    @NonNull
    public final LinearLayoutCompat infoRow;

    @NonNull
    public final MaterialTextView labelText;

    @NonNull
    public final MaterialTextView noteText;

    @NonNull
    public final MaterialTextView statusText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialTextView timeText;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView valueText;

    /**
     * Parameter order follows the lookup order in bind, not the alphabetical order of the fields.
     * Eleven arguments share the MaterialTextView type, so swapping two of them would still
     * compile and silently bind the wrong text views.
     */
    public CardItemBinding3(
            @NonNull MaterialCardView rootView,
            @NonNull ImageView arrowIcon,
            @NonNull ImageView badgeIcon,
            @NonNull LinearLayoutCompat infoRow,
            @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText,
            @NonNull MaterialTextView timeText,
            @NonNull MaterialTextView statusText,
            @NonNull MaterialTextView labelText,
            @NonNull MaterialTextView amountText,
            @NonNull MaterialTextView detailText,
            @NonNull MaterialTextView noteText,
            @NonNull MaterialTextView extraText,
            @NonNull MaterialTextView valueText,
            @NonNull MaterialTextView dateText) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.badgeIcon = badgeIcon;
        this.amountText = amountText;
        this.dateText = dateText;
        this.detailText = detailText;
        this.extraText = extraText;
        this.infoRow = infoRow;
        this.labelText = labelText;
        this.noteText = noteText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


    @NonNull
    public static CardItemBinding3 bind(@NonNull View rootView) {
        // id is declared outside the labelled block and set before each lookup, so after a break
        // it still holds the id of the first view that was not found.
        int id;
        // The labelled block works as a forward jump: break missingId skips the return and lands
        // on the throw after the block.
        missingId: {
            id = R.id.arrowIcon;
            // findChildViewById searches below the root and never matches the root itself, so a
            // view nested deeper, for example inside infoRow, is still found.
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.badgeIcon;
            ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = R.id.infoRow;
            LinearLayoutCompat infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }

            id = R.id.titleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.timeText;
            MaterialTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.statusText;
            MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.labelText;
            MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.amountText;
            MaterialTextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.detailText;
            MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.noteText;
            MaterialTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.extraText;
            MaterialTextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            id = R.id.valueText;
            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.dateText;
            MaterialTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            // This line runs only when all fourteen lookups have succeeded. The cast throws
            // ClassCastException if the layout root is not a MaterialCardView.
            return new CardItemBinding3((MaterialCardView) rootView, arrowIcon, badgeIcon, infoRow, titleText, subtitleText, timeText, statusText, labelText, amountText, detailText, noteText, extraText, valueText, dateText);
        }
        // getResourceName turns the numeric id into its package:type/entry form. For example, a
        // missing dateText gives a message ending in id/dateText.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
