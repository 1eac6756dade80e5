/*
 * Holds already-found views of one check-in day: five texts, a ConstraintLayout Group, an inner
 * ConstraintLayout and a background view, all set once by the public constructor. Nothing here
 * inflates or searches, so the caller must pass views from the same inflated layout.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_check_in, one day of the check-in reward row; CheckInItem looks the views
 * up itself and hands them in.
 */
public final class ItemCheckInBinding implements ViewBinding {
    /**
     * getRoot returns this view, not rootLayout; the two are separate arguments and may or may not
     * be the same object.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView dayText;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so setting
     * visibility on this one field changes all of them at once.
     */
    @NonNull
    public final Group checkInGroupDone;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View backgroundView;

    /**
     * Public and unchecked: each argument is stored as given, null included.
     */
    public ItemCheckInBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
                              @NonNull TextView secondText, @NonNull TextView thirdText,
                              @NonNull TextView statusText, @NonNull TextView dayText,
                              @NonNull Group checkInGroupDone, @NonNull ConstraintLayout rootLayout,
                              @NonNull View backgroundView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.statusText = statusText;
        this.dayText = dayText;
        this.checkInGroupDone = checkInGroupDone;
        this.rootLayout = rootLayout;
        this.backgroundView = backgroundView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
