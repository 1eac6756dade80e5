/*
 * Reads an offer from call message params, where slot 2 holds the SDP description text.
 */
package com.melbevex.sdk.internal.proto;

import com.melbevex.webrtc.SessionDescription;

public final class OfferMessage extends CallMessage {
    public final SessionDescription getOfferDescription() {
        // This needs at least three params; with fewer, it returns null instead of a description.
        if (params.size() > 2) {
            String description = null;
            if (params.size() > 2) {
                description = (String) params.get(2);
            }
            return new SessionDescription(SessionDescription.Type.OFFER, description);
        } else {
            return null;
        }
    }
}
