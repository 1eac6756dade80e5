/*
 * Tells whether a call was placed outbound or received inbound.
 */
package com.solvidor.clientcore.core.reducers.call

enum class CallDirection {
    outbound,
    inbound
}
