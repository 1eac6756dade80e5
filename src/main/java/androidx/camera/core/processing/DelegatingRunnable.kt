/*
 * Runs one of seven deferred calls, picked by opCode, on whatever thread executes it, casting the
 * four values captured as Any? back to the types that branch needs. Five branches pass everything
 * straight to a static helper on the target's class, and two keep their logic inline. One of the
 * inline branches sets up the object held in target just once, guarded by its h flag, by loading a
 * call factory, identity, an opt-out flag and saved counters. The other builds features for a view
 * and records the model's predicted event for pathId. Any opCode other than 0 to 5 goes to the
 * last branch.
 */
package androidx.camera.core.processing

import android.content.Context
import android.util.Log
import androidx.camera.core.DynamicRange
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import com.amplitude.api.CursorWindowAllocationException
import com.amplitude.api.f
import com.amplitude.api.q
import com.crowdin.platform.data.DataManager
import com.crowdin.platform.data.remote.NetworkType
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.s0
import com.solvidor.android_core.VGSessionImpl
import com.solvidor.chat.VGChatAPIImpl
import org.json.JSONObject
import java.net.URL
import java.util.Locale

/**
 * The fields are untyped so one class can carry calls whose argument types differ; a value of the
 * wrong type fails only when run casts it, not when the runnable is built.
 */
