// View binding over res/layout/on_phone_pro_all_periods_paywall.xml, in the form the view binding generator writes.
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.dorvorio.onphone.R;
import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds the root and eleven child views: a page pager, a dot indicator, a radio group, three radio
 * buttons and five buttons. bind is the one place that finds them, and both inflate overloads end
 * there.
 */
public final class OnPhoneProAllPeriodsPaywallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialButton btnDismiss;

  @NonNull
  public final MaterialButton btnRestore;

  @NonNull
  public final AppCompatRadioButton rbMonthlySubscription;

  @NonNull
  public final AppCompatRadioButton rbSaveMoreOneBackupPeriod;

  @NonNull
  public final AppCompatRadioButton rbYearlySubscription;

  @NonNull
  public final RadioGroup rgSaveMorePlans;

  @NonNull
  public final WormDotsIndicator tlDots;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Private, so a binding exists only after bind has found every child.
   */
  private OnPhoneProAllPeriodsPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBack,
      @NonNull MaterialButton btnClose,
      @NonNull MaterialButton btnConfirm,
      @NonNull MaterialButton btnDismiss,
      @NonNull MaterialButton btnRestore,
      @NonNull AppCompatRadioButton rbMonthlySubscription,
      @NonNull AppCompatRadioButton rbSaveMoreOneBackupPeriod,
      @NonNull AppCompatRadioButton rbYearlySubscription,
      @NonNull RadioGroup rgSaveMorePlans,
      @NonNull WormDotsIndicator tlDots,
      @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.btnDismiss = btnDismiss;
    this.btnRestore = btnRestore;
    this.rbMonthlySubscription = rbMonthlySubscription;
    this.rbSaveMoreOneBackupPeriod = rbSaveMoreOneBackupPeriod;
    this.rbYearlySubscription = rbYearlySubscription;
    this.rgSaveMorePlans = rgSaveMorePlans;
    this.tlDots = tlDots;
    this.vp = vp;
  }

  /**
   * Returns the ConstraintLayout that bind cast from the given root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have nothing to resolve against; use
   * the three-argument form when a parent is known.
   */
  @NonNull
  public static OnPhoneProAllPeriodsPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnPhoneProAllPeriodsPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout parameters from it, while false keeps the inflater
    // from attaching, so root stays the inflated view that bind needs.
    View root = inflater.inflate(R.layout.on_phone_pro_all_periods_paywall, parent, false);
    // Attaching is done here by hand; with attachToParent true the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnPhoneProAllPeriodsPaywallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into id before searching, and a missing view leaves the labeled
    // block at once, so the code after the block always knows which id failed.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first in this
      // order is reported.
      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnDismiss;
      MaterialButton btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      MaterialButton btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.rb_monthly_subscription;
      AppCompatRadioButton rbMonthlySubscription = ViewBindings.findChildViewById(rootView, id);
      if (rbMonthlySubscription == null) {
        break missingId;
      }

      id = R.id.rb_save_more_one_backup_period;
      AppCompatRadioButton rbSaveMoreOneBackupPeriod = ViewBindings.findChildViewById(rootView, id);
      if (rbSaveMoreOneBackupPeriod == null) {
        break missingId;
      }

      id = R.id.rb_yearly_subscription;
      AppCompatRadioButton rbYearlySubscription = ViewBindings.findChildViewById(rootView, id);
      if (rbYearlySubscription == null) {
        break missingId;
      }

      id = R.id.rgSaveMorePlans;
      RadioGroup rgSaveMorePlans = ViewBindings.findChildViewById(rootView, id);
      if (rgSaveMorePlans == null) {
        break missingId;
      }

      id = R.id.tlDots;
      WormDotsIndicator tlDots = ViewBindings.findChildViewById(rootView, id);
      if (tlDots == null) {
        break missingId;
      }

      id = R.id.vp;
      // findChildViewById searches the views under rootView, not rootView itself, so the pager
      // must be a descendant of the root.
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the layout's top view to
      // be a ConstraintLayout.
      return new OnPhoneProAllPeriodsPaywallBinding((ConstraintLayout) rootView, btnBack, btnClose, btnConfirm, btnDismiss, btnRestore, rbMonthlySubscription, rbSaveMoreOneBackupPeriod, rbYearlySubscription, rgSaveMorePlans, tlDots, vp);
    }
    // Turns the failing id into its full resource name, of the form package:id/entry, so a missing
    // pager yields a message ending in id/vp.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding stops here, so callers get either a complete binding or this exception, never a
    // partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
