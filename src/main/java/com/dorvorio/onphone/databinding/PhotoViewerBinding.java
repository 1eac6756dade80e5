package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Pairs a FrameLayout root with its PhotoView; both are stored exactly as given, and getRoot
 * returns the stored root.
 */
public final class PhotoViewerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final PhotoView photoView;

  public PhotoViewerBinding(@NonNull FrameLayout rootLayout, @NonNull PhotoView photoView) {
    this.rootLayout = rootLayout;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
