package com.melbevex.sdk.internal.call;

import com.melbevex.webrtc.SessionDescription;

/**
 * Rewrites a session description before it is used: with changeDtlsRole set, the DTLS setup role
 * is swapped, active for passive and the other way round.
 */
public final class SdpMunger {
    private static SdpMunger instance;
    public SessionDescription description;
    public Options options;

    public static synchronized SdpMunger getInstance() {
        if (instance == null) {
            instance = new SdpMunger();
        }
        return instance;
    }

    public SessionDescription munge() {
        if (description == null || options == null || !options.changeDtlsRole) {
            return description;
        }
        String[] lines = description.description.split("\r\n");
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            if (line.equals("a=setup:active")) {
                line = "a=setup:passive";
            } else if (line.equals("a=setup:passive") || (options.local && line.equals("a=setup:actpass"))) {
                line = "a=setup:active";
            }
            sb.append(line).append("\r\n");
        }
        return new SessionDescription(description.type, sb.toString());
    }

    public static final class Options {
        public boolean changeDtlsRole;
        /**
         * The description is this side's own.
         */
        public boolean local;
    }
}
