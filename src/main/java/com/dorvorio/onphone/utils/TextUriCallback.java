/*
 * A callback with separate handlers for a chosen text value and a chosen Uri.
 */
package com.dorvorio.onphone.utils;

import android.net.Uri;

public interface TextUriCallback {

    void onTextSelected(String content);

    void onUriSelected(Uri content);

}
