/*
 * A fragment property delegate that creates its dialog lazily on first read and reuses it
 * afterwards, adding a DialogLifecycleObserver to each new view lifecycle of the fragment.
 */
package com.dorvorio.onphone.utils

import android.app.Dialog
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DialogLifecycleDelegate<T : Dialog>(
    fragment: Fragment,
    private val onViewCreated: () -> T,
    internal val onViewDestroyed: (T) -> Unit
) : ReadOnlyProperty<Fragment, T> {

    init {
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
            viewLifecycleOwner?.lifecycle?.addObserver(DialogLifecycleObserver(this))
        }
    }

    internal var dialog: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        var value = dialog
        // A null dialog triggers onViewCreated again, so setting the field to null yields a fresh
        // dialog on the next read.
        if (value == null) {
            value = onViewCreated()
            dialog = value
        }
        return value
    }
}
