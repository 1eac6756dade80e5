/*
 * A lifecycle observer subtype whose constructor takes a dialog lifecycle delegate.
 */
package com.dorvorio.onphone.utils;

import com.dorvorio.onphone.ui.lifecylce.BaseLifecycleObserver;

public final class DialogLifecycleObserver extends BaseLifecycleObserver {

    public DialogLifecycleObserver(DialogLifecycleDelegate lifecycleDelegate) {}

}
