// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): an audio track over an AudioSource.
package com.melbevex.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack() {
    }
}
