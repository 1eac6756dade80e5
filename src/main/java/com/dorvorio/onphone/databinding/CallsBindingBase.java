/*
 * Declares the abstract data-binding base for the calls screen: it holds final references to the
 * views and nested bindings that a subclass passes to its constructor, plus the bindable view
 * model slot. Callers get an instance through the static inflate method, which asks
 * DataBindingUtil to inflate the fragment_calls layout and returns the binding class that layout
 * resolves to. The concrete subclass supplies setViewModel and the binding logic. This class only
 * fixes the field set and the constructor shape, and it tells ViewDataBinding to allocate two
 * local observable slots.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.viewmodel.CallsViewModel;
import com.google.android.material.textview.MaterialTextView;

public abstract class CallsBindingBase extends ViewDataBinding {

    public static final int NO_FLAGS = 0;

    // View fields
    @NonNull public final ImageView headerIcon;
    /**
     * topBar and bottomBar are typed as IncludedToolbarBinding and FrameImageBinding rather than
     * as widget classes, so their own children are reached through those objects.
     */
    @NonNull public final IncludedToolbarBinding topBar;
    @NonNull public final ImageView callIcon;
    @NonNull public final ImageView muteIcon;
    @NonNull public final ImageView speakerIcon;
    @NonNull public final ImageView endCallIcon;
    @NonNull public final android.widget.LinearLayout buttonRow;
    @NonNull public final LinearLayout contentLayout;

    @NonNull public final FrameImageBinding bottomBar;

    @NonNull public final Toolbar toolbar;
    @NonNull public final TextView titleText;
    @NonNull public final MaterialTextView subtitleText;
    @NonNull public final LinearLayout statusRow;
    @NonNull public final LinearLayout timerRow;
    @NonNull public final LinearLayout micRow;
    @NonNull public final LinearLayout cameraRow;
    @NonNull public final LinearLayout speakerRow;
    @NonNull public final LinearLayout flipRow;
    @NonNull public final LinearLayout chatRow;
    @NonNull public final LinearLayout addRow;
    @NonNull public final LinearLayout endRow;
    @NonNull public final LinearLayout holdRow;

    @NonNull public final androidx.appcompat.widget.AppCompatEditText searchInput;
    @NonNull public final TextView nameText;
    @NonNull public final TextView numberText;
    @NonNull public final TextView durationText;
    @NonNull public final TextView stateText;
    @NonNull public final TextView labelText;
    @NonNull public final TextView valueText;
    @NonNull public final TextView hintText;
    @NonNull public final TextView countText;

    @NonNull public final FrameLayout previewContainer;
    @NonNull public final TextView infoText1;
    @NonNull public final TextView infoText2;
    @NonNull public final TextView infoText3;
    @NonNull public final TextView infoText4;

    @NonNull public final TextView infoText5;
    @NonNull public final TextView infoText6;
    @NonNull public final TextView infoText7;
    @NonNull public final TextView infoText8;

    @NonNull public final TextView footerText1;
    @NonNull public final TextView footerText2;
    @NonNull public final TextView footerText3;

    @NonNull public final View divider;


    // Bindable field
    @Bindable
    public CallsViewModel viewModel;

    public abstract void setViewModel(@Nullable CallsViewModel viewModel);

    @NonNull
    public static CallsBindingBase inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding class registered for fragment_calls, and the result is
        // cast to CallsBindingBase at this return, so that layout must map to a subclass of this
        // class or a ClassCastException follows. When root is null, attachToRoot has no effect and
        // the tree comes back unattached.
        return androidx.databinding.DataBindingUtil.inflate(inflater,
                com.dorvorio.onphone.R.layout.fragment_calls, root, attachToRoot);
    }

    public CallsBindingBase(@Nullable Object bindingComponent, @NonNull View root,
                               ImageView headerIcon,
                               IncludedToolbarBinding topBar,
                               ImageView callIcon, ImageView muteIcon, ImageView speakerIcon, ImageView endCallIcon,
                               LinearLayout buttonRow,
                               LinearLayout contentLayout,

                               FrameImageBinding bottomBar, Toolbar toolbar, TextView titleText,

                               com.google.android.material.textview.MaterialTextView subtitleText,
                               LinearLayout statusRow,LinearLayout timerRow,
                               LinearLayout micRow,LinearLayout cameraRow,
                               LinearLayout speakerRow,LinearLayout flipRow,
                               LinearLayout chatRow,
                               LinearLayout addRow, LinearLayout endRow, LinearLayout holdRow,

                               androidx.appcompat.widget.AppCompatEditText searchInput,
                               TextView nameText,  TextView numberText,
                               TextView durationText, TextView stateText, TextView labelText,
                               TextView valueText, TextView hintText,
                               TextView countText,

                               FrameLayout previewContainer,
                               TextView infoText1, TextView infoText2,
                               TextView infoText3, TextView infoText4,
                               TextView infoText5, TextView infoText6,
                               TextView infoText7, TextView infoText8,
                               TextView footerText1, TextView footerText2,
                               TextView footerText3,

                               View divider) {

        // The third argument is the number of local observable slots ViewDataBinding allocates for
        // this binding. Field ids a subclass registers must stay below it, so a count of two
        // allows only ids 0 and 1.
        super(bindingComponent, root, 2);
        this.headerIcon = headerIcon;
        this.topBar = topBar;
        // bottomBar is set beside topBar, ahead of the views that precede it in the parameter
        // list. The order of these assignments has no effect, but the compiler requires each final
        // field to be set exactly once before the constructor ends.
        this.bottomBar = bottomBar;

        this.callIcon =  callIcon;
        this.muteIcon =  muteIcon;
        this.speakerIcon =  speakerIcon;
        this.endCallIcon =  endCallIcon;
        this.buttonRow = buttonRow;
        this.contentLayout = contentLayout;

        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusRow = statusRow;
        this.timerRow = timerRow;
        this.micRow = micRow;
        this.cameraRow = cameraRow;
        this.speakerRow = speakerRow;
        this.flipRow = flipRow;
        this.chatRow = chatRow;
        this.addRow = addRow;
        this.endRow = endRow;
        this.holdRow = holdRow;

        this.searchInput = searchInput;
        this.nameText = nameText;
        this.numberText = numberText;
        this.durationText = durationText;
        this.stateText = stateText;

        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.countText = countText;

        this.previewContainer = previewContainer;

        this.infoText1 = infoText1;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.infoText4 = infoText4;
        this.infoText5 = infoText5;
        this.infoText6 = infoText6;

        this.infoText7 = infoText7;
        this.infoText8 = infoText8;
        this.footerText1 = footerText1;
        this.footerText2 = footerText2;
        this.footerText3 = footerText3;

        this.divider = divider;


    }

}
