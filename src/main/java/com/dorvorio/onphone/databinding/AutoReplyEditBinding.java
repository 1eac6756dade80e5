/*
 * Declares the view handles and the bindable view model for the auto-reply edit layout, and leaves
 * the binding logic to a generated subclass. inflate goes through DataBindingUtil, which returns
 * that subclass for the layout, and its setViewModel is the path that stores the model and
 * schedules a rebind.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.viewmodel.AutoReplyEditViewModel;

public abstract class AutoReplyEditBinding extends ViewDataBinding {

    public static final int NO_FLAGS = 0;

    @NonNull
    public final TextView counterText;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final EditText firstEditText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final EditText secondEditText;
    @Bindable
    public AutoReplyEditViewModel viewModel;

    public AutoReplyEditBinding(Object _bindingComponent, View _root,
                                   EditText firstEditText, EditText secondEditText, TextView counterText,
                                   TextView labelText, View firstDivider, View secondDivider) {
        // The 3 sets how many observed values a subclass can register by local field index.
        super(_bindingComponent, _root, 3);
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.counterText = counterText;
        this.labelText = labelText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    /**
     * Assigning the public viewModel field directly calls no code, so any view refresh has to come
     * through this setter.
     */
    public abstract void setViewModel(@Nullable com.dorvorio.onphone.viewmodel.AutoReplyEditViewModel ViewModel);

    @androidx.annotation.NonNull
    public static AutoReplyEditBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The view is attached to root only when attachToRoot is true.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_auto_reply_edit, root, attachToRoot);
    }
}
