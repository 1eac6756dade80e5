/*
 * Binds a layout whose root is a MotionLayout to a logo image, a content ConstraintLayout and four
 * text views. bind resolves each required child id in turn, stopping at the first one that is
 * missing. On success it builds the binding, and on failure it throws with that id's resource
 * name. The root view is stored twice, as root and as motionRoot.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;

public final class MotionHomeBinding implements ViewBinding {

    @NonNull
    public final MotionLayout root;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MotionLayout motionRoot;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView captionText;

    public MotionHomeBinding(@NonNull MotionLayout rootView, @NonNull ImageView logoImage,
                             @NonNull ConstraintLayout contentLayout,
                             @NonNull MotionLayout motionRoot, @NonNull TextView titleText, @NonNull TextView subtitleText,
                             @NonNull TextView bodyText, @NonNull TextView captionText) {
        this.root = rootView;
        this.logoImage = logoImage;
        this.contentLayout = contentLayout;
        this.motionRoot = motionRoot;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.captionText = captionText;
    }

    @NonNull
    public static MotionHomeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId:
        {
            // ivDevice is kept as logoImage. Further down, tvDeviceName becomes titleText,
            // tvDeviceOS becomes subtitleText, tvLastRefreshedAt becomes bodyText and tvTerminate
            // becomes captionText.
            id = R.id.ivDevice;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            // Required by the layout but not kept in the binding.
            id = R.id.lMenu;
            // The view found here is checked for presence only, and it is not passed on to the
            // binding.
            LinearLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
            if (infoPanel == null) {
                break missingId;
            }

            // lMotionContent must be a ConstraintLayout, because findChildViewById returns it as
            // that type.
            id = R.id.lMotionContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The cast to MotionLayout runs before the remaining lookups, so a root of the wrong
            // type throws ClassCastException even when later ids are present.
            MotionLayout motionRoot = (MotionLayout) rootView;

            id = R.id.tvDeviceName;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tvDeviceOS;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.tvLastRefreshedAt;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.tvTerminate;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // motionRoot is passed for both the root and the motionRoot parameters, so both fields
            // refer to the same view.
            return new MotionHomeBinding(motionRoot, logoImage, contentLayout,
                    motionRoot, titleText, subtitleText, bodyText, captionText);
        }
        // For example, if everything up to tvDeviceOS resolves but tvLastRefreshedAt is missing,
        // id equals R.id.tvLastRefreshedAt when the block is left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
