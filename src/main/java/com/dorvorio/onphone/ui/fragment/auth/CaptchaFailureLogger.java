/*
 * Logs each failure message from the GeeTest captcha client as an error through Timber.
 */
package com.dorvorio.onphone.ui.fragment.auth;

import com.geetest.captcha.GTCaptcha4Client;

import timber.log.Timber;

public final class CaptchaFailureLogger implements GTCaptcha4Client.OnFailureListener {
    @Override
    public final void onFailure(String it) {
        Timber.e(it);
    }
}
