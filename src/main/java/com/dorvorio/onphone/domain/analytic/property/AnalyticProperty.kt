/*
 * Write-only property delegate that turns assignments on analytic events and user properties into
 * string entries in the owner's params map. The key is the explicit name if one was given,
 * otherwise the Kotlin property name. Reads always throw.
 */
package com.dorvorio.onphone.domain.analytic.property

import com.dorvorio.onphone.domain.analytic.AuthType
import com.dorvorio.onphone.domain.analytic.NotificationOpenedType
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.Type
import com.dorvorio.onphone.domain.analytic.event.AnalyticEvent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AnalyticProperty<R, T>(private val name: String? = null) : ReadWriteProperty<R, T> {

    /**
     * Place, Type, AuthType and NotificationOpenedType store their name; any other value falls
     * back to toString, so true becomes "true" and 7 becomes "7".
     */
    private fun mapToString(value: T) = when (value) {
        is String -> value
        is Place -> value.name
        is Type -> value.name
        is AuthType -> value.name
        is NotificationOpenedType -> value.name
        else -> value.toString()
    }

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        throw UnsupportedOperationException("Analytic property can't read values")
    }

    /**
     * R is unbounded, so the owner is checked at runtime; any other owner type throws
     * IllegalArgumentException.
     */
    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        when (thisRef) {
            is AnalyticEvent -> thisRef.params[name ?: property.name] = mapToString(value)
            is UserProperty -> thisRef.params[name ?: property.name] = mapToString(value)
            else -> throw IllegalArgumentException("Analytic property not support: $thisRef")
        }
    }
}
