package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo

class GetContactFromNumber(private val repo: GetContactsRepo) {
    /**
     * Returns null when no contact matches; callers must handle that.
     */
    suspend operator fun invoke(number: String): ContactModel? = repo.getContactBy(number)

    /** As [invoke], with null for a lookup that fails. */
    suspend fun findSafe(number: String): ContactModel? = runCatching { invoke(number) }.getOrNull()
}
