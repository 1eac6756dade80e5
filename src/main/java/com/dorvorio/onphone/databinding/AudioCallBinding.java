/*
 * Abstract data binding for the fragment_audio_call layout. It holds final references to the
 * layout's row layouts, icons, labels, groups and texts, plus a bindable AudioCallViewModel.
 * inflate returns the concrete binding that DataBindingUtil builds for that layout. That binding
 * must go through this class's constructor, so every view field is filled there. Callers then
 * attach a view model with setViewModel, which the concrete binding implements.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorvorio.onphone.viewmodel.AudioCallViewModel;

/**
 * Every view field is final and set once in the constructor, so a binding never switches to other
 * views. A new view tree needs a fresh inflate.
 */
public abstract class AudioCallBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;

    /**
     * The ten row layouts are filled from the first ten view arguments of the constructor, in the
     * same order.
     */
    @NonNull
    public final LinearLayout firstRowLayout;

    @NonNull
    public final LinearLayout secondRowLayout;

    @NonNull
    public final LinearLayout thirdRowLayout;

    @NonNull
    public final LinearLayout fourthRowLayout;

    @NonNull
    public final LinearLayout fifthRowLayout;

    @NonNull
    public final LinearLayout sixthRowLayout;

    @NonNull
    public final LinearLayout seventhRowLayout;

    @NonNull
    public final LinearLayout eighthRowLayout;

    @NonNull
    public final LinearLayout ninthRowLayout;

    @NonNull
    public final LinearLayout tenthRowLayout;

    /**
     * Icons and labels alternate in the parameter list: two icons, a label, two icons, a label.
     * Argument order decides which view lands in which field.
     */
    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * A ConstraintLayout Group changes the visibility of every view it references at once. Hiding
     * firstGroup or secondGroup can therefore hide several views that also have their own fields
     * here.
     */
    @NonNull
    public final Group firstGroup;

    @NonNull
    public final Group secondGroup;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final ConstraintLayout secondaryLayout;

    /**
     * The twenty-eight text fields take the last twenty-eight constructor arguments, firstText
     * through twentyEighthText, in order.
     */
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView seventhText;

    @NonNull
    public final TextView eighthText;

    @NonNull
    public final TextView ninthText;

    @NonNull
    public final TextView tenthText;

    @NonNull
    public final TextView eleventhText;

    @NonNull
    public final TextView twelfthText;

    @NonNull
    public final TextView thirteenthText;

    @NonNull
    public final TextView fourteenthText;

    @NonNull
    public final TextView fifteenthText;

    @NonNull
    public final TextView sixteenthText;

    @NonNull
    public final TextView seventeenthText;

    @NonNull
    public final TextView eighteenthText;

    @NonNull
    public final TextView nineteenthText;

    @NonNull
    public final TextView twentiethText;

    @NonNull
    public final TextView twentyFirstText;

    @NonNull
    public final TextView twentySecondText;

    @NonNull
    public final TextView twentyThirdText;

    @NonNull
    public final TextView twentyFourthText;

    @NonNull
    public final TextView twentyFifthText;

    @NonNull
    public final TextView twentySixthText;

    @NonNull
    public final TextView twentySeventhText;

    @NonNull
    public final TextView twentyEighthText;

    @Bindable
    public AudioCallViewModel viewModel;

    /**
     * Many parameters share a type, so the compiler cannot catch two swapped arguments. Each
     * argument lands in the field of the same name, and a swap would silently bind the wrong view.
     */
    public AudioCallBinding(Object _bindingComponent, View _root,
                           LinearLayout firstRowLayout, LinearLayout secondRowLayout, LinearLayout thirdRowLayout,
                           LinearLayout fourthRowLayout, LinearLayout fifthRowLayout, LinearLayout sixthRowLayout,
                           LinearLayout seventhRowLayout, LinearLayout eighthRowLayout, LinearLayout ninthRowLayout,
                           LinearLayout tenthRowLayout, ImageView firstIcon, ImageView secondIcon, TextView firstLabel,
                           ImageView thirdIcon, ImageView fourthIcon, TextView secondLabel, LinearLayout footerLayout,
                           ConstraintLayout contentLayout, Group firstGroup, Group secondGroup, TextView thirdLabel,
                           ConstraintLayout secondaryLayout, TextView firstText, TextView secondText, TextView thirdText,
                           TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText,
                           TextView eighthText, TextView ninthText, TextView tenthText, TextView eleventhText,
                           TextView twelfthText, TextView thirteenthText, TextView fourteenthText, TextView fifteenthText,
                           TextView sixteenthText, TextView seventeenthText, TextView eighteenthText, TextView nineteenthText,
                           TextView twentiethText, TextView twentyFirstText, TextView twentySecondText, TextView twentyThirdText,
                           TextView twentyFourthText, TextView twentyFifthText, TextView twentySixthText, TextView twentySeventhText,
                           TextView twentyEighthText) {

        // The last argument is the number of observable local fields the ViewDataBinding runtime
        // tracks for this binding. 0 means none are registered.
        super(_bindingComponent, _root, 0);

        this.firstRowLayout = firstRowLayout;
        this.secondRowLayout = secondRowLayout;
        this.thirdRowLayout = thirdRowLayout;
        this.fourthRowLayout = fourthRowLayout;
        this.fifthRowLayout = fifthRowLayout;
        this.sixthRowLayout = sixthRowLayout;
        this.seventhRowLayout = seventhRowLayout;
        this.eighthRowLayout = eighthRowLayout;
        this.ninthRowLayout = ninthRowLayout;
        this.tenthRowLayout = tenthRowLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstLabel = firstLabel;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.secondLabel = secondLabel;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdLabel = thirdLabel;
        this.secondaryLayout = secondaryLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.twelfthText = twelfthText;
        this.thirteenthText = thirteenthText;
        this.fourteenthText = fourteenthText;
        this.fifteenthText = fifteenthText;
        this.sixteenthText = sixteenthText;
        this.seventeenthText = seventeenthText;
        this.eighteenthText = eighteenthText;
        this.nineteenthText = nineteenthText;
        this.twentiethText = twentiethText;
        this.twentyFirstText = twentyFirstText;
        this.twentySecondText = twentySecondText;
        this.twentyThirdText = twentyThirdText;
        this.twentyFourthText = twentyFourthText;
        this.twentyFifthText = twentyFifthText;
        this.twentySixthText = twentySixthText;
        this.twentySeventhText = twentySeventhText;
        this.twentyEighthText = twentyEighthText;
    }

    public abstract void setViewModel(@Nullable AudioCallViewModel viewModel);

    @androidx.annotation.NonNull
    public static AudioCallBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the root has no parent layout
        // params and is not shown until the caller adds getRoot() to a container.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_audio_call, null, false);
    }
}
