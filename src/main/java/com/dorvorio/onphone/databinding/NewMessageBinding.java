/*
 * Abstract data-binding base for the fragment_new_message layout. It holds the message input,
 * attach control, message list, toolbar and two text views, plus a bindable NewMessageViewModel
 * that subclasses set through setViewModel. inflate hands layout creation to DataBindingUtil,
 * which returns the binding for that layout.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.NewMessageViewModel;

public abstract class NewMessageBinding extends ViewDataBinding {
    public static final int LAYOUT_VERSION = 0;
    @NonNull
    public final EditText messageInput;
    @NonNull
    public final AppCompatImageView attachButton;
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @Bindable
    public NewMessageViewModel viewModel;

    public NewMessageBinding(@Nullable Object bindingComponent, @NonNull View view, EditText messageInput,
                                AppCompatImageView attachButton, RecyclerView messageList, Toolbar toolbar,
                                TextView titleText, TextView subtitleText) {
        // Reserves 3 local observable field slots, so a subclass can register change listeners at
        // indexes 0 to 2.
        super(bindingComponent, view, 3);
        this.messageInput = messageInput;
        this.attachButton = attachButton;
        this.messageList = messageList;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Abstract, so storing the model and requesting a rebind are left to the subclass.
     */
    public abstract void setViewModel(@Nullable NewMessageViewModel viewModel);

    @androidx.annotation.NonNull
    public static NewMessageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The layout passed here is fragment_new_message. attachToRoot is passed through
        // unchanged.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_new_message, root, attachToRoot);
    }
}
