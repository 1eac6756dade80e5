/*
 * Abstract data binding for a toolbar over a RecyclerView. Its view model is read through
 * getViewModel and assigned by the generated subclass's setViewModel. inflate fetches that
 * subclass from DataBindingUtil for the layout it names.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel;

public abstract class SelectNewNumberBinding extends ViewDataBinding {

    public static final int NO_FLAGS = 0;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected SelectNewNumberViewModel mViewModel;

    /**
     * Root and component are taken first and last here but are passed to the base class in its own
     * order. The 1 reserves one observed-value slot for the subclass.
     */
    public SelectNewNumberBinding(View _root, Toolbar toolbar, RecyclerView recyclerView, Object _bindingComponent) {
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Nullable

    public SelectNewNumberViewModel getViewModel() {

        // Returns whatever the subclass's setViewModel last stored, or null before any model is
        // set.
        return mViewModel;

    }


    public abstract void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel ViewModel);

    @androidx.annotation.NonNull
    public static SelectNewNumberBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_select_country_social_network, root, attachToRoot);
    }
}
