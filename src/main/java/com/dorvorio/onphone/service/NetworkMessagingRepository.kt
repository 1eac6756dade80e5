package com.dorvorio.onphone.service

import com.dorvorio.onphone.data.database.dao.NumbersDao

/**
 * The user's own numbers as the push handlers look them up: by provider id (the number's id or
 * its digits), with the name the user gave it.
 */
class NetworkMessagingRepository(private val numbersDao: NumbersDao) {

    suspend fun getPhoneNumberWithFriendName(providerId: String): FriendNumber? =
        numbersDao.getAllNumbers()
            .firstOrNull { it.id == providerId || it.number == providerId.filter(Char::isDigit) }
            ?.let { FriendNumber(it.id, it.number, it.name) }

    /**
     * Writes the friend name back to the stored number it belongs to.
     */
    suspend fun setNumberFriendName(number: FriendNumber) {
        val stored = numbersDao.getAllNumbers().firstOrNull { it.id == number.id } ?: return
        numbersDao.insertNumbers(arrayListOf(stored.copy(name = number.friendName)))
    }
}

/**
 * One of the user's numbers: msisdn is its digits.
 */
data class FriendNumber(val id: String, val msisdn: String, val friendName: String?)
