/*
 * Declares a single method that returns an object's ID as a string.
 */
package com.melbevex.sdk.call;

public  interface Identifiable {
    String getId();

}
