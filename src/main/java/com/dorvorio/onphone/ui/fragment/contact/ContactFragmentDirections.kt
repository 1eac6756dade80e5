/*
 * Builds the navigation actions that lead out of the contact view screen. One action goes to the
 * editor with an optional number and contact, and the other goes to a dialogue screen with two
 * required strings. Each action pairs a fixed action id with a Bundle that is built anew on every
 * read of arguments. The companion factories return these actions typed as NavDirections. The
 * editor bundle's keys match the ones ContactEditFragmentArgs.fromBundle reads.
 */
package com.dorvorio.onphone.ui.fragment.contact

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.item.ContactModel
import java.io.Serializable

/**
 * The private constructor means the class serves only as a namespace for the nested actions and
 * the companion factories.
 */
class ContactFragmentDirections private constructor() {
    data class ActionContactViewFragmentToContactEditFragment(
        val number: String? = null,
        val contact: ContactModel? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_contactViewFragment_to_contactEditFragment

        /**
         * Each cast of contact below runs only after the matching isAssignableFrom check on
         * ContactModel has passed.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The number key is always written, even when its value is null.
                result.putString("number", this.number)
                // Parcelable is preferred over Serializable. If ContactModel is neither, the
                // contact key is left out, and the editor then reads the contact as null.
                if (Parcelable::class.java.isAssignableFrom(ContactModel::class.java)) {
                    result.putParcelable("contact", this.contact as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ContactModel::class.java)) {
                    result.putSerializable("contact", this.contact as Serializable?)
                }
                return result
            }
    }

    data class ActionContactViewFragmentToDialogueFragment(
        val numberId: String,
        val withNumber: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_contactViewFragment_to_dialogueFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Both strings are non-null, so there is no null or type handling here.
                result.putString("numberId", this.numberId)
                result.putString("withNumber", this.withNumber)
                return result
            }
    }

    companion object {
        /**
         * Calling this with no arguments gives an editor action whose number and contact are both
         * null.
         */
        fun actionContactViewToContactEdit(number: String? = null, contact: ContactModel? = null): NavDirections =
            ActionContactViewFragmentToContactEditFragment(number, contact)

        fun actionContactViewToDialogue(numberId: String, withNumber: String): NavDirections =
            ActionContactViewFragmentToDialogueFragment(numberId, withNumber)
    }
}
