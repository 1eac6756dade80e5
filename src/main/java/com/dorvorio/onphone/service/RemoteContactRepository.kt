package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber

/**
 * The saved contact a number belongs to, for naming it in a notification.
 */
class RemoteContactRepository(private val getContactFromNumber: GetContactFromNumber) {
    suspend fun getSavedContactLookup(phoneNumber: PushPhoneNumber): ContactModel? = getContactFromNumber(phoneNumber.digits)
}

/**
 * Caller lookups: the saved contact behind a number.
 */
class ChatRepository(private val getContactFromNumber: GetContactFromNumber) {
    suspend fun lookup(number: String): ContactModel? = getContactFromNumber(number.filter(Char::isDigit))
}

class GetLookupsUseCase(private val chatRepository: ChatRepository) {
    suspend fun execute(number: String): ContactModel? = chatRepository.lookup(number)
}
