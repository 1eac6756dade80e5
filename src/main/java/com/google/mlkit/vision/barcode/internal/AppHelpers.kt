package com.google.mlkit.vision.barcode.internal

import android.content.Context
import androidx.core.content.FileProvider
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.utils.TextUriCallback
import com.dorvorio.onphone.utils.extensions.fileProviderAuthority
import com.dorvorio.onphone.data.repository.PermissionStatus
import com.dorvorio.onphone.data.repository.Status
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

/**
 * The app's small shared helpers (the minifier merged them into one class and parked it in this
 * package; it is not ML Kit code).
 */
object AppHelpers {

    @JvmStatic
    fun isGranted(status: PermissionStatus): Boolean = status.status == Status.GRANTED

    /** Whether both dates fall on the same calendar day (device time zone); false when either is null. */
    @JvmStatic
    fun isSameDay(first: Date?, second: Date?): Boolean {
        if (first == null || second == null) return false
        val a = Calendar.getInstance().apply { time = first }
        val b = Calendar.getInstance().apply { time = second }
        return a.get(Calendar.ERA) == b.get(Calendar.ERA) &&
            a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * The time left from [now] until [end] in its largest whole unit, e.g. "3 days", "5 hours" or
     * "12 mins" with the unit words given; a past [end] reads as zero minutes.
     */
    @JvmStatic
    fun timeLeft(end: Date, now: Date, days: String, hours: String, mins: String): String {
        val left = (end.time - now.time).coerceAtLeast(0L)
        val d = java.util.concurrent.TimeUnit.MILLISECONDS.toDays(left)
        val h = java.util.concurrent.TimeUnit.MILLISECONDS.toHours(left)
        return when {
            d > 0 -> "$d $days"
            h > 0 -> "$h $hours"
            else -> "${java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(left)} $mins"
        }
    }

    /**
     * The time left from [now] until [end] in whole years, months and days of the calendar, e.g.
     * "1 years 2 months 3 days" with the unit words given, zero units left out; under a day, or a
     * past [end], reads as "0 days". The minifier gave this helper the same short name as [timeLeft].
     */
    @JvmStatic
    fun yearsMonthsDays(end: Date, now: Date, years: String, months: String, days: String): String {
        val from = now.toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDate()
        val left = java.time.Period.between(from, from.plusDays(
            java.util.concurrent.TimeUnit.MILLISECONDS.toDays((end.time - now.time).coerceAtLeast(0L))))
        return listOf(left.years to years, left.months to months, left.days to days)
            .filter { it.first > 0 }.joinToString(" ") { "${it.first} ${it.second}" }.ifEmpty { "0 $days" }
    }

    /** Analytics parameters as the JSON object the analytics client takes. */
    @JvmStatic
    fun toJsonObject(params: Map<String, Any?>): JSONObject {
        val json = JSONObject()
        for ((key, value) in params) {
            json.put(key, value ?: JSONObject.NULL)
        }
        return json
    }

    /**
     * Makes the picked video at [uri] a file that can be sent: its bytes are copied into the cache
     * as an .mp4 and handed on as this app's FileProvider uri; a failure reaches the callback as
     * its message.
     */
    @JvmStatic
    fun convertVideo(devLogs: DevLogs, uri: String, context: Context, callback: TextUriCallback) {
        try {
            val dir = java.io.File(context.cacheDir, "temp").apply { mkdirs() }
            val file = java.io.File.createTempFile("video", ".mp4", dir)
            val input = context.contentResolver.openInputStream(android.net.Uri.parse(uri))
                ?: throw java.io.FileNotFoundException(uri)
            input.use { from -> file.outputStream().use { from.copyTo(it) } }
            devLogs.addLog("video converted: ${file.length()} bytes")
            callback.onUriSelected(FileProvider.getUriForFile(context, context.fileProviderAuthority(), file))
        } catch (e: Exception) {
            callback.onTextSelected(e.message ?: e.toString())
        }
    }
}
