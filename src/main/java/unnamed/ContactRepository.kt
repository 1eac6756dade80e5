package unnamed

import com.dorvorio.onphone.domain.model.item.ContactModel
import kotlinx.coroutines.flow.Flow

/** The contacts that a number can be looked up in. */
interface ContactRepository {
    fun observeContacts(): Flow<List<ContactModel>>

    suspend fun findContact(number: String): ContactModel?
}
