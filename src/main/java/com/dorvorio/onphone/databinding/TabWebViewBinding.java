/*
 * Holds a LinearLayout root with a TabLayout and a WebView already found by the caller. There is
 * no inflate or bind here, so the views must be passed to the constructor.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class TabWebViewBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final WebView webView;

    public TabWebViewBinding(@NonNull LinearLayout rootLayout, @NonNull TabLayout tabLayout,
                             @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.webView = webView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the LinearLayout given to the constructor.
        return rootLayout;
    }

}
