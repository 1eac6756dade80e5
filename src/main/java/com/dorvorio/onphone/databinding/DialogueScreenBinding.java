/*
 * Declares the typed view references and the bindable view model for the dialogue screen layout,
 * and leaves expression evaluation to a concrete subclass. A caller gets an instance through
 * inflate, which asks DataBindingUtil to inflate fragment_dialogue and return the binding class
 * registered for that layout. The caller then supplies a DialogueViewModel through setViewModel.
 * The constructor only stores the views it is given and does no lookups or null checks of its own.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.ui.view.AmplitudeView;
import com.dorvorio.onphone.viewmodel.DialogueViewModel;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

public abstract class DialogueScreenBinding extends ViewDataBinding {

	public static final int DEFAULT_FLAG;

	static {
		DEFAULT_FLAG = 0;
	}

	/**
	 * Every view field here is final and set once by the constructor, so each reference stays
	 * fixed for as long as the binding lives.
	 */
	@NonNull
	public final LinearLayout buttonRow;
	@NonNull
	public final ConstraintLayout bottomContainer;
	@NonNull
	public final View divider;
	/**
	 * A ConstraintLayout Group applies its visibility and elevation to all the views it
	 * references, so changing this one view can show or hide several others at once.
	 */
	@NonNull
	public final Group group;
	/**
	 * Seventeen image views, imageOne through imageSeventeen, are declared here in alphabetical
	 * order, while the constructor takes them in numeric order.
	 */
	@NonNull
	public final ImageView imageEight;
	@NonNull
	public final ImageView imageEleven;
	@NonNull
	public final ImageView imageFifteen;
	@NonNull
	public final ImageView imageFive;
	@NonNull
	public final ImageView imageFour;
	@NonNull
	public final ImageView imageFourteen;
	@NonNull
	public final ImageView imageNine;
	@NonNull
	public final ImageView imageOne;
	@NonNull
	public final ImageView imageSeven;
	@NonNull
	public final ImageView imageSeventeen;
	@NonNull
	public final ImageView imageSix;
	@NonNull
	public final ImageView imageSixteen;
	@NonNull
	public final ImageView imageTen;
	@NonNull
	public final ImageView imageThirteen;
	@NonNull
	public final ImageView imageThree;
	@NonNull
	public final ImageView imageTwelve;
	@NonNull
	public final ImageView imageTwo;
	@NonNull
	public final EditText inputEditText;
	@NonNull
	public final TextView labelText;
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final Toolbar toolbar;
	@NonNull
	public final ConstraintLayout topContainer;
	/**
	 * Nine text views, textOne through textNine, are also listed alphabetically here but
	 * numerically in the constructor.
	 */
	@NonNull
	public final TextView textEight;
	@NonNull
	public final TextView textFive;
	@NonNull
	public final TextView textFour;
	@NonNull
	public final TextView textNine;
	@NonNull
	public final TextView textOne;
	@NonNull
	public final TextView textSeven;
	@NonNull
	public final TextView textSix;
	@NonNull
	public final TextView textThree;
	@NonNull
	public final TextView textTwo;
	@NonNull
	public final AmplitudeView amplitudeView;
	@NonNull
	public final SingleDateAndTimePicker dateTimePicker;
	@Bindable
	public DialogueViewModel viewModel;

	/**
	 * Parameter order differs from field order: labelText sits between imageEleven and
	 * imageTwelve, and the containers come after dateTimePicker, so a caller must follow this list
	 * exactly. The value 1 passed to the superclass is the number of observable fields the binding
	 * tracks.
	 */
	public DialogueScreenBinding(final Object o, final View view, final EditText inputEditText, final Group group, final ImageView imageOne, final ImageView imageTwo, final ImageView imageThree, final ImageView imageFour, final ImageView imageFive, final ImageView imageSix, final ImageView imageSeven, final ImageView imageEight, final ImageView imageNine, final ImageView imageTen, final ImageView imageEleven, final TextView labelText, final ImageView imageTwelve, final ImageView imageThirteen, final ImageView imageFourteen, final ImageView imageFifteen, final ImageView imageSixteen, final ImageView imageSeventeen, final AmplitudeView amplitudeView, final SingleDateAndTimePicker dateTimePicker, final ConstraintLayout topContainer, final LinearLayout buttonRow, final ConstraintLayout bottomContainer, final RecyclerView recyclerView, final Toolbar toolbar, final TextView textOne, final TextView textTwo, final TextView textThree, final TextView textFour, final TextView textFive, final TextView textSix, final TextView textSeven, final TextView textEight, final TextView textNine, final View divider) {
		super(o, view, 1);
		this.inputEditText = inputEditText;
		this.group = group;
		this.imageOne = imageOne;
		this.imageTwo = imageTwo;
		this.imageThree = imageThree;
		this.imageFour = imageFour;
		this.imageFive = imageFive;
		this.imageSix = imageSix;
		this.imageSeven = imageSeven;
		this.imageEight = imageEight;
		this.imageNine = imageNine;
		this.imageTen = imageTen;
		this.imageEleven = imageEleven;
		this.labelText = labelText;
		this.imageTwelve = imageTwelve;
		this.imageThirteen = imageThirteen;
		this.imageFourteen = imageFourteen;
		this.imageFifteen = imageFifteen;
		this.imageSixteen = imageSixteen;
		this.imageSeventeen = imageSeventeen;
		this.amplitudeView = amplitudeView;
		this.dateTimePicker = dateTimePicker;
		this.topContainer = topContainer;
		this.buttonRow = buttonRow;
		this.bottomContainer = bottomContainer;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
		this.textOne = textOne;
		this.textTwo = textTwo;
		this.textThree = textThree;
		this.textFour = textFour;
		this.textFive = textFive;
		this.textSix = textSix;
		this.textSeven = textSeven;
		this.textEight = textEight;
		this.textNine = textNine;
		this.divider = divider;
	}

	/**
	 * Abstract so the concrete binding decides how a new view model leads to view updates. The
	 * argument may be null.
	 */
	public abstract void setViewModel(@Nullable final DialogueViewModel viewModel);

    @androidx.annotation.NonNull
    public static DialogueScreenBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it, so the caller attaches the returned root itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_dialogue, root, attachToRoot);
    }
}
