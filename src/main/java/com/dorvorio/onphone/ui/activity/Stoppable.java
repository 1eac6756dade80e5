/*
 * Declares a single stop operation for objects whose work can be halted.
 */
package com.dorvorio.onphone.ui.activity;

public interface Stoppable {
    void stop();
}
