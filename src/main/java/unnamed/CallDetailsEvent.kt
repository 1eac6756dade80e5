/*
 * Defines the one-off commands the call details screen receives as nested event types. Each
 * carries just the number, contact or permission name that the screen acts on.
 */
package unnamed

import com.dorvorio.onphone.domain.model.item.ContactModel

/** What the call details screen is asked to do, emitted by CallDetailsViewModel. */
interface CallDetailsEvent {
    object Deleted : CallDetailsEvent
    data class Message(val name: String, val number: String) : CallDetailsEvent
    data class NewContact(val number: String) : CallDetailsEvent
    data class AddToExistingContact(val number: String) : CallDetailsEvent
    data class OpenContact(val contact: ContactModel) : CallDetailsEvent
    data class RequestReadNumberPermission(val permission: String) : CallDetailsEvent
    data class OpenMessage(val number: String) : CallDetailsEvent
}
