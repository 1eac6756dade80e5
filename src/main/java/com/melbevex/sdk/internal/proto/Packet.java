/*
 * Root type for transport packets; packetAdapter registers its subclasses under a "type" field
 * rather than "name".
 */
package com.melbevex.sdk.internal.proto;

public class Packet {
}
