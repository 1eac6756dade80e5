/*
 * Declares the data-binding class for the fragment_esim_single_plan layout. It keeps the plan
 * image, the name text, the plans RecyclerView, the footer text and an included
 * LayoutProgressBinding, plus a bindable EsimSinglePlanViewModel that concrete subclasses receive
 * through setViewModel. inflate is the entry point and returns the generated implementation.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.esim.EsimSinglePlanViewModel;

public abstract class EsimSinglePlanFragmentBinding extends ViewDataBinding {

  public static final int DEFAULT_INDEX = 0;

  @NonNull
  public final RecyclerView plansList;

  @Bindable
  public EsimSinglePlanViewModel viewModel;

  @NonNull
  public final ImageView planImage;

  @NonNull
  public final TextView planNameText;

  @NonNull
  public final LayoutProgressBinding planInfo;

  @NonNull
  public final TextView footerText;

  public EsimSinglePlanFragmentBinding(Object _bindingComponent, View _root,
      ImageView planImage, TextView planNameText, RecyclerView plansList,
      LayoutProgressBinding planInfo, TextView footerText) {
    // The third argument tells ViewDataBinding to reserve one local observable field slot for
    // change tracking.
    super(_bindingComponent, _root, 1);
    this.planImage = planImage;
    this.planNameText = planNameText;
    this.plansList = plansList;
    this.planInfo = planInfo;
    this.footerText = footerText;
  }

  public abstract void setViewModel(@Nullable EsimSinglePlanViewModel viewModel);

    @androidx.annotation.NonNull
    public static EsimSinglePlanFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil selects the implementation class registered for this layout id;
        // attachToRoot is passed through unchanged.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_esim_single_plan, root, attachToRoot);
    }
}
