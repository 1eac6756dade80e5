/*
 * Holds typed references to the widgets of the fragment_auto_reply layout, plus a bindable
 * AutoReplyViewModel slot, so callers reach widgets without lookups. inflate builds it through
 * DataBindingUtil, which returns a concrete subclass that must implement setViewModel. The widget
 * fields are final and are set once in the constructor; only viewModel can change after that.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.AutoReplyViewModel;
import com.google.android.material.textview.MaterialTextView;

public abstract class AutoReplyBinding extends ViewDataBinding {
    public final static int ROOT_INDEX = 0;

    public AutoReplyBinding(Object _bindingComponent, View _root, Group group,
                            MaterialTextView titleText, RecyclerView ruleList, SwitchCompat enableSwitch, Toolbar toolbar1,
                            TextView detailText, TextView subtitleText, View divider, View divider2, View divider3) {
        // The third argument, 1, is the number of observable local fields that the base class
        // tracks for this layout's expressions.
        super(_bindingComponent, _root, 1);
        this.group = group;
        this.titleText = titleText;
        this.ruleList = ruleList;
        this.enableSwitch = enableSwitch;
        // Some constructor parameters are stored under other names: toolbar1 becomes toolbar,
        // detailText becomes firstText and subtitleText becomes secondText.
        this.toolbar = toolbar1;
        this.firstText = detailText;
        this.secondText = subtitleText;
        // divider, divider2 and divider3 map in order to firstDivider, secondDivider and
        // thirdDivider.
        this.firstDivider = divider;
        this.secondDivider = divider2;
        this.thirdDivider = divider3;
    }

    /**
     * Accepts null, which leaves the binding with no view model.
     */
    public abstract void setViewModel(@Nullable AutoReplyViewModel viewModel);

    @NonNull
    public final Group group;

    /**
     * Public and bindable; it stays null until a view model is assigned.
     */
    @Bindable
    public AutoReplyViewModel viewModel;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final RecyclerView ruleList;

    @NonNull
    public final SwitchCompat enableSwitch;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final View thirdDivider;

    @androidx.annotation.NonNull
    public static AutoReplyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // root may be null; attachToRoot decides whether the inflated hierarchy is added to root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_auto_reply, root, attachToRoot);
    }
}
