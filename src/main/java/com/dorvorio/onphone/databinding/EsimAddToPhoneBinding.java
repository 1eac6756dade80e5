/*
 * Declares the binding holder for the eSIM add-to-phone screen: seven views as final fields plus
 * the EsimAddToPhoneViewModel in mViewModel. setViewModel is implemented by
 * EsimAddToPhoneBindingImpl, which stores the model in mViewModel.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.viewmodel.esim.EsimAddToPhoneViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class EsimAddToPhoneBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final TextView activatedLabel;

  @NonNull
  public final TextView stepLabel;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final TextView detailLabel;

  @NonNull
  public final TextView summaryLabel;

  @NonNull
  public final VideoView demoVideo;

  @NonNull
  public final CardView cardView;

  @Bindable
  public EsimAddToPhoneViewModel mViewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public EsimAddToPhoneBinding(Object _bindingComponent, View _root,
      TextView activatedLabel, TextView stepLabel, MaterialButton addButton, TextView detailLabel,
      TextView summaryLabel, VideoView demoVideo, CardView cardView) {
    // The 0 means this binding reserves no observed local fields, so it registers no LiveData or
    // observable fields.
    super(_bindingComponent, _root, 0);
    this.activatedLabel = activatedLabel;
    this.stepLabel = stepLabel;
    this.addButton = addButton;
    this.detailLabel = detailLabel;
    this.summaryLabel = summaryLabel;
    this.demoVideo = demoVideo;
    this.cardView = cardView;
  }

  public abstract void setViewModel(@Nullable EsimAddToPhoneViewModel viewModel);

    @androidx.annotation.Nullable
    public EsimAddToPhoneViewModel getViewModel() {
        // Returns null until setViewModel has been called.
        return mViewModel;
    }
}