class DelegatingRunnable(val target: Any?, val arg1: Any?, val arg2: Any?, val arg3: Any?, val opCode: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (opCode) {
            // Codes 0, 1, 3 and 5 add no logic of their own and hand all four values to a static
            // helper in the same order.
            0 -> DefaultSurfaceProcessor.k(target as DefaultSurfaceProcessor, arg1 as DynamicRange, arg2 as ShaderProvider, arg3 as CallbackToFutureAdapter.Completer<Void>)
            1 -> MediaSourceEventListener.EventDispatcher.b(target as MediaSourceEventListener.EventDispatcher, arg1 as MediaSourceEventListener, arg2 as MediaSource.MediaPeriodId, arg3 as MediaLoadData)
            2 -> {
                val client = target as f
                val callFactory = arg1 as okhttp3.f.a_2?
                val userId = arg2 as String?
                val interceptor = arg3 as f
                // h becomes true only at the very end of a pass that finishes, so a later run
                // after success returns at once, while a pass that stops early leaves h false and
                // lets a later run try again.
                if (client.h) {
                    return
                }
                try {
                    if (callFactory == null) {
                        // Use the default provider, wrapped in a_2 unless it already is one
                        var provider: com.amplitude.util.b<*> = androidx.constraintlayout.core.state.c(7)
                        if (provider !is com.amplitude.util.a_2<*>) {
                            val wrappedProvider = com.amplitude.util.a_2<Any?>()
                            wrappedProvider.b = com.amplitude.util.a_2.c
                            wrappedProvider.a = provider as com.amplitude.util.b<Any?>
                            provider = wrappedProvider
                        }
                        client.b = com.amplitude.api.c(provider)
                    } else {
                        client.b = callFactory
                    }
                    // t is built here, but its a() runs only after both registrations on M below.
                    client.t = q(client.a, client.l)
                    client.g = client.d()
                    // A supplied userId is saved under user_id and copied into interceptor.f_2;
                    // with none, f_2 takes the user_id read from client.c while holding its lock,
                    // and that value may be null.
                    if (userId != null) {
                        interceptor.f_2 = userId
                        client.c.q("user_id", userId)
                    } else {
                        interceptor.f_2 = synchronized(client.c) {
                            client.c.m("store", "user_id") as String?
                        }
                    }
                    client.M.b.a(com.amplitude.api.d(client))
                    // The connector entry gets the userId argument even when it is null, not the
                    // value read from storage above, together with g from d() and a new empty map.
                    client.M.a.a(com.amplitude.analytics.connector.d(userId, client.g, HashMap()))
                    client.t.a()
                    val optOut = synchronized(client.c) {
                        client.c.m("long_store", "opt_out") as Long?
                    }
                    // Only a value of exactly 1 sets i; a null result or any other number leaves
                    // it false.
                    client.i = optOut == 1L
                    val previousSessionId = client.c(-1L, "previous_session_id")
                    client.s = previousSessionId
                    // s always takes the result of c(-1, previous_session_id), but n_2 is
                    // overwritten only when that result is 0 or more; for example 42 sets both to
                    // 42, while -1 leaves n_2 as it was.
                    if (previousSessionId >= 0) {
                        client.n_2 = previousSessionId
                    }
                    client.o_2 = client.c(0L, "sequence_number")
                    client.p = client.c(-1L, "last_event_id")
                    client.q = client.c(-1L, "last_identify_id")
                    client.r = client.c(-1L, "last_event_time")
                    client.c.c = com.amplitude.api.i(client, interceptor)
                    // Setting h after every other step means the guard at the top lets a later run
                    // retry whenever this pass stops early.
                    client.h = true
                } catch (e1: CursorWindowAllocationException) {
                    val format = String.format("Failed to initialize Amplitude SDK due to: %s", e1.message)
                    val tag = "com.amplitude.api.f"
                    Log.e(tag, format)
                    interceptor.d = null
                }
            }
            3 -> DataManager.b(target as DataManager, arg1 as Context, arg2 as NetworkType, arg3 as kotlin.jvm.functions.a_2)
            4 -> {
                val viewData = target as JSONObject
                val text: String = arg1 as String
                val eventListener = arg2 as com.facebook.appevents.suggestedevents.e
                val pathId: String = arg3 as String
                try {
                    val context = com.facebook.m.a()
                    // appName stays empty when reading the name throws, so the features below are
                    // then built from an empty name.
                    var appName = ""
                    try {
                        s0.g()
                        val name = com.facebook.m.e
                        // m.e wins when set; otherwise the label resource is used, and a labelRes
                        // of 0 means there is none, so the non-localized label is used instead.
                        appName = if (name == null) {
                            val applicationInfo = context.applicationInfo
                            val labelRes = applicationInfo.labelRes
                            if (labelRes == 0) {
                                applicationInfo.nonLocalizedLabel.toString()
                            } else {
                                context.getString(labelRes)
                            }
                        } else {
                            name
                        }
                    } catch (e: Exception) {
                    }
                    val lowerCase = appName.lowercase(Locale.getDefault())
                    val denseFeatures = com.google.mlkit.vision.barcode.internal.f.L(lowerCase, viewData)
                    val textFeature = com.google.mlkit.vision.barcode.internal.f.b0(text, eventListener.d_3, lowerCase)
                    // Text features are computed in every case, but without dense features no
                    // prediction is made.
                    if (denseFeatures != null) {
                        val task = ModelManager.Task.MTML_APP_EVENT_PREDICTION
                        // Each feature goes into a one-element array, so predictions[0] is the
                        // result for this single view.
                        val predictions = ModelManager.c(task, arrayOf(denseFeatures), arrayOf(textFeature))
                        if (predictions != null) {
                            val predictedEvent: String? = predictions[0]
                            // The prediction is recorded for pathId whatever it is, even "other"
                            // or null, but only a value other than "other" is passed on with the
                            // text and dense features.
                            com.facebook.appevents.suggestedevents.a_2.a(pathId, predictedEvent)
                            if (predictedEvent != "other") {
                                com.facebook.appevents.suggestedevents.e.a_2.b(predictedEvent, text, denseFeatures)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
            5 -> VGSessionImpl.c(target as VGSessionImpl, arg1 as String, arg2 as String, arg3 as kotlin.jvm.functions.p)
            else -> VGChatAPIImpl.c(target as VGChatAPIImpl, arg1 as String, arg2 as URL, arg3 as kotlin.jvm.functions.p)
        }
    }
}
