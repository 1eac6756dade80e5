/*
 * Binds a MaterialCardView whose children are the get button, the coins and coins-amount texts, a
 * delimiter and a title, found one after another in the static bind. The constructor stores each
 * view and exposes the button and the title a second time, under the names button and title, so
 * both names refer to the same objects. Any missing child stops the chain and raises a
 * NullPointerException naming the ID that failed.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardTitleBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final MaterialButton thirdText;

    @NonNull
    public final MaterialTextView firstText;

    @NonNull
    public final View secondText;

    @NonNull
    public final MaterialTextView thirdText1;

    /** The card's views under the names its items use: the get button, the coins line, the title. */
    @NonNull
    public final MaterialButton button;

    @NonNull
    public final MaterialTextView subtitle;

    @NonNull
    public final MaterialTextView title;

    /**
     * Assigns each argument once and then reuses thirdText for button and thirdText1 for title, so
     * a caller holding either name touches the same view; subtitle has no second name.
     */
    public CardTitleBinding(@NonNull final MaterialCardView rootView,
            @NonNull final MaterialButton thirdText, @NonNull final MaterialTextView firstText,
            @NonNull final View secondText, @NonNull final MaterialTextView thirdText1,
            @NonNull final MaterialTextView subtitle) {
        this.rootView = rootView;
        this.thirdText = thirdText;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText1 = thirdText1;
        this.button = thirdText;
        this.subtitle = subtitle;
        this.title = thirdText1;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardTitleBinding bind(@NonNull final View rootView) {
        // id is set before each lookup, so when a lookup fails it still holds that ID for the
        // message built after the labeled block.
        int id;
        missingId: {
            id = com.dorvorio.onphone.R.id.btnProductGet;
            final MaterialButton firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText != null) {
                id = com.dorvorio.onphone.R.id.coins;
                final MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    id = com.dorvorio.onphone.R.id.coins_amount;
                    final MaterialTextView secondText = ViewBindings.findChildViewById(rootView, id);
                    if (secondText != null) {
                        id = com.dorvorio.onphone.R.id.delimiter;
                        final View thirdText = ViewBindings.findChildViewById(rootView, id);
                        if (thirdText != null) {
                            id = R.id.title;
                            final MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                // Locals map onto fields by position, not by name. The button goes
                                // to thirdText, secondText to firstText, thirdText to secondText
                                // and title to thirdText1; a root that is not a MaterialCardView
                                // fails the cast.
                                return new CardTitleBinding((MaterialCardView) rootView, firstText, secondText, thirdText, title, subtitle);
                            }
                        }
                    }
                }
            }
            // Any null lookup falls out of the nested ifs to here, and the break leaves the
            // labeled block so the error path below runs.
            break missingId;
        }
        // Turns the failed ID into its resource name for the exception text, so the log shows
        // which required view the layout lacks.
        final String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
