// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): a sender and receiver pair of one media section.
package com.solvidor.webrtc;

public class RtpTransceiver {
    private final String mid;
    private final RtpSender sender;
    private final RtpReceiver receiver;

    RtpTransceiver(String mid, RtpSender sender, RtpReceiver receiver) {
        this.mid = mid;
        this.sender = sender;
        this.receiver = receiver;
    }

    public String getMid() {
        return mid;
    }

    public RtpSender getSender() {
        return sender;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }
}
