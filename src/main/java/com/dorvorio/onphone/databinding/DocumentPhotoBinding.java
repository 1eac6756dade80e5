package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of document_photo: a document page's photo, its retake and delete buttons and its
 * page label. DocumentPhotoItem looks the views up itself.
 */
public final class DocumentPhotoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView photoView;
    @NonNull
    public final ImageView retakeButton;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final TextView pageText;

    public DocumentPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView photoView,
            @NonNull ImageView retakeButton, @NonNull ImageView deleteButton, @NonNull TextView pageText) {
        this.rootView = rootView;
        this.photoView = photoView;
        this.retakeButton = retakeButton;
        this.deleteButton = deleteButton;
        this.pageText = pageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
