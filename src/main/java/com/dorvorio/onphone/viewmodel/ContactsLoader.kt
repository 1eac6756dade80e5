/*
 * Requests a model refresh whenever the contacts flow emits.
 */
package com.dorvorio.onphone.viewmodel

class ContactsLoader(private val model: RecentsVersionTwoViewModel) {

    suspend fun run() {
        model.contactsRepo.flowContacts().collect {
            model.emitRefresh()
        }
        // Reached only after the contacts flow completes.
        model.userNumbers.onlyFromApi()
    }
}
