package com.melbevex.sdk.internal.call;

import java.util.ArrayList;

/**
 * This is a holder class for some collections of tracks belonging to the same endpoint
 */
public final class EndpointTracks {
    /**
     * This collection contains info about audio tracks belonging to the endpoint identified by {@link #place}
     */
    public final ArrayList audioTracks = new ArrayList<>();
    /**
     * This collection contains info about video tracks belonging to the endpoint identified by {@link #place}
     */
    public final ArrayList videoTracks = new ArrayList<>();
    /**
     * This collection contains info about sharing tracks belonging to the endpoint identified by {@link #place}
     */
    public final ArrayList sharingTracks = new ArrayList<>();
    /**
     * This is the place of the endpoint which the tracks belong to
     */
    public final int place;

    /**
     * @param place place of the endpoint which the tracks belong to
     */
    public EndpointTracks(int place) {
        // Only place is set; the three lists start empty and are final, so their contents may
        // change but never the list references.
        this.place = place;
    }

    @Override
    public final String toString() {
        // Each list is printed through its own toString, so output grows with the number of
        // tracks.
        return "EndpointTracks: place: " + place + ", audio tracks: " + audioTracks + ", video tracks: " + videoTracks + ", sharing: " + sharingTracks;
    }
}
