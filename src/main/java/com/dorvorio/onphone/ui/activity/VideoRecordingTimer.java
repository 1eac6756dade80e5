/*
 * Counts down a 30-second video recording in one-second ticks and writes the remaining seconds
 * into the caption. When time runs out, it cancels the activity's timer and stops its recording.
 * Both fields are null-checked, so a finish with neither set does nothing.
 */
package com.dorvorio.onphone.ui.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.camera.video.Recording;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.utils.extensions.ActivityExtensionsKt;

import timber.log.Timber;

public final class VideoRecordingTimer extends CountDownTimer {
    public final MakeVideoActivity activity;

    public VideoRecordingTimer(MakeVideoActivity makeVideoActivity) {
        // The countdown lasts 30000 ms in total, with a tick every 1000 ms.
        super(30000L, 1000L);
        this.activity = makeVideoActivity;
    }

    @Override
    public final void onFinish() {
        // Errors from cancel or stop are logged rather than thrown, so a failed stop does not
        // crash the timer callback.
        try {
            CountDownTimer countDownTimer = activity.timer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            Recording recording = activity.recording;
            if (recording != null) {
                recording.stop();
            }
        } catch (Exception e) {
            Timber.Forest.e(e);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        TextView textView = activity.getBinding().captionText;
        activity.getClass();
        // Integer division truncates, so 9800 ms left gives 9. Values of 10 or more use the
        // double-digit format, and smaller values use the single-digit one.
        long seconds = millisUntilFinished / 1000;
        textView.setText(ActivityExtensionsKt.getStringOrEmpty(activity, R.string.video_recording_count_down, seconds >= 10 ? ActivityExtensionsKt.getStringOrEmpty(activity, R.string.top_description_double_digits, String.valueOf(seconds)) : ActivityExtensionsKt.getStringOrEmpty(activity, R.string.top_description_single_digits, String.valueOf(seconds))));
    }
}
