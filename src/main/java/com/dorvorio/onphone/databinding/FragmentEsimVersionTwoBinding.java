package com.dorvorio.onphone.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/fragment_esim_version_two: the compose eSIM list over the data plan
 * child's container. EsimVersionTwoFragment looks the views up itself and builds it.
 */
public final class FragmentEsimVersionTwoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeEsimList;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  public FragmentEsimVersionTwoBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeEsimList, @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.composeEsimList = composeEsimList;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
