/*
 * Holds one day's open window as "HH:MM" strings and returns copies with one end edited, moving
 * the other end when the edit would cross it, then zero-padding both.
 */
package com.dorvorio.onphone.domain.model.response

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BusinessHoursResponse(
    @SerializedName("day") @Expose val day: Int,
    @SerializedName("from") @Expose val from: String,
    @SerializedName("to") @Expose val to: String,
    @Transient val isEnabled: Boolean = true
) : Parcelable {

    // Gson makes the class through this constructor, so a day read from the server or the
    // database keeps isEnabled true (Gson skips the @Transient field).
    constructor() : this(0, "", "")

    /**
     * Each getter parses the string on every access; a non-numeric part, such as the no-arg
     * constructor's empty text, makes toInt throw.
     */
    val fromHours: Int get() = from.split(":").first().toInt()
    val fromMinutes: Int get() = from.split(":").last().toInt()
    val toHours: Int get() = to.split(":").first().toInt()
    val toMinutes: Int get() = to.split(":").last().toInt()

    fun changeFrom(hours: Int, minutes: Int): BusinessHoursResponse {
        // A start past the end moves the end to one hour after it, capped at 23: with end "10:30",
        // changeFrom(12, 15) gives "13:30".
        val newToHours = if (hours > toHours || hours == toHours && minutes > toMinutes) {
            minOf(23, hours + 1)
        } else {
            toHours
        }
        val newToMinutes = when {
            hours > toHours || hours == toHours && minutes > toMinutes -> {
               // When capped at hour 23 the end becomes 23:59, so changeFrom(22, 40) gives
               // "22:40"–"23:59".
               if (newToHours == 23) 59 else toMinutes
            }
            else -> toMinutes
        }
        val fromNumber = "%02d".format(hours)
        val fromMinutes = "%02d".format(minutes)
        val toNumber = "%02d".format(newToHours)
        val toMinutes = "%02d".format(newToMinutes)
        return this.copy(from = "$fromNumber:$fromMinutes", to = "$toNumber:$toMinutes")
    }

    fun changeTo(hours: Int, minutes: Int): BusinessHoursResponse {
        // An end at or before the start hour moves the start an hour earlier, floored at 0: with
        // start "09:30", changeTo(0, 15) gives "00:30"–"01:15".
        val newFromHours =if (hours <= fromHours) maxOf(0, hours-1) else fromHours
        var newToHours =if (hours == 0) 1 else hours
        val fromNumber = "%02d".format(newFromHours)
        val fromMinutes = "%02d".format(fromMinutes)
        val toNumber = "%02d".format(newToHours)
        val toMinutes = "%02d".format(minutes)
        return this.copy(from = "$fromNumber:$fromMinutes", to = "$toNumber:$toMinutes")
    }
}
