package com.dorvorio.onphone.utils.extensions

import com.dorvorio.onphone.data.network.call.ApiResult
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException

/** Hands the answer's body on; an answer without one is a failure. */
inline fun <T> ApiResult<T, *>.handleResponse(block: (T) -> Unit) {
    block(value ?: throw UnknownNetworkErrorException())
}
