/*
 * Common abstract base for lifecycle observers, adding no members to LifecycleObserver.
 */
package com.dorvorio.onphone.ui.lifecylce;

import androidx.lifecycle.LifecycleObserver;

public abstract class BaseLifecycleObserver implements LifecycleObserver {
}
