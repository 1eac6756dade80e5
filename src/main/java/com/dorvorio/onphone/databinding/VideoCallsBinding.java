/*
 * Abstract data-binding base for the video call screen. It holds two VideoView surfaces,
 * vvFullscreen and vvThumb, the second inside a card, each with a matching image view. It also
 * holds further images, four text views, a container frame, a microphone group and a noise
 * checkbox. The VideoCallsViewModel variable lives in mViewModel and is returned by getViewModel.
 * inflate delegates to DataBindingUtil with the activity_video_call layout and no parent. The base
 * reserves zero observable field slots.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.viewmodel.VideoCallsViewModel;
import com.google.android.material.card.MaterialCardView;
import com.twilio.video.VideoView;

public abstract class VideoCallsBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView backImage;
  @NonNull
    public final FrameLayout container;
  @NonNull
    public final ImageView firstImage;
  @NonNull
    public final TextView durationText;
  @NonNull
    public final TextView subtitleText;
  @NonNull
    public final ImageView secondImage;
  @NonNull
    public final ImageView thirdImage;
  @NonNull
    public final TextView timeText;
  @NonNull
    public final TextView titleText;
  @NonNull
    public final VideoView vvFullscreen;
  @NonNull
    public final ImageView ivFullscreenStub;
  @NonNull
    public final MaterialCardView cardView;
  @NonNull
    public final VideoView vvThumb;
  @NonNull
    public final ImageView ivThumbStub;
  @NonNull
    public final Group gMicMuted;
  @NonNull
    public final AppCompatCheckBox noiseCheckBox;

    // variables
    @Bindable
    public VideoCallsViewModel mViewModel;

    /**
     * The parameter order differs from the field order: the image views come before durationText
     * and container. Five ImageView, four TextView and two VideoView parameters share types, so a
     * swap at a call site would still compile.
     */
    public VideoCallsBinding(Object _bindingComponent, View _root,
        AppCompatImageView backImage, ImageView firstImage, ImageView secondImage,
        ImageView thirdImage, TextView durationText, FrameLayout container,
        TextView subtitleText, TextView timeText, TextView titleText,
        VideoView vvFullscreen, ImageView ivFullscreenStub, MaterialCardView cardView,
        VideoView vvThumb, ImageView ivThumbStub, Group gMicMuted, AppCompatCheckBox noiseCheckBox) {
        // 0 observable field slots, so no bound value here is observed for changes by slot.
        super(_bindingComponent, _root, 0);

        this.backImage = backImage;
        this.container = container;
        this.firstImage = firstImage;
        this.durationText = durationText;
        this.subtitleText = subtitleText;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.timeText = timeText;
        this.titleText = titleText;
        this.vvFullscreen = vvFullscreen;
        this.ivFullscreenStub = ivFullscreenStub;
        this.cardView = cardView;
        this.vvThumb = vvThumb;
        this.ivThumbStub = ivThumbStub;
        this.gMicMuted = gMicMuted;
        this.noiseCheckBox = noiseCheckBox;
    }

    @androidx.annotation.NonNull
    public static VideoCallsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflated with a null parent and no attachment, so layout attributes on the layout's root
        // element have no parent to resolve against. The caller must place the returned root
        // itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.activity_video_call, null, false);
    }

    @androidx.annotation.Nullable
    public VideoCallsViewModel getViewModel() {
        // Null until a view model is assigned to mViewModel.
        return mViewModel;
    }
}
