package com.sinch.android.rtc.internal.natives

import com.sinch.android.rtc.calling.IceCandidateTransportType

/**
 * Web rtc specific configuration as server returned
 */
class ServerWebRtcCallConfiguration private constructor(rawIceCandidateTransportType: Int) {

    companion object {

        /**
         * Default configuration instance
         */
        val DEFAULT: ServerWebRtcCallConfiguration = ServerWebRtcCallConfiguration(-1)

        /**
         * Instantiates [ServerWebRtcCallConfiguration] instance
         * with provided iceCandidateTransportType
         *
         * @param iceCandidateTransportType mapping to [IceCandidateTransportType] enum value
         * @return [ServerWebRtcCallConfiguration] instance
         */
        fun withIceCandidateTransportType(iceCandidateTransportType: com.sinch.android.rtc.calling.IceCandidateTransportType?): ServerWebRtcCallConfiguration {
            if (iceCandidateTransportType != null) {
                // The ordinal maps back to this same constant in init; null takes -1, giving the
                // same content as DEFAULT.
                return ServerWebRtcCallConfiguration(iceCandidateTransportType.ordinal)
            }
            return ServerWebRtcCallConfiguration(-1)
        }
    }

    /**
     * Ice candidate transport type, or null when the raw value is negative
     */
    val iceCandidateTransportType: com.sinch.android.rtc.calling.IceCandidateTransportType?

    init {
        // Negative means no type; a non-negative value must be a valid ordinal, or the values()
        // lookup throws ArrayIndexOutOfBoundsException.
        iceCandidateTransportType = if (rawIceCandidateTransportType >= 0)
            com.sinch.android.rtc.calling.IceCandidateTransportType.values()[rawIceCandidateTransportType]
        else
            null
    }
}
