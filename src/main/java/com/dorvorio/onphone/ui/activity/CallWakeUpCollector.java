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

/**
 * Writes each emitted CallWakeUpState into the binding; fields without a value keep their earlier
 * content.
 */
public final class CallWakeUpCollector<T> implements FlowCollector {
    public final CallWakeUpActivity activity;
    public final FocusedTextBinding binding;

    public CallWakeUpCollector(CallWakeUpActivity callWakeUpActivity, FocusedTextBinding focusedTextBinding) {
        this.activity = callWakeUpActivity;
        this.binding = focusedTextBinding;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        CallWakeUpViewModel.CallWakeUpState callWakeUpState = (CallWakeUpViewModel.CallWakeUpState) obj;
        CallWakeUpActivity callWakeUpActivity = this.activity;
        FocusedTextBinding focusedTextBinding = this.binding;
        String string = callWakeUpState.userName;
        int i = CallWakeUpActivity.DEFAULT_CODE;
        callWakeUpActivity.getClass();
        // An empty userName falls back to the activity's number; userName must be non-null or this
        // throws.
        if (string.length() == 0) {
            string = (String) callWakeUpActivity.number.getValue();
        }
        focusedTextBinding.focusedText.setText(string);
        focusedTextBinding.footerText.setText(callWakeUpState.selectedNumber);
        Uri uri = callWakeUpState.avatarUri;
        // Without an avatar URI, the image view keeps whatever it showed before.
        if (uri != null) {
            ShapeableImageView avatarImage = focusedTextBinding.avatarImage;
            ((RequestBuilder) Glide.with(avatarImage).load(uri).d()).into(avatarImage);
        }
        return Unit.INSTANCE;
    }
}
