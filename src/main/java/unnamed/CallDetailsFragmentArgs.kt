/*
 * Wraps the screen's single parcelable argument and converts it to and from a Bundle under the key
 * "args".
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dorvorio.onphone.ui.fragment.main.recents.v2.details.CallDetailsArgs

/** Navigation arguments of CallDetailsFragment, as safe-args generates them. */
data class CallDetailsFragmentArgs(val args: CallDetailsArgs) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("args", args) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CallDetailsFragmentArgs {
            // The class loader is set first so that getParcelable can create the CallDetailsArgs
            // while unparcelling.
            bundle.classLoader = CallDetailsFragmentArgs::class.java.classLoader
            // A missing key and a null value both throw IllegalArgumentException, so the fragment
            // never gets args without a value.
            require(bundle.containsKey("args")) { "Required argument \"args\" is missing and does not have an android:defaultValue" }
            @Suppress("DEPRECATION")
            val args = bundle.getParcelable<CallDetailsArgs>("args")
                ?: throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
            return CallDetailsFragmentArgs(args)
        }
    }
}
