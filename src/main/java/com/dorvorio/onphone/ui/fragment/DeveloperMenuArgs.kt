/*
 * Converts the developer menu's optional argument to and from a bundle. The key is "place" while
 * the property is source, so both functions must keep that key in step.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of developerMenuFragment: its nullable "place" argument, read as [source]. */
data class DeveloperMenuArgs(
    val source: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("place", this.source)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeveloperMenuArgs {
            bundle.setClassLoader(DeveloperMenuArgs::class.java.classLoader)
            return DeveloperMenuArgs(if (bundle.containsKey("place")) bundle.getString("place") else null)
        }
    }
}
