/*
 * Declares the abstract data-binding base for the fragment_esim_select_plan layout: it exposes the
 * layout's views as final fields plus a bindable EsimSelectPlanViewModel. A concrete subclass
 * supplies setViewModel and the binding logic. inflate hands the layout id to DataBindingUtil,
 * which returns that subclass typed as this class, and the constructor only stores the views it is
 * given.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.esim.EsimSelectPlanViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class EsimSelectPlanBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final AppCompatImageView backIcon;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView ctaText;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RecyclerView optionList;
    @NonNull
    public final RecyclerView planList;
    @NonNull
    public final TextView priceLabel;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView titleText;
    @Bindable
    public EsimSelectPlanViewModel viewModel;

    /**
     * Parameters come in an order unlike the field declarations, and many share the type TextView
     * or RecyclerView, so a positional caller must follow this order exactly; a swap compiles and
     * binds the wrong view.
     */
    public EsimSelectPlanBinding(Object _bindingComponent, View _root,
                                    MaterialButton actionButton, FrameLayout frameContainer,
                                    TextView titleText, CardView cardView, ImageView iconImage,
                                    TextView subtitleText, ProgressBar progressBar,
                                    TextView priceText, TextView detailText,
                                    RecyclerView planList, RecyclerView optionList, View divider,
                                    AppCompatImageView backIcon, TextView headerText, TextView nameText,
                                    TextView ctaText, Toolbar toolbar,
                                    TextView footerText, TextView priceLabel) {
        // The third argument reserves one observable-field slot in ViewDataBinding for the
        // subclass to register observers in.
        super(_bindingComponent, _root, 1);
        this.actionButton = actionButton;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
        this.cardView = cardView;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.priceText = priceText;
        this.detailText = detailText;
        this.planList = planList;
        this.optionList = optionList;
        this.divider = divider;
        this.backIcon = backIcon;
        this.headerText = headerText;
        this.nameText = nameText;
        this.ctaText = ctaText;
        this.toolbar = toolbar;
        this.footerText = footerText;
        this.priceLabel = priceLabel;
    }

    /**
     * Abstract here; the concrete binding that inflate returns provides the body.
     */
    public abstract void setViewModel(@Nullable EsimSelectPlanViewModel viewModel);

    @androidx.annotation.NonNull
    public static EsimSelectPlanBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When root is non-null and attachToRoot is true the inflated layout is added to root;
        // otherwise it is returned unattached.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_esim_select_plan, root, attachToRoot);
    }
}
