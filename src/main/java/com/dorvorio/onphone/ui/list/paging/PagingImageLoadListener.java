package com.dorvorio.onphone.ui.list.paging;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Hides the progress bar from either callback, so the spinner goes away whichever one Glide
 * invokes.
 */
public final class PagingImageLoadListener implements com.bumptech.glide.request.e<Drawable> {

    public final ProgressBar progressBar;

    public PagingImageLoadListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void b() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(Drawable resource) {
        progressBar.setVisibility(View.GONE);
    }
}
