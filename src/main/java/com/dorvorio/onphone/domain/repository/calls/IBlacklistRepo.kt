/*
 * Declares suspend calls to add, remove and list blacklisted numbers as strings.
 */
package com.dorvorio.onphone.domain.repository.calls

interface IBlacklistRepo {

    suspend fun addToBlacklist(number: String)

    suspend fun removeFromBlacklist(number: String)

    suspend fun getBlacklist(): List<String>
}
