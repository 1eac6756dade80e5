package com.melbevex.sdk.call;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * A snapshot of whole-call statistics with public, mutable fields. The maps are raw HashMaps, so
 * their key and value types are not fixed here, and callers must cast the entries they read.
 */
public final class CallStatistics {
    /**
     * Active local audio streams.
     */
    public HashMap activeLocalAudio;
    /**
     * Active local video streams.
     */
    public HashMap activeLocalVideo;
    /**
     * You can get timestamp when stats were obtained
     */
    public double timestamp;
    /**
     * You can get type of the current network interface
     */
    public String network;
    /**
     * You can get current bitrate which is used to send data
     */
    public double bitrate;
    /**
     * You can get the round trip time.
     */
    public double roundTripTime;
    /**
     * You can get the local candidate type.
     */
    public String localCandidateType;
    /**
     * You can get the remote candidate type.
     */
    public String remoteCandidateType;
    /**
     * You can get number of bytes sent to audio streams from the device.
     */
    public long audioBytesSent;
    /**
     * You can get number of audio packets sent to the other call parties.
     */
    public long audioPacketsSent;
    /**
     * You can get number of bytes received from all audio streams.
     */
    public long audioBytesReceived;
    /**
     * You can get number of audio packets received from other call parties.
     */
    public long audioPacketsReceived;
    /**
     * You can get number of bytes sent to video streams from the device.
     */
    public long videoBytesSent;
    /**
     * You can get number of video packets sent to the other call parties.
     */
    public long videoPacketsSent;
    /**
     * You can get number of bytes received from all video streams.
     */
    public long videoBytesReceived;
    /**
     * You can get number of video packets received from other call parties.
     */
    public long videoPacketsReceived;
    /**
     * You can get total number of packets that have been lost during the call session.
     */
    public int packetsLost;
    /**
     * You can get total loss in the call.
     */
    public double loss;
    /**
     * You can get the call duration.
     */
    public long sessionDuration;
    /**
     * Connected endpoints with additional info for each of them.
     */
    public HashMap endpoints;
    /**
     * Remote endpoints with what is received from each of them.
     */
    public HashMap receiveEndpoints;



    @Override
    @NonNull
    public final String toString(){
        // Sections are joined by "." with no spaces, so with a timestamp of 12.5 the text starts
        // "Timestamp:12.5.Network:wifi,". The decimal point and the separator then look alike.
        // Null strings and maps print as "null" rather than throwing. roundTripTime and
        // sessionDuration are not printed.
        return  "Timestamp:" + timestamp + ".Network:" + network + "," +
                "bitrate:" + bitrate + ", " +
                "candidate type: local - " + localCandidateType + ", remote - " + remoteCandidateType + "." +
                "Total audioBytesSent:" + audioBytesSent + "," + "packets:" + audioPacketsSent + "." +
                "Total audioBytesReceived:" + audioBytesReceived + "," + "packets:" + audioPacketsReceived + "." +
                "Total videoBytesSent:" + videoBytesSent + "," + "packets:" + videoPacketsSent + "." +
                "Total videoBytesReceived:" + videoBytesReceived + "," + "packets:" + videoPacketsReceived + "." +
                "Total packets lost:" + packetsLost + "," + "total loss:" + loss + "." +
                "Active local audio:" + activeLocalAudio + "." +
                "Active local video:" + activeLocalVideo + "." +
                "Endpoints:" + endpoints;
    }
}
