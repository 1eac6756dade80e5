// View binding over res/layout/fragment_new_check_in.xml, with the view model's day list and streak label bound for its lifecycle owner.
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters;
import com.dorvorio.onphone.viewmodel.NewCheckInViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Each view field is found by id once, in the constructor, and stays fixed; only viewModel and the
 * lifecycle owner change after construction.
 */
public final class NewCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  public final Toolbar toolbar;
  public final TextView checkInDescription;
  public final TextView statusText;
  public final TextView currentAmountText;
  public final TextView maxAmountText;
  public final View progressFilled;
  public final View progressRemaining;
  public final RecyclerView itemList;
  public final TextView firstLineTitle;
  public final TextView secondLineTitle;
  public final TextView thirdLineTitle;
  public final TextView topUpHint;
  public final View extraCoinsLayout;
  public final TextView getMoreTitle;
  public final TextView buyMoreText;
  public final SwitchCompat remindSwitch;
  public final MaterialButton checkInButton;
  public final Group checkInButtonActivatedGroup;

  /**
   * Public and mutable; it must be assigned before setLifecycleOwner is called, because that call
   * reads it once and a later assignment starts no observation.
   */
  @Nullable
  public NewCheckInViewModel viewModel;

  /**
   * Kept even when no observation starts, so getLifecycleOwner reports whatever was last passed.
   */
  @Nullable
  private LifecycleOwner lifecycleOwner;

  /**
   * Private, so inflate is the only way to build this binding.
   */
  private NewCheckInBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    toolbar = rootView.findViewById(R.id.toolbar);
    checkInDescription = rootView.findViewById(R.id.checkInDescription);
    statusText = rootView.findViewById(R.id.statusText);
    currentAmountText = rootView.findViewById(R.id.currentAmountText);
    maxAmountText = rootView.findViewById(R.id.maxAmountText);
    progressFilled = rootView.findViewById(R.id.progressFilled);
    progressRemaining = rootView.findViewById(R.id.progressRemaining);
    itemList = rootView.findViewById(R.id.itemList);
    firstLineTitle = rootView.findViewById(R.id.firstLineTitle);
    secondLineTitle = rootView.findViewById(R.id.secondLineTitle);
    thirdLineTitle = rootView.findViewById(R.id.thirdLineTitle);
    topUpHint = rootView.findViewById(R.id.topUpHint);
    extraCoinsLayout = rootView.findViewById(R.id.extraCoinsLayout);
    getMoreTitle = rootView.findViewById(R.id.getMoreTitle);
    buyMoreText = rootView.findViewById(R.id.buyMoreText);
    remindSwitch = rootView.findViewById(R.id.remindSwitch);
    checkInButton = rootView.findViewById(R.id.checkInButton);
    checkInButtonActivatedGroup = rootView.findViewById(R.id.checkInButtonActivatedGroup);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it, but attaching
    // is left to the next step so that root stays the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.fragment_new_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's top view must be a ConstraintLayout, or this cast throws ClassCastException.
    return new NewCheckInBinding((ConstraintLayout) root);
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  /** Binds the days to the list and the streak to its label while {@code owner} lives. */
  public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
    lifecycleOwner = owner;
    NewCheckInViewModel model = viewModel;
    // With no view model or a null owner the owner is still stored but nothing is observed, and
    // passing null does not remove observers added by an earlier call.
    if (model == null || owner == null) {
      return;
    }
    // Each emitted list replaces the day list's content through RecyclerBindingAdapters.bindItems;
    // LiveData stops delivering once the owner is destroyed.
    model.getVisibleItems().observe(owner, items -> RecyclerBindingAdapters.bindItems(itemList, items));
    // Each emitted label is written straight into statusText.
    model.getStreakLabelView().observe(owner, statusText::setText);
  }
}
