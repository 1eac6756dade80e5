/*
 * Holds the views of the fragment_my_number_settings layout for a generated data-binding subclass:
 * a toolbar, two Groups, three icons and labels, seven row layouts, eleven text views and eight
 * dividers. The subclass calls the constructor with the views it found and implements bindViews.
 * inflate returns that subclass through DataBindingUtil. With a local field count of zero, the
 * base class holds no slots for observed values.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class ContactDetailsBinding extends ViewDataBinding {

    public static final int NO_FLAGS = 0;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so setting one
     * Group's visibility shows or hides its referenced views together.
     */
    @NonNull
    public final Group groupFirst;
    @NonNull
    public final Group groupSecond;
    @NonNull
    public final View dividerEighth;
    @NonNull
    public final View dividerFifth;
    @NonNull
    public final View dividerFirst;
    @NonNull
    public final View dividerFourth;
    @NonNull
    public final View dividerSecond;
    @NonNull
    public final View dividerSeventh;
    @NonNull
    public final View dividerSixth;
    @NonNull
    public final View dividerThird;
    @NonNull
    public final ImageView iconFirst;
    @NonNull
    public final ImageView iconSecond;
    @NonNull
    public final ImageView iconThird;
    /**
     * No row layout or text view is filled from data in this class; content comes from the
     * subclass or from callers holding the binding.
     */
    @NonNull
    public final LinearLayout layoutFifth;
    @NonNull
    public final LinearLayout layoutFirst;
    @NonNull
    public final LinearLayout layoutFourth;
    @NonNull
    public final LinearLayout layoutSecond;
    @NonNull
    public final LinearLayout layoutSeventh;
    @NonNull
    public final LinearLayout layoutSixth;
    @NonNull
    public final LinearLayout layoutThird;
    @NonNull
    public final TextView labelFirst;
    @NonNull
    public final TextView labelSecond;
    @NonNull
    public final TextView labelThird;
    @NonNull
    public final MaterialTextView textEighth;
    @NonNull
    public final MaterialTextView textEleventh;
    @NonNull
    public final MaterialTextView textFifth;
    @NonNull
    public final MaterialTextView textFirst;
    @NonNull
    public final MaterialTextView textFourth;
    @NonNull
    public final MaterialTextView textNinth;
    @NonNull
    public final MaterialTextView textSecond;
    @NonNull
    public final MaterialTextView textSeventh;
    @NonNull
    public final MaterialTextView textSixth;
    @NonNull
    public final MaterialTextView textTenth;
    @NonNull
    public final MaterialTextView textThird;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The parameters are grouped by view type and do not follow the field order; for example,
     * dividerSixth comes before dividerFifth, and textEighth is the first text. A subclass passes
     * views by position, so it must follow this list exactly.
     */
    public ContactDetailsBinding(Object _bindingComponent, View _root,
                                    Group groupFirst, Group groupSecond, ImageView iconFirst,
                                    ImageView iconSecond, ImageView iconThird, LinearLayout layoutFirst, LinearLayout layoutSecond,
                                    LinearLayout layoutThird, LinearLayout layoutFourth, LinearLayout layoutFifth, LinearLayout layoutSixth,
                                    LinearLayout layoutSeventh, MaterialTextView textEighth, MaterialTextView textFifth, MaterialTextView textFirst,
                                    MaterialTextView textFourth, MaterialTextView textSecond, MaterialTextView textSeventh, MaterialTextView textSixth,
                                    MaterialTextView textThird, MaterialTextView textNinth, MaterialTextView textTenth, MaterialTextView textEleventh,
                                    Toolbar toolbar, TextView labelFirst, TextView labelSecond, TextView labelThird,
                                    View dividerFirst, View dividerSecond, View dividerThird,
                                    View dividerFourth, View dividerSixth, View dividerSeventh, View dividerFifth, View dividerEighth) {
        // Zero local fields leaves no index for the subclass to register a LiveData or observable
        // under.
        super(_bindingComponent, _root, 0);
        this.groupFirst = groupFirst;
        this.groupSecond = groupSecond;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.layoutFifth = layoutFifth;
        this.layoutSixth = layoutSixth;
        this.layoutSeventh = layoutSeventh;
        this.textEighth = textEighth;
        this.textFifth = textFifth;
        this.textFirst = textFirst;
        this.textFourth = textFourth;
        this.textSecond = textSecond;
        this.textSeventh = textSeventh;
        this.textSixth = textSixth;
        this.textThird = textThird;
        this.textNinth = textNinth;
        this.textTenth = textTenth;
        this.textEleventh = textEleventh;
        this.toolbar = toolbar;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.dividerFirst = dividerFirst;
        this.dividerSecond = dividerSecond;
        this.dividerThird = dividerThird;
        this.dividerFourth = dividerFourth;
        this.dividerSixth = dividerSixth;
        this.dividerSeventh = dividerSeventh;
        this.dividerFifth = dividerFifth;
        this.dividerEighth = dividerEighth;
    }

    /**
     * Its body belongs to the subclass; nothing in this class invokes it, so the holder of the
     * binding decides when it runs.
     */
    public abstract void bindViews();

    @androidx.annotation.NonNull
    public static ContactDetailsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil returns the generated subclass tied to this layout. The view is attached
        // to root only when attachToRoot is true.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_my_number_settings, root, attachToRoot);
    }
}
