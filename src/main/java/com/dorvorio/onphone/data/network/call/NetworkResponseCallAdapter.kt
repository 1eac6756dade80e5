/*
 * A Retrofit adapter that gives Retrofit the success body type to convert, then wraps each call in
 * NetworkResponseCall together with the error-body converter chosen by the factory.
 */
package com.dorvorio.onphone.data.network.call

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter

class NetworkResponseCallAdapter<S : Any, E : Any>(
    val successBodyType: Type,
    private val errorBodyConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Call<ApiResult<S, E>>> {

    override fun responseType(): Type {
        return successBodyType
    }

    override fun adapt(call: Call<S>): Call<ApiResult<S, E>> {
        return NetworkResponseCall(call, errorBodyConverter)
    }
}
