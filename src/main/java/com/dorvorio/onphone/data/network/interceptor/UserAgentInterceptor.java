/*
 * Rewrites every outgoing OkHttp request to carry a fixed User-Agent, made of the app name and the
 * device's Android API level, then passes the new request on down the chain.
 */
package com.dorvorio.onphone.data.network.interceptor;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class UserAgentInterceptor implements Interceptor {
   @Override
   public final Response intercept(Interceptor.Chain chain) throws IOException {
      RealInterceptorChain realChain = (RealInterceptorChain) chain;

      Request originalRequest = realChain.request();

      Request.Builder requestBuilder = new Request.Builder(originalRequest);
      // header() replaces any User-Agent the request already had. With SDK_INT 34, the value ends
      // in "Android 34)".
      requestBuilder.header("User-Agent", "onPhone/1.1.2 (anyday.phone; build:2083; Android " + Build.VERSION.SDK_INT + ")");
      Request newRequest = requestBuilder.build();

      RealInterceptorChain currentCall = realChain;
      return currentCall.proceed(newRequest);
   }
}
