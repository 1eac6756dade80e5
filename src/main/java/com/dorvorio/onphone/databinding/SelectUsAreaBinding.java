/*
 * Abstract data binding for the fragment_select_us_area layout. It holds a RecyclerView, a toolbar
 * and a SelectUSAreaViewModel, which is kept in a protected field and read through getViewModel.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.SelectUSAreaViewModel;

public abstract class SelectUsAreaBinding extends ViewDataBinding {
   public static final int DEFAULT_ID = 0;

   @Bindable
   protected SelectUSAreaViewModel mViewModel;

   @NonNull
   public final RecyclerView areaList;

   @NonNull
   public final Toolbar toolbar;

   public SelectUsAreaBinding(Object _bindingComponent, View _root, RecyclerView areaList, Toolbar toolbar) {
      // 1 is the number of observable local fields the binding runtime tracks.
      super(_bindingComponent, _root, 1);
      this.areaList = areaList;
      this.toolbar = toolbar;
   }

   @Nullable

   public SelectUSAreaViewModel getViewModel() {

       // Returns null until mViewModel has been assigned.
       return mViewModel;

   }


   public abstract void setViewModel(@Nullable SelectUSAreaViewModel viewModel);

    @androidx.annotation.NonNull
    public static SelectUsAreaBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // A non-null root with attachToRoot false only supplies layout params. With true, the view
        // is also added to root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_select_us_area, root, attachToRoot);
    }
}
