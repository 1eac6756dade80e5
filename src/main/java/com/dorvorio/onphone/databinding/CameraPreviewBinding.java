package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a camera preview with three images and a caption. It holds the six views and
 * returns the layout as root.
 */
public final class CameraPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final TextView captionText;

    public CameraPreviewBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageView firstImage, @NonNull ImageView secondImage,
                                @NonNull ImageView thirdImage, @NonNull PreviewView previewView,
                                @NonNull TextView captionText) {
        // Views are stored exactly as given; nothing is checked here.
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.previewView = previewView;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
