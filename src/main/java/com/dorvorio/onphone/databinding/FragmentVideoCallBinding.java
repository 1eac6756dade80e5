/*
 * Abstract binding base for a video call screen: it stores typed references to the call controls,
 * the name, status, timer and label texts, the avatar, a preview container, a card, and two
 * VideoView surfaces for local and remote video. A VideoCallsViewModel sits in the bindable field
 * mViewModel; subclasses implement setViewModel, and getViewModel returns that field, which stays
 * null until a view model is set. The constructor only stores the views it receives.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.viewmodel.VideoCallsViewModel;
import com.google.android.material.card.MaterialCardView;
import com.twilio.video.VideoView;

public abstract class FragmentVideoCallBinding extends ViewDataBinding {
  public static final int INIT_MARKER;

  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final ImageView speakerIcon;

  @NonNull
  public final ImageView flipIcon;

  @NonNull
  public final AppCompatCheckBox noiseCheckBox;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final VideoView localVideo;

  @NonNull
  public final VideoView remoteVideo;

  /**
   * Read by getViewModel; writing it is up to a subclass's setViewModel.
   */
  @Bindable
  public VideoCallsViewModel mViewModel;

  static {
    INIT_MARKER = 0;
  }

  public FragmentVideoCallBinding(Object _bindingComponent, View _root,
      Group group, AppCompatImageView closeIcon, ImageView cameraIcon, ImageView micIcon,
      ImageView speakerIcon, ImageView flipIcon, AppCompatCheckBox noiseCheckBox, TextView nameText,
      ImageView avatarView, FrameLayout previewContainer, MaterialCardView cardView,
      TextView statusText, TextView timerText, TextView labelText, VideoView localVideo,
      VideoView remoteVideo) {
    // The 0 passed up means this base reserves no local observation slots for LiveData.
    super(_bindingComponent, _root, 0);
    this.group = group;
    this.closeIcon = closeIcon;
    this.cameraIcon = cameraIcon;
    this.micIcon = micIcon;
    this.speakerIcon = speakerIcon;
    this.flipIcon = flipIcon;
    this.noiseCheckBox = noiseCheckBox;
    this.nameText = nameText;
    this.avatarView = avatarView;
    this.previewContainer = previewContainer;
    this.cardView = cardView;
    this.statusText = statusText;
    this.timerText = timerText;
    this.labelText = labelText;
    this.localVideo = localVideo;
    this.remoteVideo = remoteVideo;
  }

  /**
   * Subclasses implement this to store the view model and schedule a rebind; null is allowed.
   */
  public abstract void setViewModel(@Nullable VideoCallsViewModel viewModel);

    @androidx.annotation.Nullable
    public VideoCallsViewModel getViewModel() {
        // Returns the field as it is, null until setViewModel has stored a view model.
        return mViewModel;
    }
}
