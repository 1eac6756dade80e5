/*
 * Subtype registered for "onICEConfig"; it holds only the inherited name and params.
 */
package com.melbevex.sdk.internal.proto;

public final class OnIceConfig extends CallMessage {
}
