/*
 * Abstract data binding that holds a RecyclerView, a toolbar and a bindable LanguageViewModel. The
 * concrete binding implements setViewModel.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.LanguageViewModel;

public abstract class LanguageBinding extends ViewDataBinding {
   public static final int DEFAULT_ID = 0;

   /**
    * Assigning viewModel directly does not run setViewModel or anything it does.
    */
   @Bindable
   public LanguageViewModel viewModel;

   @NonNull
   public final RecyclerView languageList;

   @NonNull
   public final Toolbar toolbar;

   public LanguageBinding(Object _bindingComponent, View _root,
                          RecyclerView languageList, Toolbar toolbar) {

      // 1 is the number of observable local fields the binding runtime tracks here.
      super(_bindingComponent, _root, 1);

      this.languageList = languageList;
      this.toolbar = toolbar;
   }

   public abstract void setViewModel(@Nullable LanguageViewModel viewModel);
}
