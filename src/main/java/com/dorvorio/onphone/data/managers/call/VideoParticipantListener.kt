/*
 * Handles one remote participant's track events in a Twilio Video room and writes the results into
 * shared state on videoCallManager. Publishing or unpublishing audio sets videoEnabledState, and
 * audio playback follows participantMicEnabled. Subscribing to or enabling a video track records
 * it on the manager and passes it to attachRemoteVideoTrack. Disabling or unsubscribing detaches
 * the manager's remoteSink and recomputes remoteVideoReady across all of the participant's video
 * tracks, so other tracks can keep it true.
 */
package com.dorvorio.onphone.data.managers.call

import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.TwilioException

/**
 * The participant is kept so that readiness can be recomputed from all of its video tracks, not
 * only the track named in an event.
 */
class VideoParticipantListener(
    private val videoCallManager: VideoCallManager,
    audioManager: VideoCallManager,
    currentVolumeControl: VideoCallManager,
    maxVolume: VideoCallManager,
    mute: VideoCallManager,
    torchMode: VideoCallManager,
    private val participant: RemoteParticipant,
) :
    RemoteParticipant.Listener {
    override fun onAudioTrackDisabled(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
    ) {
    }

    override fun onAudioTrackEnabled(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
    ) {
    }

    override fun onAudioTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
    ) {
        videoCallManager.videoEnabledState.value = true
        // At publish time the track may not be subscribed yet, so remoteAudioTrack can be null and
        // this call is skipped. onAudioTrackSubscribed applies the same setting once the track
        // arrives.
        remoteAudioTrackPublication.remoteAudioTrack?.enablePlayback(videoCallManager.participantMicEnabled)
    }

    override fun onAudioTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        remoteAudioTrack: RemoteAudioTrack,
    ) {
        // Applies the stored mic preference so a newly subscribed track starts out audible or
        // silent to match it.
        remoteAudioTrack.enablePlayback(videoCallManager.participantMicEnabled)
    }

    override fun onAudioTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        twilioException: TwilioException,
    ) {
    }

    override fun onAudioTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
    ) {
        // Together with onAudioTrackPublished, this keeps the flag tracking whether the
        // participant currently publishes audio.
        videoCallManager.videoEnabledState.value = false
    }

    override fun onAudioTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        remoteAudioTrack: RemoteAudioTrack,
    ) {
    }

    override fun onDataTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
    ) {
    }

    override fun onDataTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        remoteDataTrack: RemoteDataTrack,
    ) {
    }

    override fun onDataTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        twilioException: TwilioException,
    ) {
    }

    override fun onDataTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
    ) {
    }

    override fun onDataTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        remoteDataTrack: RemoteDataTrack,
    ) {
    }

    override fun onVideoTrackDisabled(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
    ) {
        // Acts only when the publication has a subscribed track. Removing the manager's sink stops
        // this track from rendering into it. If no sink is set, only the readiness flag is
        // recomputed.
        remoteVideoTrackPublication.remoteVideoTrack?.let { remoteVideoTrack ->
            videoCallManager.remoteSink?.let { sink ->
                remoteVideoTrack.removeSink(sink)
            }
            // Ready is true if any of the participant's video tracks is subscribed, enabled and
            // not switched off. Unsubscribed tracks have a null remoteVideoTrack and count as not
            // ready. For example, with two publications where one track is still enabled and on,
            // the flag stays true; with neither, it becomes false.
            videoCallManager.remoteVideoReady.value =
                participant.remoteVideoTracks.any { publication ->
                    publication.remoteVideoTrack?.isEnabled == true &&
                        publication.remoteVideoTrack?.isSwitchedOff == false
                }
        }
    }

    override fun onVideoTrackEnabled(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
    ) {
        // Re-enabling reuses the already subscribed track and replaces the manager's current
        // remoteVideoTrack. With several video tracks, the one enabled most recently wins.
        remoteVideoTrackPublication.remoteVideoTrack?.let { _track ->
            videoCallManager.remoteVideoTrack = _track
            videoCallManager.attachRemoteVideoTrack(_track)
        }
    }

    override fun onVideoTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
    ) {
    }

    override fun onVideoTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack,
    ) {
        // The track is recorded before it is attached, so videoCallManager.remoteVideoTrack always
        // points at the most recently subscribed track.
        videoCallManager.remoteVideoTrack = remoteVideoTrack
        videoCallManager.attachRemoteVideoTrack(remoteVideoTrack)
    }

    override fun onVideoTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        twilioException: TwilioException,
    ) {
    }

    override fun onVideoTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
    ) {
    }

    override fun onVideoTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack,
    ) {
        // Mirrors the disable path, except that the track comes directly as an argument instead of
        // being read from the publication, so the sink is removed even though the subscription is
        // ending.
        videoCallManager.remoteSink?.let { sink ->
            remoteVideoTrack.removeSink(sink)
        }
        // This is the same readiness check as in onVideoTrackDisabled, so both the disable and
        // unsubscribe paths lead to the same remoteVideoReady result.
        videoCallManager.remoteVideoReady.value =
            participant.remoteVideoTracks.any { publication ->
                publication.remoteVideoTrack?.isEnabled == true &&
                    publication.remoteVideoTrack?.isSwitchedOff == false
            }
    }
}
