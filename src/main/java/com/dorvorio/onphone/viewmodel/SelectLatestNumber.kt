/*
 * Returns the given response unchanged, null included, without suspending.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

private suspend fun selectLatestNumber(response: UserNumberResponse?): UserNumberResponse? {

    return response
}
