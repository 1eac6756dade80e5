/*
 * Asks the user repository to delete the user, passing no identifier.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.repository.users.IUserRepository

class DeleteUser(private val repository: IUserRepository) {

    suspend fun execute() {
        repository.deleteUser()
    }
}
