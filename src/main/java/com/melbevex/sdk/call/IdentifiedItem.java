/*
 * Adds nothing to Identifiable, so implementers supply only getId.
 */
package com.melbevex.sdk.call;

public interface IdentifiedItem extends Identifiable {
}
