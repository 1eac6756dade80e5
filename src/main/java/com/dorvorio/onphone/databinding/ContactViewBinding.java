/*
 * Exposes the widgets of the fragment_contact_view layout, which include images, action buttons,
 * name and number texts and a history list, together with a bindable ContactViewViewModel. inflate
 * obtains the concrete binding through DataBindingUtil. The concrete binding implements
 * setViewModel and owns the bind logic. Every widget field is final and is fixed by the
 * constructor, while the view model can be replaced later.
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

import com.dorvorio.onphone.viewmodel.ContactViewViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class ContactViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView callImage;

    @NonNull
    public final ImageView videoImage;

    @NonNull
    public final MaterialButton callButton;

    @NonNull
    public final MaterialButton messageButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final MaterialButton blockButton;

    @NonNull
    public final MaterialButton deleteButton;

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final TextView numberText;

    /**
     * ivBack, ivEdit and ivAvatarBlocked keep the names of their constructor parameters unchanged.
     */
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final ImageView ivAvatarBlocked;

    public final static int ROOT_INDEX = 0;

    public ContactViewBinding(Object _bindingComponent, View _root, ImageView avatarImage,
                              ImageView callImage, ImageView videoImage, MaterialButton callButton,
                              MaterialButton messageButton, TextView nameText, MaterialButton blockButton,
                              MaterialButton deleteButton, RecyclerView historyList, TextView numberText,
                              ImageView ivBack, ImageView ivEdit, ImageView ivAvatarBlocked) {
        // The value 3 tells the base class to track three observable local fields for this layout.
        super(_bindingComponent, _root, 3);
        this.avatarImage = avatarImage;
        this.callImage = callImage;
        this.videoImage = videoImage;
        this.callButton = callButton;
        this.messageButton = messageButton;
        this.nameText = nameText;
        this.blockButton = blockButton;
        this.deleteButton = deleteButton;
        this.historyList = historyList;
        this.numberText = numberText;
        this.ivBack = ivBack;
        this.ivEdit = ivEdit;
        this.ivAvatarBlocked = ivAvatarBlocked;
    }

    /**
     * Implemented by the concrete binding; null is accepted and clears the model.
     */
    public abstract void setViewModel(@Nullable ContactViewViewModel viewModel);

    /**
     * Public and bindable; it remains null until a view model is supplied.
     */
    @Bindable
    public ContactViewViewModel viewModel;

    @androidx.annotation.NonNull
    public static ContactViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passing attachToRoot as true adds the new hierarchy to root, so root must then be
        // non-null.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_contact_view, root, attachToRoot);
    }
}
