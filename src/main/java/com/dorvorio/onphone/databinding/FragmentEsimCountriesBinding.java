/*
 * Declares the typed view fields and the bindable view model for the eSIM countries screen, and
 * leaves setViewModel to a concrete subclass. inflate obtains that subclass through
 * DataBindingUtil for the layout it names.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.esim.EsimCountriesViewModel;
import com.google.android.material.button.MaterialButton;

@SuppressWarnings("deprecation")
public abstract class FragmentEsimCountriesBinding extends ViewDataBinding {
  public static final int NO_FLAG = 0;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RecyclerView countryList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  public EsimCountriesViewModel viewModel;

  public FragmentEsimCountriesBinding(Object _bindingComponent, View _root,
      MaterialButton actionButton, FrameLayout frameContainer, RecyclerView countryList,
      TextView emptyText, Toolbar toolbar) {
    // The 2 is the number of observable fields this binding can track for change notifications.
    super(_bindingComponent, _root, 2);
    this.actionButton = actionButton;
    this.frameContainer = frameContainer;
    this.countryList = countryList;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable EsimCountriesViewModel viewModel);

    @androidx.annotation.NonNull
    public static FragmentEsimCountriesBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding class registered for this layout and returns it as
        // this type; attachToRoot is passed through unchanged.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_esim_add_countries, root, attachToRoot);
    }
}
