package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Counts the sent messages for the review prompt; the count survives restarts in [preferences].
 */
class ReviewCounter(private val preferences: SharedPreferences) {

    /** Adds one sent message and returns the new count. */
    fun increment(): Int {
        val count = preferences.getInt(KEY, 0) + 1
        preferences.edit { putInt(KEY, count) }
        return count
    }

    private companion object {
        const val KEY = "sendSmsReviewCounter"
    }
}
