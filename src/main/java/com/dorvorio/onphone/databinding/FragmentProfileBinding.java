/*
 * Abstract data-binding base for fragment_profile that holds twenty-three view references: five
 * linear-layout rows, the scroll view, the toolbar, thirteen text views and three divider views. A
 * subclass passes the views up through the protected constructor and implements setViewModel; the
 * only factory hands inflation to DataBindingUtil, which picks the binding class for the layout
 * and returns it typed as this base.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.R;

/**
 * Data-binding base of fragment_profile (the profile screen); ProfileBinding is its concrete
 * class.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llEmail;
    @NonNull
    public final LinearLayout llLoginApple;
    @NonNull
    public final LinearLayout llLoginGoogle;
    @NonNull
    public final LinearLayout llLoginPassword;
    @NonNull
    public final LinearLayout llLoginPhone;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvAppleConnected;
    @NonNull
    public final TextView tvCopyTextId;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final TextView tvEmailConnected;
    @NonNull
    public final TextView tvEmailDescription;
    @NonNull
    public final TextView tvGoogleConnected;
    @NonNull
    public final TextView tvLoginPasswordTitle;
    @NonNull
    public final TextView tvLoginPhoneConnected;
    @NonNull
    public final TextView tvLoginPhoneTitle;
    @NonNull
    public final TextView tvPasswordConnected;
    @NonNull
    public final TextView tvProfileDescription;
    @NonNull
    public final TextView tvSignOut;
    @NonNull
    public final View viewAppleDivider;
    @NonNull
    public final View viewGoogleDivider;
    @NonNull
    public final View viewLoginPasswordDivider;

    /**
     * Parameters follow the fields' alphabetical order and most share a type, so a subclass that
     * swaps two TextView or LinearLayout arguments still compiles but wires the wrong views; e.g.
     * exchanging tvEmail and tvEmailConnected compiles cleanly and makes each field point at the
     * other's view.
     */
    protected FragmentProfileBinding(Object _bindingComponent, View _root,
                                     LinearLayout llEmail, LinearLayout llLoginApple, LinearLayout llLoginGoogle,
                                     LinearLayout llLoginPassword, LinearLayout llLoginPhone, ScrollView scrollView,
                                     Toolbar toolbar, TextView tvAppleConnected, TextView tvCopyTextId,
                                     TextView tvDelete, TextView tvEmail, TextView tvEmailConnected,
                                     TextView tvEmailDescription, TextView tvGoogleConnected,
                                     TextView tvLoginPasswordTitle, TextView tvLoginPhoneConnected,
                                     TextView tvLoginPhoneTitle, TextView tvPasswordConnected,
                                     TextView tvProfileDescription, TextView tvSignOut, View viewAppleDivider,
                                     View viewGoogleDivider, View viewLoginPasswordDivider) {
        // Zero local observable fields are declared, so the base itself tracks no observable data
        // for this layout.
        super(_bindingComponent, _root, 0);
        this.llEmail = llEmail;
        this.llLoginApple = llLoginApple;
        this.llLoginGoogle = llLoginGoogle;
        this.llLoginPassword = llLoginPassword;
        this.llLoginPhone = llLoginPhone;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.tvAppleConnected = tvAppleConnected;
        this.tvCopyTextId = tvCopyTextId;
        this.tvDelete = tvDelete;
        this.tvEmail = tvEmail;
        this.tvEmailConnected = tvEmailConnected;
        this.tvEmailDescription = tvEmailDescription;
        this.tvGoogleConnected = tvGoogleConnected;
        this.tvLoginPasswordTitle = tvLoginPasswordTitle;
        this.tvLoginPhoneConnected = tvLoginPhoneConnected;
        this.tvLoginPhoneTitle = tvLoginPhoneTitle;
        this.tvPasswordConnected = tvPasswordConnected;
        this.tvProfileDescription = tvProfileDescription;
        this.tvSignOut = tvSignOut;
        this.viewAppleDivider = viewAppleDivider;
        this.viewGoogleDivider = viewGoogleDivider;
        this.viewLoginPasswordDivider = viewLoginPasswordDivider;
    }

    /**
     * Takes no argument, so an implementation must get the view model from somewhere other than
     * this call.
     */
    public abstract void setViewModel();

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot) {
        // The returned object is the binding the library registered for fragment_profile; the
        // generic cast to FragmentProfileBinding fails at runtime if that class is not a subclass
        // of this one.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_profile, root, attachToRoot);
    }
}
