/*
 * Exposes the title, description and action texts and a demo VideoView for an eSIM settings
 * screen, together with a bindable EsimAddToPhoneViewModel. The class is abstract and has no
 * inflate method, so a concrete subclass must be built by the data binding runtime and must
 * implement setViewModel.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.viewmodel.esim.EsimAddToPhoneViewModel;

public abstract class FragmentEsimAddSettingsBinding extends ViewDataBinding {

    @NonNull
    public final TextView actionText;

    @NonNull
    public final VideoView demoVideo;

    public final static int ROOT_INDEX = 0;

    public FragmentEsimAddSettingsBinding(Object _bindingComponent, View _root, TextView titleText,
                                  TextView descriptionText, TextView actionText, VideoView demoVideo) {
        // ROOT_INDEX, which is 0, is passed as the observable local field count, so the base class
        // tracks no local fields here.
        super(_bindingComponent, _root, ROOT_INDEX);
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
        this.demoVideo = demoVideo;
    }

    public abstract void setViewModel(@Nullable EsimAddToPhoneViewModel viewModel);

    /**
     * Null until setViewModel is implemented and called by a subclass user.
     */
    @Bindable
    public EsimAddToPhoneViewModel viewModel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;
}
