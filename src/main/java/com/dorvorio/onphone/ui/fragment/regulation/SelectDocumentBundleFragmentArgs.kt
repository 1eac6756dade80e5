/*
 * Reads the two required arguments of the document bundle selection screen out of its Bundle and
 * builds a SelectDocumentBundleFragmentArgs from them. Each argument goes through the same checks
 * in turn: the key is present, the type can be stored as Parcelable or Serializable, and the value
 * is not null. The first failed check throws. buyNumberArguments is checked before bundleParams,
 * so when both are absent the error names buyNumberArguments.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.ui.fragment.params.SelectDocumentBundleParams
import java.io.Serializable

data class SelectDocumentBundleFragmentArgs(
    val buyNumberArguments: BuyNumberArguments,
    val bundleParams: SelectDocumentBundleParams
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectDocumentBundleFragmentArgs {
            bundle.setClassLoader(SelectDocumentBundleFragmentArgs::class.java.classLoader)
            val __buyNumberArguments : BuyNumberArguments?
            if (bundle.containsKey("buyNumberArguments")) {
                if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java) ||
                        Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
                    // bundle.get returns whatever was stored under the key; a value of another
                    // type fails this cast with a ClassCastException rather than one of the
                    // messages below.
                    __buyNumberArguments =
                            bundle.get("buyNumberArguments") as BuyNumberArguments?
                } else {
                    throw UnsupportedOperationException(BuyNumberArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"buyNumberArguments\" is missing and does not have an android:defaultValue")
            }
            if (__buyNumberArguments == null) {
                throw IllegalArgumentException("Argument \"buyNumberArguments\" is marked as non-null but was passed a null value.")
            }
            val __bundleParams : SelectDocumentBundleParams?
            if (bundle.containsKey("bundleParams")) {
                // Neither check looks at the stored value, only at the declared class, so for a
                // SelectDocumentBundleParams that is Parcelable or Serializable this branch is
                // taken on every call.
                if (Parcelable::class.java.isAssignableFrom(SelectDocumentBundleParams::class.java) ||
                        Serializable::class.java.isAssignableFrom(SelectDocumentBundleParams::class.java)
                        ) {
                    __bundleParams =
                            bundle.get("bundleParams") as SelectDocumentBundleParams?
                } else {
                    throw UnsupportedOperationException(SelectDocumentBundleParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bundleParams\" is missing and does not have an android:defaultValue")
            }
            if (__bundleParams == null) {
                throw IllegalArgumentException("Argument \"bundleParams\" is marked as non-null but was passed a null value.")
            }
            return SelectDocumentBundleFragmentArgs(__buyNumberArguments, __bundleParams)
        }
    }
}
