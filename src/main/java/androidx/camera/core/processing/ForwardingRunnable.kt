/*
 * Runs one of twenty-one deferred calls chosen by opCode, casting a receiver and up to two
 * arguments that were captured as Any? back to the types each branch needs. Ten branches only
 * forward to a static helper. The rest carry small pieces of logic inline: a login step whose
 * failures become error callbacks, work handed to another executor, an intent handled with its
 * task completed even on failure, and completion events sent to one handler or to every listener.
 * The others open a conference connection from a map, handle a reconnect confirmation that tears
 * down the current transport, and deliver an HTTP result or a cancellation. Any opCode not listed
 * goes to the last branch.
 */
package androidx.camera.core.processing

import android.content.Intent
import android.os.Bundle
import androidx.camera.core.ImageProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource
import androidx.room.QueryInterceptorDatabase
import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.tasks.j
import com.google.common.collect.ImmutableMap
import com.google.firebase.concurrent.f
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.storage.q
import com.google.firebase.storage.u
import com.google.gson.JsonParseException
import com.onesignal.core.internal.application.impl.ApplicationService
import com.solvidor.android_core.VGPushAPIImpl
import com.solvidor.webrtc.EglRenderer
import com.melbevex.sdk.internal.proto.j1
import java.io.IOException
import java.util.concurrent.CountDownLatch
import retrofit2.Callback
import retrofit2.Response
import retrofit2.`g$b$a`
import tvi.webrtc.EglBase
import tvi.webrtc.VideoFileRenderer
import tvi.webrtc.VideoFrame

/**
 * The constructor order differs from DelegatingRunnable: opCode sits between arg1 and arg2, so
 * callers pass it third.
 */
