/*
 * Abstract data-binding base for the call-forwarding screen. It holds final references to seven
 * views of the fragment_call_forwarding layout and a bindable view-model slot, and leaves
 * setViewModel to a concrete subclass. Callers get an instance through inflate, which passes the
 * layout id to DataBindingUtil so the library picks and builds the registered implementation
 * class.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.viewmodel.CallForwardingViewModel;

public abstract class CallForwardingBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final SwitchCompat switchView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @Bindable
    protected CallForwardingViewModel mViewModel;

    /**
     * Receives views the subclass has already resolved and stores each one unchanged in its final
     * field.
     */
    public CallForwardingBinding(Object _bindingComponent, View _root
                , EditText editText

                , ImageView imageView

                , SwitchCompat switchView

                , Toolbar toolbar

                , TextView textView1

                , TextView textView2

                , TextView textView3
                ) {
        // two observed local fields
        super(_bindingComponent, _root, 2);

        this.editText = editText;

        this.imageView = imageView;

        this.switchView = switchView;

        this.toolbar = toolbar;

        this.textView1 = textView1;

        this.textView2 = textView2;

        this.textView3 = textView3;
    }

    /**
     * Returns null until a view model has been set.
     */
    @Nullable

    public CallForwardingViewModel getViewModel() {

        return mViewModel;

    }


    public abstract void setViewModel( @Nullable CallForwardingViewModel viewModel);

    @androidx.annotation.NonNull
    public static CallForwardingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and returns the binding registered for it; root and
        // attachToRoot keep their usual LayoutInflater meaning.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_call_forwarding, root, attachToRoot);
    }
}
