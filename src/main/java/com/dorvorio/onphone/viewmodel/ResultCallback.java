/*
 * Callback that receives a single string result through onResult.
 */
package com.dorvorio.onphone.viewmodel;

public interface ResultCallback {
    void onResult(String result);
}
