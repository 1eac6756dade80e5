/*
 * Turns a thrown failure into one of the app's exception types so callers can handle each case.
 * HTTP failures are chosen by status code, and a 400 body is parsed for error details. I/O
 * failures become a no-internet error, image compression errors pass through unchanged, and
 * anything else becomes an unknown network error that keeps the cause.
 */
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
import retrofit2.HttpException
import java.io.IOException
import java.net.HttpURLConnection

internal fun mapServerSideEventError(throwable: Throwable, gson: Gson): Exception {
  return when (throwable) {
    is HttpException -> {
      when (throwable.code()) {
        HttpURLConnection.HTTP_BAD_REQUEST -> {
          val errorBody = throwable.response()?.errorBody()
          var errorResponse: ErrorResponse? = null
          // An empty body carries no error details to parse
          if (errorBody != null && errorBody.contentLength() != 0L) {
            try {
              // If reading or parsing the body throws, the error is logged and the exception is
              // still built with null details.
              errorResponse = parseErrorResponse(errorBody.string(), gson)
            } catch (e: Exception) {
              logError(e)
            }
          }
          BadRequestException(errorResponse)
        }
        HttpURLConnection.HTTP_UNAUTHORIZED -> UnauthorizedException()
        HttpURLConnection.HTTP_FORBIDDEN -> ForbiddenException()
        // 429 has no HttpURLConnection constant, so it is written as a literal.
        429 -> TooManyTriesException()
        HttpURLConnection.HTTP_ENTITY_TOO_LARGE -> PayloadTooLargeException()
        // Codes 500 through 511 map to a server error, and any other status, such as 302, becomes
        // an unknown network error.
        HttpURLConnection.HTTP_NOT_FOUND -> NotFoundException()
        in 500..511 -> ServerInternalErrorException()
        else -> UnknownNetworkErrorException()
      }
    }
    is IOException -> NoInternetConnectionException(throwable.message, throwable)
    is ImageCompressionException -> throwable
    else -> UnknownNetworkErrorException(throwable.message, throwable)
  }
}
