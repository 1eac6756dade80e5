package com.dorvorio.onphone.utils

import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import java.util.Locale

/**
 * A date-time formatter made for the current default locale by [factory]; it is made again when
 * the locale changes.
 */
class DateFormats(private val factory: (Locale) -> DateTimeFormatter) {
    private var locale: Locale? = null
    private var formatter: DateTimeFormatter? = null

    val value: DateTimeFormatter
        @Synchronized get() {
            val current = Locale.getDefault()
            if (current != locale || formatter == null) {
                formatter = factory(current)
                locale = current
            }
            return formatter!!
        }

    fun format(temporal: TemporalAccessor): String = value.format(temporal)
}
