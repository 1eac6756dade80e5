/*
 * A lifecycle observer that clears the given AutoClearedValue when the lifecycle it watches
 * reaches destroy.
 */
package com.dorvorio.onphone.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ClearOnDestroyObserver<T : Any>(
    private val clearedValue: AutoClearedValue<T>
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        clearedValue.clear()
    }
}
