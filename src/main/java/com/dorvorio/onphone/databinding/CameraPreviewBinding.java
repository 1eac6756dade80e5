/*
 * Binds the camera_preview layout, which holds three image views, a CameraX PreviewView and a
 * caption text under a ConstraintLayout root. The one-argument inflate delegates to the
 * three-argument form. That form inflates, attaches if asked and passes the root to bind. bind
 * resolves each child by id in a fixed order and either builds the binding or throws naming the
 * first id it could not find.
 */
package com.dorvorio.onphone.databinding;

import com.dorvorio.onphone.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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

    @NonNull
    public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view afterwards, so bind receives
        // the layout's own root rather than the parent; when attachToParent is true, parent must
        // be non-null.
        View root = inflater.inflate(R.layout.camera_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraPreviewBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, and a failed lookup breaks out of the
        // labeled block with it unchanged; for example, if secondImage is absent, the exception
        // names secondImage and thirdImage is never searched.
        int id;
        missingId: {
            id = R.id.firstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }
            id = R.id.secondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }
            id = R.id.thirdImage;
            ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }
            id = R.id.previewView;
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }
            id = R.id.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }
            // Reached only when all five lookups succeed; the cast requires the layout root to be
            // a ConstraintLayout, otherwise a ClassCastException is thrown instead of the
            // missing-view error.
            return new CameraPreviewBinding((ConstraintLayout) rootView, firstImage, secondImage, thirdImage, previewView, captionText);
        }
        // getResourceName turns the numeric id back into its resource name, so the message shows
        // the view's name rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
