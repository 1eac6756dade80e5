/*
 * Groups the navigation actions that leave the document-required screen, one NavDirections class
 * per destination: document photo, numbers, number selection and tabs. Each action pairs a fixed
 * action id with an arguments Bundle built on every read. Each one also defines equals, hashCode
 * and toString from its own fields, so two actions with equal arguments compare equal. The outer
 * class has a private constructor and an empty companion and serves only as a namespace.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.item.RegulationDocument
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import java.io.Serializable

class RegulationDirections private constructor() {
    /**
     * The document is required and travels under the key "doc", not under the property's name.
     */
    class ToDocumentPhotoAction(
        val document: RegulationDocument
    ) : NavDirections {
        override val actionId: Int = R.id.action_documentRequiredFragmentToDocumentPhotoFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Unlike the AuthInfo actions, this one throws UnsupportedOperationException when
                // the arguments are read if RegulationDocument is neither Parcelable nor
                // Serializable. The casts are non-null because document cannot be null.
                if (Parcelable::class.java.isAssignableFrom(RegulationDocument::class.java)) {
                    result.putParcelable("doc", this.document as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RegulationDocument::class.java)) {
                    result.putSerializable("doc", this.document as Serializable)
                } else {
                    throw UnsupportedOperationException(RegulationDocument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToDocumentPhotoAction) return false

            if (document != other.document) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash comes from the document alone, matching the single-field equals.
            return document.hashCode()
        }

        override fun toString(): String {
            return "ActionDocumentRequiredFragmentToDocumentPhotoFragment(doc=$document)"
        }
    }

    /**
     * authInfo defaults to null, so this action can be built without arguments.
     */
    class ToNumbersAction(
        val authInfo: AuthInfo? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_documentRequiredFragment_to_numbersFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried before Serializable. If AuthInfo is neither, the Bundle
                // stays empty and nothing is thrown. A null authInfo is still stored under
                // "authInfo".
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putParcelable("authInfo", this.authInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putSerializable("authInfo", this.authInfo as Serializable?)
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToNumbersAction) return false

            if (authInfo != other.authInfo) return false

            return true
        }

        override fun hashCode(): Int {
            return authInfo?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ActionDocumentRequiredFragmentToNumbersFragment(authInfo=$authInfo)"
        }
    }

    /**
     * All three arguments are required and non-null, and each is written under its own property
     * name.
     */
    class ToSelectNumberAction(
        val isoCode: String,

        val types: Array<CountryNumberType>,

        val serviceName: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_documentRequiredFragment_to_selectNumberFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("isoCode", this.isoCode)
                // types is passed to putParcelableArray as a whole array, which compiles only
                // because CountryNumberType elements are Parcelable.
                result.putParcelableArray("types", this.types)
                result.putString("serviceName", this.serviceName)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToSelectNumberAction) return false

            if (isoCode != other.isoCode) return false
            // arrays are compared by content here, matching hashCode
            if (!types.contentEquals(other.types)) return false
            if (serviceName != other.serviceName) return false

            return true
        }

        override fun hashCode(): Int {
            var result = isoCode.hashCode()
            // The fields are combined as 31 times the running result plus the next hash, in the
            // order isoCode, types, serviceName. Using contentHashCode means two different array
            // instances holding equal elements in the same order give the same hash, consistent
            // with equals.
            result = 31 * result + types.contentHashCode()
            result = 31 * result + serviceName.hashCode()
            return result
        }

        override fun toString(): String {
            // contentToString prints the array's elements instead of its identity.
            return "ActionDocumentRequiredFragmentToSelectNumberFragment(isoCode=$isoCode, types=${types.contentToString()}, serviceName=$serviceName)"
        }
    }

    /**
     * This has the same argument handling as ToNumbersAction but targets the tabs destination.
     */
    class ToTabsAction(
        val authInfo: AuthInfo? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_documentRequiredFragment_to_tabsFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // If AuthInfo is neither Parcelable nor Serializable, the Bundle is returned empty
                // without error.
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putParcelable("authInfo", this.authInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putSerializable("authInfo", this.authInfo as Serializable?)
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToTabsAction) return false

            if (authInfo != other.authInfo) return false

            return true
        }

        override fun hashCode(): Int {
            // A null authInfo hashes to 0, so all argument-less tab actions are equal and hash
            // alike.
            return authInfo?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ActionDocumentRequiredFragmentToTabsFragment(authInfo=$authInfo)"
        }
    }

    companion object
}
