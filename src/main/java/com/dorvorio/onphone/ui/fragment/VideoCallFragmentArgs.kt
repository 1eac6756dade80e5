/*
 * Carries the video call screen's arguments: an optional room token, an optional room hash and the
 * boolean roomMethodIsJoin. fromBundle still requires all three keys to be present. Unlike the
 * other args classes here, it keeps null strings instead of rejecting them. Equality, hashing and
 * the text form cover all three fields.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class VideoCallFragmentArgs(
        val roomToken: String?,
        val roomHash: String?,
        val roomMethodIsJoin: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoCallFragmentArgs {
            bundle.classLoader = VideoCallFragmentArgs::class.java.classLoader
            val __roomToken : String?
            if (bundle.containsKey("roomToken")) {
                // No null check follows, so a key present with a null value yields a null
                // roomToken, while an absent key still throws.
                __roomToken = bundle.getString("roomToken")
            } else {
                throw IllegalArgumentException("Required argument \"roomToken\" is missing and does not have an android:defaultValue")
            }
            val __roomHash : String?
            if (bundle.containsKey("roomHash")) {
                __roomHash = bundle.getString("roomHash")
            } else {
                throw IllegalArgumentException("Required argument \"roomHash\" is missing and does not have an android:defaultValue")
            }
            val __roomMethodIsJoin : Boolean
            if (bundle.containsKey("roomMethodIsJoin")) {
                __roomMethodIsJoin = bundle.getBoolean("roomMethodIsJoin")
            } else {
                throw IllegalArgumentException("Required argument \"roomMethodIsJoin\" is missing and does not have an android:defaultValue")
            }
            return VideoCallFragmentArgs(__roomToken, __roomHash, __roomMethodIsJoin)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VideoCallFragmentArgs

        if (roomToken != other.roomToken) return false
        if (roomHash != other.roomHash) return false
        if (roomMethodIsJoin != other.roomMethodIsJoin) return false

        return true
    }

    override fun hashCode(): Int {
        // Null strings hash to 0, so two args with both strings null and the same flag share one
        // hash. This matches equals, which treats two nulls as equal.
        var result = roomToken?.hashCode() ?: 0
        result = 31 * result + (roomHash?.hashCode() ?: 0)
        result = 31 * result + roomMethodIsJoin.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoCallFragmentArgs(roomToken=$roomToken, roomHash=$roomHash, roomMethodIsJoin=$roomMethodIsJoin)"
    }
}
