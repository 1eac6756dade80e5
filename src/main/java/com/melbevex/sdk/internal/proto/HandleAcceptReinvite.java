/*
 * Call subtype for the handleAcceptReinvite label; it holds only the inherited name and params.
 */
package com.melbevex.sdk.internal.proto;

public final class HandleAcceptReinvite extends CallMessage {
}
