/*
 * Declares the typed views of the fragment_messages layout, including an ad banner, lists,
 * containers, a toolbar and two nested bindings for included layouts. inflate builds it through
 * DataBindingUtil, which returns a concrete subclass that must implement refresh. Every field is
 * final and is assigned once in the constructor.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public abstract class MessagesLayoutBinding extends ViewDataBinding {

    public final static int ROOT_INDEX = 0;

    public MessagesLayoutBinding(Object _bindingComponent, View _root, AdView adView,
                                 ImageView emptyImage, FrameLayout container, IncludedToolbarBinding infoPanel,
                                 RecyclerView recyclerView, FrameImageBinding imageView2, Toolbar toolbar,
                                 FrameLayout container2, View dotsDivider) {
        // ROOT_INDEX, which is 0, is passed as the local field count, so no observable fields are
        // tracked here.
        super(_bindingComponent, _root, ROOT_INDEX);
        this.adView = adView;
        this.emptyImage = emptyImage;
        this.container = container;
        this.infoPanel = infoPanel;
        this.recyclerView = recyclerView;
        this.footerBar = imageView2;
        // Parameters are renamed on storage: imageView2 becomes footerBar, container2 becomes
        // bottomContainer and dotsDivider becomes divider.
        this.toolbar = toolbar;
        this.bottomContainer = container2;
        this.divider = dotsDivider;
    }

    /**
     * Left to the concrete subclass to implement.
     */
    abstract public void refresh();

    @NonNull
    public final AdView adView;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final FrameLayout container;

    /**
     * infoPanel and footerBar are bindings of included layouts rather than plain views.
     */
    @NonNull
    public final IncludedToolbarBinding infoPanel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameImageBinding footerBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout bottomContainer;

    @NonNull
    public final View divider;

    @androidx.annotation.NonNull
    public static MessagesLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, root must be non-null.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_messages, root, attachToRoot);
    }
}
