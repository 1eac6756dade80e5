package com.dorvorio.onphone.ui.list.paging;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the progress bar from either callback, so the spinner goes away whichever one Glide
 * invokes.
 */
public final class PagingThumbnailLoadListener implements RequestListener<Drawable> {

    public final ProgressBar progressBar;

    public PagingThumbnailLoadListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
