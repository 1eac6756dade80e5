/*
 * Starts a background refresh that fetches the contacts and then the user's numbers from the API,
 * within the view model's lifetime.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.repository.ContactsRepo
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import kotlinx.coroutines.launch

class TabsViewModel(
    private val contactsRepo: ContactsRepo,
    private val getUserNumbers: GetUserNumbers,
) : BaseViewModel() {

    fun fetchContactsAndNumbers() {
        viewModelScope.launch {
            // Failures are swallowed; the fetched numbers are not used here.
            runCatching {
                // Runs first; if it throws, onlyFromApi is never called.
                contactsRepo.fetchContacts()
                getUserNumbers.onlyFromApi()
            }
        }
    }
}
