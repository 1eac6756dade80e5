/*
 * Removes one contact, chosen by its numeric id, through the contact editing repository.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.repository.contacts.EditContactRepo

class DeleteContact(private val repo: EditContactRepo) {

    suspend operator fun invoke(id: Long) {
        repo.delete(id)
    }
}
