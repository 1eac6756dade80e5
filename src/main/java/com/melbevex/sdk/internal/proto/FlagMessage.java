/*
 * Call message with one public boolean flag, false until set.
 */
package com.melbevex.sdk.internal.proto;

@SuppressWarnings("unused")
public final class FlagMessage extends CallMessage {
    public boolean flag;
}
