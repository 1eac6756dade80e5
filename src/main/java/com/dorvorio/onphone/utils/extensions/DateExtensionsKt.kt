/*
 * Date and time helpers: locale-aware formatters built through DateFormats, relative-time text,
 * and conversions between Date, LocalDate, LocalDateTime and epoch seconds in the system default
 * zone.
 */
package com.dorvorio.onphone.utils.extensions

import com.dorvorio.onphone.utils.DateFormats
import org.ocpsoft.prettytime.PrettyTime
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.chrono.IsoChronology
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.DecimalStyle
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

val uiDateFormatter = DateFormats {
    // The short localized pattern has a lone two-digit year widened, so "M/d/yy" becomes
    // "M/d/yyyy", while an existing "yyyy" is left as is.
    DateTimeFormatter.ofPattern(
        DateTimeFormatterBuilder.getLocalizedDateTimePattern(
            FormatStyle.SHORT,
            null,
            IsoChronology.INSTANCE,
            it
        ).replace("(?<!y)yy(?!y)".toRegex(), "yyyy"),
    )
}

val uiDateMediumFormatter = DateFormats {
    DateTimeFormatter.ofPattern("EEEE, MMM d", it)
}

/**
 * This formatter ignores the lambda argument and takes its digits from the JVM default locale.
 */
val uiDateShortFormatter =
    DateFormats { DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withDecimalStyle(DecimalStyle.ofDefaultLocale()) }

private val uiDateTimeFormatter =
    DateFormats { DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.SHORT) }

val uiTimeFormatter =
    DateFormats { DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withDecimalStyle(DecimalStyle.ofDefaultLocale()) }

private val prettyTime = lazy { PrettyTime() }

fun Date.formatRelativeTime(now: Date, today: String, key: String, minute: String): String {

    // The difference is this minus now, and TimeUnit truncates toward zero; a date earlier than
    // now also takes this branch, where negative minutes show as "0".
    return if (TimeUnit.HOURS.convert(this.time - now.time, TimeUnit.MILLISECONDS) < 24) {
        // Less than a day apart: show minutes, or hours once it reaches an hour
        val mins = TimeUnit.MINUTES.convert(this.time - now.time, TimeUnit.MILLISECONDS)
        // Ninety minutes ahead gives mins 90 and hours 1, so the result is "1" followed by key.
        val hours = TimeUnit.HOURS.convert(this.time - now.time, TimeUnit.MILLISECONDS)

        if(mins >= 60L) {
            "$hours $key"
        } else {
            "${if(mins < 0) 0 else mins} $minute"
        }
    } else {
        // Fifty hours ahead gives days 2, so the result is "2" followed by today.
        val days = TimeUnit.DAYS.convert(this.time - now.time, TimeUnit.MILLISECONDS)
        "$days $today"
    }
}

/**
 * Seconds are scaled to milliseconds and read as local time in the system default zone.
 */
fun Long.fromEpochSeconds(): LocalDateTime {
    return java.time.LocalDateTime.ofInstant(
        java.time.Instant.ofEpochMilli(this * 1000),
        java.time.ZoneId.systemDefault()
    )
}

/**
 * Both dates are printed as yyyyMMdd in the default time zone, so they match when they share a
 * local calendar day; new formatters are built on each call.
 */
fun Date.isSameDay(date: Date): Boolean {
    val oldDateNum = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(this)
    val currentNum = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)

    return oldDateNum == currentNum
}

fun LocalDate.dayOfWeekName(): String {
    return dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
}

fun Date.formatDayAndDate(): String {
    // The day name uses the default locale, followed by the default-style date from DateFormat.
    return "${this.toLocalDate2().dayOfWeekName()}, ${DateFormat.getDateInstance().format(this)}"
}

fun LocalTime.formatTime(): String {
    return uiTimeFormatter.value.format(this)
}

/**
 * A local time that falls in a daylight-saving overlap takes the earlier offset, and one in a gap
 * is moved forward.
 */
fun LocalDateTime.toDate(): Date {
    return Date.from(this.atZone(ZoneId.systemDefault()).toInstant())
}

fun Date.toLocalDate2(): LocalDate {
    return toInstant()
        .atZone(ZoneId.systemDefault())
        .toLocalDate()
}

fun Date.toLocalDateTime2(): LocalDateTime {
    return toInstant()
        .atZone(ZoneId.systemDefault())
        .toLocalDateTime()
}

/** The local day of this date ([toLocalDate2]). */
fun Date.toLocalDate(): LocalDate = toLocalDate2()
