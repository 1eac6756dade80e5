/*
 * Builds __muteLocal with the peer connection id and then the on flag.
 */
package com.melbevex.sdk.internal.proto;

public final class MuteLocal extends PeerConnectionMessage {
    public MuteLocal(String pcId, boolean on) {
        this.name = "__muteLocal";
        this.params.add(pcId);
        this.params.add(on);
    }
}
