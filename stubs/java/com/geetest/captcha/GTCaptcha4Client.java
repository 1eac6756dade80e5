// Stand-in for the GeeTest captcha v4 SDK (not served on Maven Central): with no GeeTest host to verify against, every verification ends in the failure listeners.
package com.geetest.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class GTCaptcha4Client {
    public interface OnSuccessListener {
        /** status tells whether the captcha was passed; result is the JSON the host sent. */
        void onSuccess(boolean status, String result);
    }

    public interface OnFailureListener {
        /** error is a JSON object with "code" and "msg". */
        void onFailure(String error);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private String captchaId;
    private GTCaptcha4Config config;
    private boolean destroyed;

    private GTCaptcha4Client() {
    }

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client();
    }

    public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
        this.captchaId = captchaId;
        this.config = config;
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        successListeners.add(listener);
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    /** Reports on the main thread, as the SDK's dialog would. */
    public GTCaptcha4Client verifyWithCaptcha() {
        final String error;
        if (captchaId == null) {
            error = "{\"code\":\"-1\",\"msg\":\"captcha client is not initialised\"}";
        } else {
            error = "{\"code\":\"-2\",\"msg\":\"captcha service is not reachable\"}";
        }
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            for (OnFailureListener listener : new ArrayList<>(failureListeners)) {
                listener.onFailure(error);
            }
        });
        return this;
    }

    public void destroy() {
        destroyed = true;
        successListeners.clear();
        failureListeners.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }
}
