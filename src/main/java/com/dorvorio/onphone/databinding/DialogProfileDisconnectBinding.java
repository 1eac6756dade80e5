/*
 * Holds the ConstraintLayout root and three TextViews of the profile disconnect dialog, all of
 * which the caller supplies through the public constructor, since the class has no inflate or
 * bind.
 */
package com.dorvorio.onphone.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of dialog_profile_disconnect; ProfileDisconnectDialog looks the views up itself and
 * hands them in.
 */
public final class DialogProfileDisconnectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView disconnectButton;
    @NonNull
    public final TextView messageText;

    /**
     * The arguments are stored exactly as given, in the order root, cancelButton,
     * disconnectButton, messageText, which matches the field declarations.
     */
    public DialogProfileDisconnectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton,
                                          @NonNull TextView disconnectButton, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.disconnectButton = disconnectButton;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
