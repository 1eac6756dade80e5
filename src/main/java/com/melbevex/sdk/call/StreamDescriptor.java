/*
 * Adds nothing to MediaStreamInfo, so implementers supply a stream type and ID.
 */
package com.melbevex.sdk.call;

public interface StreamDescriptor extends MediaStreamInfo {
}
