/*
 * Runs a one-minute countdown that ticks once a second and writes the remaining seconds into the
 * binding's skip view through localized strings. When it finishes, it cancels the fragment's
 * stored timer and pops the fragment off the back stack, logging any exception from that step
 * instead of rethrowing it.
 */
package com.dorvorio.onphone.ui.fragment.paywall;

import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.databinding.OnboardingBinding3;

import timber.log.Timber;

public final class DiscountCountdownTimer extends CountDownTimer {

    public final OnboardingBinding3 binding;
    public final DiscountFragment  fragment;

    public DiscountCountdownTimer(OnboardingBinding3 binding, DiscountFragment fragment) {
        // The timer runs for 60000 ms in total and ticks every 1000 ms.
        super(DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS);
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        final TextView skipView = binding.skipView;
        // Integer division truncates, so 9500 ms left gives 9 seconds and picks the single-digit
        // format.
        final long seconds = millisUntilFinished / DateUtils.SECOND_IN_MILLIS;
        // Two-digit and single-digit seconds use different formats
        final String text = fragment.getString(R.string.timer, seconds >= 10L
                        ? fragment.getString(R.string.sec, String.valueOf(seconds))
                        : fragment.getString(R.string.sec_sec, String.valueOf(seconds))
        );
        skipView.setText(text);
    }

    @Override
    public void onFinish() {
        try {
            // The fragment's timer field may be unset, so it is checked before cancelling.
            if (fragment.countDownTimer != null) {
                fragment.countDownTimer.cancel();
            }
            fragment.popBackStack();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

}
