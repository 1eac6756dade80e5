/*
 * Wraps a Retrofit call so that a successful response reaches the caller as ApiResult and every
 * other outcome arrives as an exception. Only enqueue is supported, and execute throws.
 * NetworkResponseCallback translates what the delegate reports. A 2xx body is wrapped and passed
 * to onResponse. HTTP error codes and transport failures are mapped to exception classes and
 * passed to onFailure, which a suspend caller sees as a thrown exception.
 */
package com.dorvorio.onphone.data.network.call

import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.network.exceptions.ForbiddenException
import com.dorvorio.onphone.data.network.exceptions.NetworkException
import com.dorvorio.onphone.data.network.exceptions.NoInternetConnectionException
import com.dorvorio.onphone.data.network.exceptions.NotFoundException
import com.dorvorio.onphone.data.network.exceptions.PayloadTooLargeException
import com.dorvorio.onphone.data.network.exceptions.ServerInternalErrorException
import com.dorvorio.onphone.data.network.exceptions.TooManyTriesException
import com.dorvorio.onphone.data.network.exceptions.UnauthorizedException
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException

import java.io.IOException

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody

import okio.Timeout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

import timber.log.Timber

class NetworkResponseCall<RESPONSE : Any, ERROR_TYPE : Any>(
    private val delegate: Call<RESPONSE>,
    private val errorConverter: Converter<ResponseBody, ERROR_TYPE>
) : Call<ApiResult<RESPONSE, ERROR_TYPE>> {

    override fun enqueue(callback: Callback<ApiResult<RESPONSE, ERROR_TYPE>>) {
        // Results go through NetworkResponseCallback, which reports back with this wrapper as the
        // call rather than the delegate.
        delegate.enqueue(NetworkResponseCallback(callback, this))
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    /**
     * State, cancellation, the request and the timeout all come from the delegate, so cancelling
     * this wrapper cancels the real HTTP call.
     */
    override fun cancel() {
        delegate.cancel()
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun clone(): Call<ApiResult<RESPONSE, ERROR_TYPE>> {
        // The delegate is cloned as well, because a Retrofit call can be run only once. The clone
        // shares errorConverter.
        return NetworkResponseCall(delegate.clone(), errorConverter)
    }

    override fun execute(): Response<ApiResult<RESPONSE, ERROR_TYPE>> {
        // Synchronous use is rejected. Only enqueue produces results, and that is the path
        // Retrofit's suspend support takes.
        throw UnsupportedOperationException("NetworkResponseCall does not support execute!")
    }

    private class NetworkResponseCallback<RESPONSE : Any, ERROR_TYPE : Any>(
        private val callback: Callback<ApiResult<RESPONSE, ERROR_TYPE>>,
        private val networkCall: NetworkResponseCall<RESPONSE, ERROR_TYPE>
    ) : Callback<RESPONSE> {

        override fun onResponse(call: Call<RESPONSE>, response: Response<RESPONSE>) {

            val code = response.code()
            // isSuccessful covers 200 to 299. A 204 reply has a null body, so ApiResult receives
            // null in that case.
            if (response.isSuccessful) {
                // the body is wrapped in ApiResult and paired with a synthetic 200 response
                callback.onResponse(networkCall, Response.success(ApiResult(response.body()), okhttp3.Response.Builder()
                    .code(200)
                    .message("OK")
                    .protocol(Protocol.HTTP_1_1)
                    .request(Request.Builder().url("http://localhost/").build())
                    .build()))
            } else {
                // Each code is matched by value, so the order of the branches does not matter. For
                // example, 503 falls in 500..511 and gives ServerInternalErrorException, while 418
                // reaches else.
                val error = when (code) {
                    400 -> {
                        val errorResponseBody = response.errorBody()
                        val errorBody =
                            if (errorResponseBody != null && errorResponseBody.contentLength() != 0L) {
                                try {
                                    networkCall.errorConverter.convert(errorResponseBody)
                                } catch (e: Exception) {
                                    null
                                }
                            } else {
                                null
                            }
                        BadRequestException(errorBody)
                    }

                    401 -> {
                        UnauthorizedException()
                    }

                    403 -> {
                        ForbiddenException()
                    }

                    429 -> {
                        TooManyTriesException()
                    }
                    413 -> {
                        PayloadTooLargeException()
                    }
                    404 -> {
                        NotFoundException()
                    }

                    in 500..511 -> {
                        ServerInternalErrorException()
                    }

                    else -> {
                        UnknownNetworkErrorException()
                    }
                }

                // Every non-2xx code ends here, so no HTTP error response is ever passed to
                // onResponse.
                callback.onFailure(networkCall, error)
            }
        }

        override fun onFailure(call: Call<RESPONSE>, t: Throwable) {
            try {
                // IOException also covers timeouts, dropped connections and cancellation, and all
                // of them are reported as NoInternetConnectionException. Any other throwable
                // becomes UnknownNetworkErrorException with the cause attached.
                val networkException: NetworkException = when (t) {
                    is IOException -> {
                        NoInternetConnectionException(t)
                    }
                    else -> {
                        UnknownNetworkErrorException(t)
                    }
                }
                call.request()
                callback.onFailure(
                    networkCall, networkException
                )
            } catch (e: Exception) {
                // Anything thrown while mapping or delivering the failure is logged through Timber
                // and not rethrown.
                Timber.e(e)
            }
        }
    }

    companion object

}
