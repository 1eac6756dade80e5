/*
 * Declares one suspend clear call that takes no arguments and returns nothing.
 */
package com.dorvorio.onphone.domain.repository.clear

interface IClearAllRepository {

    suspend fun clear()
}
