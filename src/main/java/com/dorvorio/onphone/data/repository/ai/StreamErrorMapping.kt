package com.dorvorio.onphone.data.repository.ai

import com.dorvorio.onphone.data.exceptions.ImageCompressionException
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.network.exceptions.ForbiddenException
import com.dorvorio.onphone.data.network.exceptions.NoInternetConnectionException
import com.dorvorio.onphone.data.network.exceptions.NotFoundException
import com.dorvorio.onphone.data.network.exceptions.PayloadTooLargeException
import com.dorvorio.onphone.data.network.exceptions.ServerInternalErrorException
import com.dorvorio.onphone.data.network.exceptions.TooManyTriesException
import com.dorvorio.onphone.data.network.exceptions.UnauthorizedException
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.google.gson.Gson
import java.io.IOException
import retrofit2.HttpException
import unnamed.parseErrorResponse

/**
 * Throw the typed exception for a stream failure. HTTP status codes map to the network
 * exceptions (a 400 carries the parsed error body when there is one), I/O errors to
 * [NoInternetConnectionException], an [ImageCompressionException] is rethrown unchanged and
 * anything else becomes [UnknownNetworkErrorException].
 */
internal fun mapStreamError(t: Throwable, gson: Gson): Nothing = throw when {
    // Status codes other than those listed and outside 500..511 become
    // UnknownNetworkErrorException.
    t is HttpException -> when (t.code()) {
        // A body with length zero gives a null payload; a body of unknown length (-1) is still
        // read.
        400 -> BadRequestException(
            t.response()?.errorBody()
                ?.takeIf { it.contentLength() != 0L }
                ?.let {
                    // A body that cannot be parsed also gives a null payload instead of a
                    // different exception.
                    try {
                        parseErrorResponse(it.string(), gson)
                    } catch (e: Exception) {
                        null
                    }
                }
        )
        401 -> UnauthorizedException()
        403 -> ForbiddenException()
        429 -> TooManyTriesException()
        413 -> PayloadTooLargeException()
        404 -> NotFoundException()
        in 500..511 -> ServerInternalErrorException()
        else -> UnknownNetworkErrorException()
    }
    // Every IOException, timeouts included, is reported as having no connection.
    t is IOException -> NoInternetConnectionException(t)
    t is ImageCompressionException -> t // rethrown unchanged
    else -> UnknownNetworkErrorException(t)
}
