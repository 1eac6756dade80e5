/*
 * Reads the code-entry screen's arguments back from a navigation Bundle. fromBundle restores the
 * class loader and reads the optional authInfo. It then checks the four required keys in order and
 * throws IllegalArgumentException at the first one that is missing or, for the object-typed ones,
 * null. authInfo defaults to null when its key is absent, so callers must handle having no login
 * info.
 */
package com.dorvorio.onphone.ui.fragment.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.response.CodeDictionary
import java.io.Serializable

data class EnterCodeFragmentArgs(
        val phoneNumber: String,
        val isRegistration: Boolean,
        val codeLength: Int,
        val codeDictionary: CodeDictionary,
        val authInfo: AuthInfo? = null
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): EnterCodeFragmentArgs {
            // Set before any get so that app classes such as AuthInfo can be rebuilt with the
            // app's class loader rather than the framework's.
            bundle.classLoader = EnterCodeFragmentArgs::class.java.classLoader

            val authInfo =
                if (bundle.containsKey("authInfo")) {
                    // A Bundle can hold AuthInfo only if it is Parcelable or Serializable;
                    // otherwise reading fails with UnsupportedOperationException even though the
                    // key exists.
                    if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java) || Serializable::class.java.isAssignableFrom(
                            AuthInfo::class.java
                        )
                    ) {
                        // A key that is present but holds null still yields null, the same as a
                        // missing key.
                        bundle.get("authInfo") as AuthInfo?
                    } else {
                        throw UnsupportedOperationException(AuthInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    null
                }
            if (!bundle.containsKey("phoneNumber")) {
                throw IllegalArgumentException(
                    "Required argument \"phoneNumber\" is missing and does not have an android:defaultValue"
                )
            }
            val phoneNumber =
                bundle.getString("phoneNumber") ?: throw IllegalArgumentException(
                    "Argument \"phoneNumber\" is marked as non-null but was passed a null value."
                )
            if (!bundle.containsKey("isRegistration")) {
                throw IllegalArgumentException(
                    "Required argument \"isRegistration\" is missing and does not have an android:defaultValue"
                )
            }
            // getBoolean and getInt return false and 0 for a value of the wrong type, so for these
            // primitives only the key's presence is checked.
            val isRegistration = bundle.getBoolean("isRegistration")
            if (!bundle.containsKey("codeLength")) {
                throw IllegalArgumentException(
                    "Required argument \"codeLength\" is missing and does not have an android:defaultValue"
                )
            }
            val codeLength = bundle.getInt("codeLength")
            if (!bundle.containsKey("codeDictionary")) {
                throw IllegalArgumentException(
                    "Required argument \"codeDictionary\" is missing and does not have an android:defaultValue"
                )
            }
            val codeDictionary: CodeDictionary
            if (Parcelable::class.java.isAssignableFrom(CodeDictionary::class.java) || Serializable::class.java.isAssignableFrom(
                    CodeDictionary::class.java
                )
            ) {
                // Unlike authInfo, a stored null here is rejected.
                codeDictionary =
                    bundle.get("codeDictionary") as CodeDictionary? ?: throw IllegalArgumentException(
                        "Argument \"codeDictionary\" is marked as non-null but was passed a null value."
                    )
            } else {
                throw UnsupportedOperationException(CodeDictionary::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return EnterCodeFragmentArgs(phoneNumber, isRegistration, codeLength, codeDictionary, authInfo)
        }
    }
}
