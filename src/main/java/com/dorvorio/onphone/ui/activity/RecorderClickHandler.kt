package com.dorvorio.onphone.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import android.view.View
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recording
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import java.io.File

/**
 * The record button of [activity]: a tap starts recording into the cache folder, the next tap stops
 * it; taps closer together than [intervalMs] are dropped. [onRegister] runs once recording has
 * started and [onComplete] once the file is written, whoever stopped it.
 */
abstract class RecorderClickHandler(
    private val intervalMs: Long,
    private val activity: MakeVideoActivity,
) : View.OnClickListener {

    private var lastClickAt = 0L
    private var videoUri: Uri = Uri.EMPTY

    abstract fun onRegister()

    abstract fun onComplete()

    /** Where the last finished recording was written. */
    fun getVideoUri(): Uri = videoUri

    fun starOrStopRecording(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickAt < intervalMs) return
        lastClickAt = now

        activity.recording?.let {
            it.stop()
            activity.recording = null
            return
        }
        val file = File(activity.cacheDir, "video_${System.currentTimeMillis()}.mp4")
        val pending = activity.videoCapture.output
            .prepareRecording(activity, FileOutputOptions.Builder(file).build())
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            pending.withAudioEnabled()
        }
        var current: Recording? = null
        current = pending.start(ContextCompat.getMainExecutor(activity)) { event ->
            when (event) {
                is VideoRecordEvent.Start -> onRegister()
                is VideoRecordEvent.Finalize -> {
                    if (activity.recording === current) activity.recording = null
                    if (!event.hasError()) {
                        videoUri = event.outputResults.outputUri
                        onComplete()
                    }
                }
            }
        }
        activity.recording = current
    }
}
