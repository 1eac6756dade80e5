/*
 * Holds typed references to a ConstraintLayout root, an icon, a separator view and two text views,
 * set once through the constructor and exposed as final fields, with getRoot returning the root.
 * The constructor takes subtitle first, before icon, separator and title, so positional callers
 * must follow that order rather than the field order.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentEsimAddToPhoneProviderQrBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final AppCompatImageView icon;

   @NonNull
   public final View separator;

   @NonNull
   public final TextView subtitle;

   @NonNull
   public final TextView title;

   public FragmentEsimAddToPhoneProviderQrBinding(@NonNull ConstraintLayout rootView, @NonNull TextView subtitle,
       @NonNull AppCompatImageView icon, @NonNull View separator, @NonNull TextView title) {
     this.rootView = rootView;
     this.icon = icon;
     this.separator = separator;
     this.subtitle = subtitle;
     this.title = title;
  }

   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
  }
}
