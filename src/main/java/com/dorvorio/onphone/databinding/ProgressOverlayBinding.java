/*
 * Holds typed references to an overlay's container frame, icon, progress bar, three status texts,
 * a time text and a background view under a ConstraintLayout root. inflate inflates the
 * item_outgoing_media_message layout without attaching it and checks a fixed sequence of child
 * IDs. It then builds the binding from the children it found, or throws a NullPointerException
 * naming the first ID that is absent.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;

public final class ProgressOverlayBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final FrameLayout container;

   @NonNull
   public final View divider;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final ProgressBar progressBar;

   @NonNull
   public final TextView statusShortMessage;

   @NonNull
   public final TextView statusLongMessage;

   @NonNull
   public final TextView statusSubLongMessage;

   @NonNull
   public final TextView timeText;

   /**
    * The parameters follow a different order than the fields: divider comes last, after timeText,
    * so positional callers must match this signature.
    */
   public ProgressOverlayBinding(@NonNull ConstraintLayout rootView,
       @NonNull FrameLayout container, @NonNull ImageView icon,
       @NonNull ProgressBar progressBar, @NonNull TextView statusShortMessage,
       @NonNull TextView statusLongMessage, @NonNull TextView statusSubLongMessage,
       @NonNull TextView timeText, @NonNull View divider) {
     this.rootView = rootView;
     this.container = container;
     this.divider = divider;
     this.icon = icon;
     this.progressBar = progressBar;
     this.statusShortMessage = statusShortMessage;
     this.statusLongMessage = statusLongMessage;
     this.statusSubLongMessage = statusSubLongMessage;
     this.timeText = timeText;
  }

   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
  }

   @NonNull
   public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent) {
     // attachToRoot is false, so the returned view is the inflated root itself. The parent, which
     // may be null, only supplies layout parameters, and the caller must add the view somewhere.
     View rootView = inflater.inflate(R.layout.item_outgoing_media_message, parent, false);
     // Each required child is looked up in turn; the first missing one is reported by name.
     int id;
     missingId: {
       // The four barriers are checked for presence only and are not kept in the binding. A layout
       // that lacks any of them still fails here.
       id = R.id.barrierBottom;
       if ((Barrier) ViewBindings.findChildViewById(rootView, id) == null) {
         break missingId;
      }

       id = R.id.barrierEnd;
       if ((Barrier) ViewBindings.findChildViewById(rootView, id) == null) {
         break missingId;
      }

       id = R.id.barrierStart;
       if ((Barrier) ViewBindings.findChildViewById(rootView, id) == null) {
         break missingId;
      }

       id = R.id.barrierTop;
       if ((Barrier) ViewBindings.findChildViewById(rootView, id) == null) {
         break missingId;
      }

       // Field names differ from the layout IDs: cvImage fills container, ivImage fills icon,
       // tvMessage fills statusShortMessage, and so on through vBackground, which fills divider.
       id = R.id.cvImage;
       FrameLayout container = ViewBindings.findChildViewById(rootView, id);
       if (container == null) {
         break missingId;
      }

       id = R.id.ivImage;
       ImageView icon = ViewBindings.findChildViewById(rootView, id);
       if (icon == null) {
         break missingId;
      }

       id = R.id.progress_bar;
       ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
       if (progressBar == null) {
         break missingId;
      }

       id = R.id.tvMessage;
       TextView statusShortMessage = ViewBindings.findChildViewById(rootView, id);
       if (statusShortMessage == null) {
         break missingId;
      }

       id = R.id.tvMessageSendToFutureTime;
       TextView statusLongMessage = ViewBindings.findChildViewById(rootView, id);
       if (statusLongMessage == null) {
         break missingId;
      }

       id = R.id.tvMessageTime;
       TextView statusSubLongMessage = ViewBindings.findChildViewById(rootView, id);
       if (statusSubLongMessage == null) {
         break missingId;
      }

       id = R.id.tvMessageTimeSingleLine;
       TextView timeText = ViewBindings.findChildViewById(rootView, id);
       if (timeText == null) {
         break missingId;
      }

       id = R.id.vBackground;
       View divider = ViewBindings.findChildViewById(rootView, id);
       if (divider == null) {
         break missingId;
      }

       // Reached only when all twelve IDs resolved. The inflated root must be a ConstraintLayout
       // for this cast to succeed.
       return new ProgressOverlayBinding((ConstraintLayout) rootView, container, icon,
           progressBar, statusShortMessage, statusLongMessage, statusSubLongMessage, timeText,
           divider);
    }
     // id still holds the ID whose lookup failed, because each lookup assigns it before any break.
     // A missing tvMessageTime, for example, produces a message ending in id/tvMessageTime.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
