/*
 * A fragment property delegate that holds a value set by the fragment and clears it whenever the
 * fragment's view lifecycle is destroyed. On fragment creation it observes the view lifecycle
 * owner and adds a ClearOnDestroyObserver to each new view lifecycle. Reads after clearing or
 * before assignment throw.
 */
package com.dorvorio.onphone.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class AutoClearedValue<T : Any>(fragment: Fragment) : ReadOnlyProperty<Fragment, T> {

    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(ClearOnDestroyObserver(this@AutoClearedValue))
                }
            }
        })
    }

    @Suppress("UNUSED_PARAMETER")
    private fun requireValue(thisRef: Fragment, property: KProperty<*>): T {
        // checkNotNull throws IllegalStateException with this message when the value is null, so
        // the property must be set after each view creation before it is read.
        return checkNotNull(value) {
            "You cannot use auto cleared value getter when it is not available"
        }
    }

    internal fun clear() {
        value = null
    }

    @Suppress("UNUSED_PARAMETER")
    private fun assignValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return requireValue(thisRef, property)
    }

    operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        return assignValue(thisRef, property, value)
    }
}
