/*
 * A text watcher that forwards the whole current text to a Kotlin callback on every change. It
 * reports from onTextChanged, so the callback sees each edit as it is applied; the other two hooks
 * are empty.
 */
package com.dorvorio.onphone.utils.extensions;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextChangedCallbackWatcher implements TextWatcher {

    public final Function1<String, Unit> callback;

    public TextChangedCallbackWatcher(Function1<? super String, Unit> callback) {
        //noinspection unchecked
        this.callback = (Function1<String, Unit>)callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null sequence is passed on as the empty string.
        final String content = s != null ? s.toString() : "";

        callback.invoke(content);
    }

    @Override
    public void afterTextChanged(Editable s) {}

}
