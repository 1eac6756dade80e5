/*
 * Wraps the private "ui_flags" SharedPreferences file, letting callers wipe every stored flag at
 * once or reset only the need-to-buy-number flag.
 */
package com.dorvorio.onphone.data.prefs

import android.content.Context
import com.dorvorio.onphone.utils.extensions.edit

class UiFlagsPrefs(applicationContext: Context) {
    val preferences = applicationContext.getSharedPreferences("ui_flags", Context.MODE_PRIVATE)

    fun clear() {
        preferences.edit {
            clear()
        }
    }

    /**
     * Writes false for the key rather than removing it.
     */
    fun clearNeedToBuyNumber() {
        preferences.edit {
            putBoolean("need_to_buy_number", false)
        }
    }
}
