/*
 * Declares no members, so implementing it only tags a type.
 */
package com.melbevex.sdk.internal;

public interface EventMarker {
}
