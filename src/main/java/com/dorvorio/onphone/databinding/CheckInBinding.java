/*
 * Abstract data binding for the fragment_check_in layout. It holds final references to the
 * layout's button, group, texts, list, switch, dividers and toolbar, plus a bindable
 * CheckInViewModel. inflate returns the concrete binding that DataBindingUtil creates for the
 * layout. That binding must call this constructor, which fixes the views for the binding's life.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.CheckInViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class CheckInBinding extends ViewDataBinding {
   public static final int DEFAULT_ID = 0;

   @NonNull
   public final MaterialButton submitButton;

   /**
    * A ConstraintLayout Group changes the visibility of all the views it references together.
    */
   @NonNull
   public final Group group;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final RecyclerView itemList;

   @NonNull
   public final SwitchCompat toggleSwitch;

   @NonNull
   public final TextView statusText;

   @NonNull
   public final View dividerOne;

   @NonNull
   public final View dividerTwo;

   @NonNull
   public final View dividerThree;

   @NonNull
   public final View dividerFour;

   @NonNull
   public final View dividerFive;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView headerText;

   @NonNull
   public final TextView footerText;

   @NonNull
   public final TextView actionText;

   /**
    * Assigning viewModel directly does not run setViewModel, which the concrete binding
    * implements.
    */
   @Bindable
   public CheckInViewModel viewModel;

   /**
    * Arguments match fields by position. Several share a type (TextView, View), so a swap still
    * compiles and binds the wrong view.
    */
   public CheckInBinding(Object _bindingComponent, View _root, MaterialButton submitButton, Group group,
                        TextView titleText, TextView subtitleText, RecyclerView itemList,
                        SwitchCompat toggleSwitch, TextView statusText, View dividerOne,
                        View dividerTwo, View dividerThree, View dividerFour, View dividerFive,
                        Toolbar toolbar, TextView headerText, TextView footerText, TextView actionText) {
      // 2 is the number of observable local fields the binding runtime tracks for this layout.
      super(_bindingComponent, _root, 2);
      this.submitButton = submitButton;
      this.group = group;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.itemList = itemList;
      this.toggleSwitch = toggleSwitch;
      this.statusText = statusText;
      this.dividerOne = dividerOne;
      this.dividerTwo = dividerTwo;
      this.dividerThree = dividerThree;
      this.dividerFour = dividerFour;
      this.dividerFive = dividerFive;
      this.toolbar = toolbar;
      this.headerText = headerText;
      this.footerText = footerText;
      this.actionText = actionText;
   }

   public abstract void setViewModel(@Nullable CheckInViewModel viewModel);

    @androidx.annotation.NonNull
    public static CheckInBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot false, the root only supplies layout params and
        // the view is not added. With true, the view is added to root before the binding is
        // returned.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_check_in, root, attachToRoot);
    }
}
