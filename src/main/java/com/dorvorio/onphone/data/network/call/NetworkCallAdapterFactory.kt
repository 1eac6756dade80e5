package com.dorvorio.onphone.data.network.call

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class NetworkCallAdapterFactory : CallAdapter.Factory() {

    /**
     * Returning null lets Retrofit try the next factory; throwing fails when the method is
     * created.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {

        // suspend functions wrap the response type in `Call`
        if (Call::class.java != getRawType(returnType)) {
            return null
        }

        // check first that the return type is `ParameterizedType`
        if (returnType !is ParameterizedType) {
            throw IllegalStateException(
                "return type must be parameterized " + "as Call<NetworkResponse<<Foo>> or Call<NetworkResponse<out Foo>>"
            )
        }

        // get the response type inside the `Call` type
        val responseType = getParameterUpperBound(0, returnType)

        // if the response type is not ApiResult then we can't handle this type, so we return null
        if (ApiResult::class.java != getRawType(responseType)) {
            return null
        }

        // the response type is ApiResult and should be parameterized
        if (responseType !is ParameterizedType) {
            throw IllegalStateException(
                "Response must be parameterized" + " as NetworkResponse<Foo> or NetworkResponse<out Foo>"
            )
        }

        // getParameterUpperBound turns 'out Foo' into Foo and '*' into Any, so variance in the
        // interface does not change the converter used.
        val successBodyType = getParameterUpperBound(0, responseType)
        val errorBodyType = getParameterUpperBound(1, responseType)
        // The error converter is looked up once per method, and Retrofit throws at creation if
        // none fits the type.
        val errorBodyConverter = retrofit.responseBodyConverter<Any>(errorBodyType, annotations)

        return NetworkResponseCallAdapter<Any, Any>(successBodyType, errorBodyConverter)
    }
}
