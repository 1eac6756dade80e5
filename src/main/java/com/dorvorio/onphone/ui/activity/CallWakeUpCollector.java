/*
 * Renders each emitted call wake-up state into the activity's layout: the display name, the
 * selected number as a footer, and a circular avatar. Each emission overwrites both texts. The
 * avatar is loaded only when the state carries a URI, so an earlier image stays when a later state
 * has none.
 */
package com.dorvorio.onphone.ui.activity;

import android.net.Uri;

import com.dorvorio.onphone.databinding.FocusedTextBinding;
import com.dorvorio.onphone.viewmodel.CallWakeUpViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class CallWakeUpCollector implements FlowCollector<CallWakeUpViewModel.CallWakeUpState> {
    public final CallWakeUpActivity activity;
    public final FocusedTextBinding binding;

    public CallWakeUpCollector(CallWakeUpActivity callWakeUpActivity, FocusedTextBinding focusedTextBinding) {
        this.activity = callWakeUpActivity;
        this.binding = focusedTextBinding;
    }

    @Override
    public final Object emit(CallWakeUpViewModel.CallWakeUpState callWakeUpState, Continuation continuation) {
        String string = callWakeUpState.getUserName();
        activity.getClass();
        // An empty user name falls back to the activity's number, so a name of "" shows the number
        // instead. A name made only of spaces is not empty and is shown as it is.
        if (string.length() == 0) {
            string = activity.getNumber();
        }
        binding.focusedText.setText(string);
        binding.footerText.setText(callWakeUpState.getSelectedNumber());
        Uri uri = callWakeUpState.getAvatarUri();
        if (uri != null) {
            ShapeableImageView avatarImage = binding.avatarImage;
            // Glide crops the loaded image to a circle and puts it into the same view that scopes
            // the request.
            Glide.with(avatarImage).load(uri).circleCrop().into(avatarImage);
        }
        return Unit.INSTANCE;
    }
}
