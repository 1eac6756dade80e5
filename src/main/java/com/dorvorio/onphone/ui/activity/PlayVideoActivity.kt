/*
 * Plays the video whose path or URI arrives in the "VideoPath" intent extra with ExoPlayer,
 * alongside share and back buttons. On API levels above M the player is built in onStart and
 * released in onStop. On M and below, onPause releases the player and resets the state. The public
 * timer and flags are shared with the listener objects that receive this activity: play/pause,
 * seek bar and playback state. @JvmField exposes them as plain fields.
 */
package com.dorvorio.onphone.ui.activity

import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.util.EventLogger
import com.solvidor.chat.R
import com.dorvorio.onphone.databinding.VideoPlayerBinding
import com.dorvorio.onphone.utils.extensions.getStringOrEmpty
import com.dorvorio.onphone.utils.extensions.shareVideo

@OptIn(UnstableApi::class)
class PlayVideoActivity : BaseActivity() {

    @JvmField
    var hideTimer: ProgressCountDownTimer? = null
    lateinit var binding:  VideoPlayerBinding
    @JvmField
    var wasPaused = false
    @JvmField
    var wasPlaying = false
    var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the extra is missing, getStringExtra gives null and toString turns it into the text
        // "null", so a string is always passed on.
        val videoPath = intent.getStringExtra("VideoPath").toString()
        binding.rightImage.setOnClickListener { shareVideo(videoPath) }
        binding.leftImage.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The listener gets both the activity and the binding, so it can read and change the
        // shared flags and views.
        binding.centerImage.setOnClickListener(PlayPauseClickListener(this, binding))
        binding.seekBar.setOnSeekBarChangeListener(SeekBarProgressListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled and dropped so it cannot fire into a destroyed activity.
        hideTimer?.cancel()
        hideTimer = null
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            binding.playerView.onPause()
            releasePlayer()
            hideTimer?.cancel()
            // Both flags are cleared here, while the player is released.
            wasPaused = false
            wasPlaying = false
        }
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            val videoUri = Uri.parse(intent.getStringExtra("VideoPath").toString())
            // DRM_UNSUPPORTED makes the source skip DRM entirely, so only unprotected media can
            // play.
            val drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED
            val dataSourceFactory = DefaultDataSource.Factory(this)
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .setDrmSessionManagerProvider { drmSessionManager }
                .createMediaSource(MediaItem.fromUri(videoUri))
            // Built from applicationContext. playWhenReady together with play() starts playback as
            // soon as preparation completes, and REPEAT_MODE_OFF stops it at the end of the video.
            player = ExoPlayer.Builder(applicationContext)
                .build()
                .apply {
                    repeatMode = Player.REPEAT_MODE_OFF
                    setMediaSource(mediaSource)
                    prepare()
                    playWhenReady = true
                    play()
                }
            binding.playerView.player = player
            // EventLogger writes the player's analytics events to logcat.
            player!!.addAnalyticsListener(EventLogger())
            // The state listener gets the binding, the activity and this player instance; a new
            // listener is attached each time onStart builds a player.
            player!!.addListener(PlaybackStateListener(binding, this, player!!))

            binding.playerView.onResume()
        }
    }

    override fun onStop() {
        super.onStop()

        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            binding.playerView.onPause()
            releasePlayer()
            hideTimer?.cancel()
        }
    }

    fun releasePlayer() {
        // The view is detached before release so it never holds a released player. If the player
        // is already null, only this step runs.
        binding.playerView.player = null
        player?.let {
            player?.release()
            player = null
            wasPlaying = false
            wasPaused = false
        }
    }

    companion object {

        /** Builds the countdown label for the given time in milliseconds. */
        @JvmStatic
        fun formatDuration(length: Long, activity: PlayVideoActivity): String {
            // Integer division truncates: 9999 ms gives 9 and the short string, 10000 ms gives 10
            // and the long one. The seconds value is passed as the format argument.
            val seconds = length / 1000
            val resourceId =
                if (seconds >= 10) R.string.video_countdown_long else R.string.video_countdown_short
            return activity.getStringOrEmpty(resourceId, seconds.toString())
        }

        const val INITIAL_VALUE = 0
    }
}
