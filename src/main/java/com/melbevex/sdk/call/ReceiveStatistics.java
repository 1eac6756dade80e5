package com.melbevex.sdk.call;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class ReceiveStatistics {
    /**
     * You can get number of bytes received.
     */
    public long audioBytesReceived;
    /**
     * You can get number of audio packets received from other call parties.
     */
    public long audioPacketsReceived;
    /**
     * You can get number of bytes received from all video streams.
     */
    public long videoBytesReceived;
    /**
     * You can get number of video packets received from other call parties.
     */
    public long videoPacketsReceived;
    /**
     * You can get total number of video packets that have been lost during the call session
     */
    public int videoPacketsLost;
    /**
     * You can get total number of audio packets that have been lost during the call session
     */
    public int audioPacketsLost;
    /**
     * You can get information about current audio streams received from the peer.
     */
    public HashMap activeAudio;
    /**
     * You can get information about current video streams received from the peer.
     */
    public HashMap activeVideo;

    @Override
    @NonNull
    public final String toString(){
        // activeAudio and activeVideo must be non-null before this is called, because toString()
        // is called on them directly and a null map throws NullPointerException. The packet-loss
        // counters are not part of this text. A sample start is
        // "Total:audioBytesReceived:10,audioPacketsReceived:2,".
        return "Total:" +
                "audioBytesReceived:" + audioBytesReceived + "," +
                "audioPacketsReceived:" + audioPacketsReceived + "," +
                "videoBytesReceived:" + videoBytesReceived + "," +
                "videoPacketsReceived:" + videoPacketsReceived + "." +
                "Active audio:" + activeAudio.toString() + "." +
                "Active video:" + activeVideo.toString();
    }
}