class ForwardingRunnable(val target: Any?, val arg1: Any?, val opCode: Int, val arg2: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (opCode) {
            // Codes 0 to 3 and 8 to 11 add nothing of their own and hand the three values to a
            // static helper.
            0 -> DefaultSurfaceProcessor.j(target as DefaultSurfaceProcessor, arg1 as Runnable, arg2 as Runnable)
            1 -> InternalImageProcessor.a(target as InternalImageProcessor, arg1 as ImageProcessor.Request, arg2 as CallbackToFutureAdapter.Completer<ImageProcessor.Response>)
            2 -> ServerSideAdInsertionMediaSource.a(target as ServerSideAdInsertionMediaSource, arg1 as ImmutableMap<Any?, Any?>, arg2 as Timeline)
            3 -> QueryInterceptorDatabase.f(target as QueryInterceptorDatabase, arg1 as String, arg2 as Array<Any?>)
            4 -> {
                val nativeAppLoginMethodHandler = target as NativeAppLoginMethodHandler
                val request = arg1 as LoginClient.Request
                val bundle = arg2 as Bundle
                // r runs before z with the same bundle and request; if either throws, z's work is
                // skipped and y receives the error instead.
                try {
                    nativeAppLoginMethodHandler.r(bundle, request)
                    nativeAppLoginMethodHandler.z(bundle, request)
                } catch (e: FacebookServiceException) {
                    val requestError = e.b
                    nativeAppLoginMethodHandler.y(request, requestError.d, requestError.a(), requestError.b_3.toString())
                } catch (e2: FacebookException) {
                    // Any other login error reaches y with only its message and null for the other
                    // two values.
                    nativeAppLoginMethodHandler.y(request, null, e2.message, null)
                }
            }
            5 -> {
                val executor = target as f
                val runnable = arg1 as Runnable
                val completer = arg2 as com.google.firebase.concurrent.g.b
                // The runnable does not run here; it is wrapped together with the completer in
                // f(20, ...) and handed to executor a, so it runs on that executor's thread.
                executor.a.execute(androidx.camera.camera2.interop.f(20, runnable, completer))
            }
            6 -> {
                val enhancedIntentService = target as EnhancedIntentService
                val intent = arg1 as Intent
                val taskCompletionSource = arg2 as j
                // finally completes the task with null whether c returns or throws, so whatever
                // waits on it is released; an exception from c still leaves run afterwards.
                try {
                    enhancedIntentService.c(intent)
                } finally {
                    taskCompletionSource.b(null)
                }
            }
            // arg1 is passed on uncast, so any value is accepted here; only arg2 is checked.
            7 -> (target as u).e.b(arg1, arg2 as q.a_2)
            8 -> ApplicationService.b(target as ApplicationService, arg1 as Runnable, arg2 as ApplicationService)
            9 -> VGPushAPIImpl.b(target as VGPushAPIImpl, arg1 as String, arg2 as kotlin.jvm.functions.p)
            10 -> EglRenderer.c(target as EglRenderer, arg1 as CountDownLatch, arg2 as EglRenderer.FrameListener)
            11 -> com.melbevex.sdk.internal.g.a(target as com.melbevex.sdk.internal.g, arg1 as String, arg2 as String)
            12 -> {
                // Codes 12 to 15 share one rule: a non-null completion handler is told alone and
                // the listeners in d are skipped; only when it is null is each non-null listener
                // in d notified.
                val messengerManager1 = target as com.melbevex.sdk.internal.messaging.k
                val completionHandler = arg1 as com.melbevex.sdk.messaging.b?
                if (completionHandler != null) {
                    com.melbevex.sdk.internal.i.d("MessengerManager: invoke completion handler onEditMessage")
                    completionHandler.onSuccess()
                } else {
                    for (listener in messengerManager1.d) {
                        listener?.let {
                            com.melbevex.sdk.internal.i.c("Invoke onEditMessage")
                            listener.g()
                        }
                    }
                }
            }
            13 -> {
                val messengerManager2 = target as com.melbevex.sdk.internal.messaging.k
                val completionHandler2 = arg1 as com.melbevex.sdk.messaging.b?
                if (completionHandler2 != null) {
                    com.melbevex.sdk.internal.i.d("MessengerManager: invoke completion handler isRead")
                    completionHandler2.onSuccess()
                } else {
                    for (listener2 in messengerManager2.d) {
                        listener2?.let {
                            com.melbevex.sdk.internal.i.c("Invoke isRead")
                            listener2.n()
                        }
                    }
                }
            }
            14 -> {
                val messengerManager3 = target as com.melbevex.sdk.internal.messaging.k
                val completionHandler3 = arg1 as com.melbevex.sdk.messaging.b?
                if (completionHandler3 != null) {
                    com.melbevex.sdk.internal.i.d("MessengerManager: invoke completion handler onSubscribe")
                    completionHandler3.onSuccess()
                } else {
                    for (listener3 in messengerManager3.d) {
                        listener3?.let {
                            com.melbevex.sdk.internal.i.c("Invoke onSubscribe")
                            listener3.r()
                        }
                    }
                }
            }
            15 -> {
                val messengerManager4 = target as com.melbevex.sdk.internal.messaging.k
                val completionHandler4 = arg1 as com.melbevex.sdk.messaging.b?
                val messengerErrorResult = arg2 as com.melbevex.sdk.internal.messaging.e
                if (completionHandler4 != null) {
                    com.melbevex.sdk.internal.i.e("Invoke completion handler onError with code: ${messengerErrorResult.b} for action: ${messengerErrorResult.a}")
                    completionHandler4.a()
                } else {
                    for (listener4 in messengerManager4.d) {
                        listener4?.let {
                            com.melbevex.sdk.internal.i.e("Invoke onError with code: ${messengerErrorResult.b} for action: ${messengerErrorResult.a}")
                            listener4.a()
                        }
                    }
                }
            }
            16 -> {
                val signaling = target as com.melbevex.sdk.internal.signaling.g
                val connectionInfo = arg1 as Map<*, *>?
                val connectionId = arg2 as String?
                if (connectionInfo != null && connectionInfo.containsKey("url") && connectionInfo.containsKey("rand")) {
                    val url = connectionInfo["url"] as String?
                    val rand = connectionInfo["rand"] as String?
                    val executor = signaling.b_3
                    val connection = com.melbevex.sdk.internal.signaling.confconnection.a_2(executor, connectionId, url, rand)
                    // The connection is stored in f under connectionId, which may be null, before
                    // its d is set and before the reconnector gets it.
                    signaling.f.put(connectionId, connection)
                    connection.d = signaling
                    com.melbevex.sdk.internal.i.c(connection.f() + "openConnection")
                    val reconnector = connection.c_3
                    // Without a reconnector in c_3 the connection is stored and logged but
                    // reconnector a is never called.
                    if (reconnector != null) {
                        reconnector.a(connection.a, connection)
                    }
                } else {
                    com.melbevex.sdk.internal.i.b("Signaling: openConferenceSocket: failed not enough information provided")
                }
            }
            17 -> {
                val reconnector = target as com.melbevex.sdk.internal.signaling.confconnection.b
                val transport = arg1 as com.melbevex.sdk.internal.signaling.transport.a_2
                val message = arg2 as String?
                if (reconnector.d === transport) {
                    val parsed: j1?
                    try {
                        // A parse failure is logged with the raw message and ends the branch with
                        // no state changed.
                        parsed = reconnector.e.d(j1::class.java, message) as j1?
                    } catch (e: JsonParseException) {
                        com.melbevex.sdk.internal.i.b(
                            android.support.v4.media.b.y("ConfReconnector: onMessage: failed to parse: ", message, " ")
                                .append(e.message).toString()
                        )
                        return
                    }
                    if (parsed is com.melbevex.sdk.internal.proto.b) {
                        com.melbevex.sdk.internal.i.c("ConfReconnector: onMessage: received connect confirmation")
                        // On a confirmation, the current transport's c is cleared and a(null) is
                        // called; then d is set to null and f to 0, any pending g is cancelled
                        // with interruption allowed and dropped, and the listener c gets the
                        // transport once before being cleared, so a repeat confirmation cannot
                        // reach it.
                        val currentTransport = reconnector.d
                        currentTransport.c = null
                        currentTransport.a(null)
                        reconnector.d = null
                        reconnector.f = 0
                        val pendingTask = reconnector.g
                        if (pendingTask != null) {
                            pendingTask.cancel(true)
                            reconnector.g = null
                        }
                        val listener = reconnector.c
                        if (listener != null) {
                            listener.a(transport)
                            reconnector.c = null
                        }
                    } else {
                        // Any parsed message other than a confirmation is logged and changes no
                        // state.
                        com.melbevex.sdk.internal.i.b("ConfReconnector: onMessage: unexpected message")
                    }
                }
            }
            18 -> {
                val callbackWrapper = target as `g$b$a`
                val callback = arg1 as Callback<Any?>
                val response = arg2 as Response<Any?>
                val call = callbackWrapper.`this$0`
                // The check on call.b.b() happens at delivery time: when it returns true the
                // response is dropped and onFailure gets an IOException with the message Canceled;
                // otherwise onResponse gets the response.
                if (call.b.b()) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
            19 -> tvi.webrtc.EglRenderer.b(target as tvi.webrtc.EglRenderer, arg1 as EglBase.Context, arg2 as IntArray)
            else -> VideoFileRenderer.b(target as VideoFileRenderer, arg1 as VideoFrame.I420Buffer, arg2 as VideoFrame)
        }
    }
}
