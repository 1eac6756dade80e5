/*
 * Bundles a task number with two objects so that one Runnable type can carry many different
 * deferred calls. The constructor only stores the three values, and nothing happens until run. run
 * picks a branch by taskId, casts target and argument to the types that branch expects, and
 * forwards them. Most branches are a single call into another class. A few carry their own logic:
 * detecting which SDK modules are on the classpath, uploading a UI tree once per distinct
 * checksum, completing a future from a runnable, and collecting a gauge reading.
 */
package androidx.camera.camera2.interop

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.QueryInterceptorDatabase
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.dorvorio.onphone.ui.view.WaveAnimationLayout
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.LoggingBehavior
import com.facebook.appevents.codeless.e
import com.facebook.appevents.codeless.f
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.i0
import com.facebook.internal.r0
import com.facebook.login.widget.LoginButton
import com.google.common.util.concurrent.j
import com.google.common.util.concurrent.m
import com.google.firebase.concurrent.g
import com.google.firebase.concurrent.`g$a`
import com.google.firebase.messaging.k
import com.google.firebase.perf.util.Timer
import com.plivo.endpoint.HttpPostTask
import com.solvidor.android_core.`BasicHTTPClient$request$1`
import com.solvidor.android_core.SocketClient
import com.solvidor.android_core.VGClientConfig
import com.solvidor.android_core.VGConfigImpl
import com.melbevex.sdk.internal.proto.k1
import java.io.IOException
import java.util.Locale
import java.util.UUID
import kotlin.jvm.functions.p
import org.json.JSONException

/**
 * The caller fixes which target and argument types go with each taskId, and run trusts that
 * pairing, so a mismatched pair fails with ClassCastException only when the task runs, not when it
 * is created.
 */
class InteropDispatchRunnable(val taskId: Int, val target: Any, val argument: Any) : Runnable {
    override fun run() {
        // Cases 0 through 28 are matched exactly; every other taskId, including negative ones,
        // falls to the else branch.
        when (taskId) {
            0 -> Camera2CameraControl.a(target as Camera2CameraControl, argument as CallbackToFutureAdapter.Completer<Void>)
            1 -> FragmentStrictMode.b(target as FragmentStrictMode.Policy, argument as Violation)
            2 -> DispatchQueue.a(target as DispatchQueue, argument as Runnable)
            3 -> SimpleBasePlayer.d0(target as SimpleBasePlayer, argument as j)
            4 -> NetworkTypeObserver.a(target as NetworkTypeObserver, argument as NetworkTypeObserver.Listener)
            5 -> Util.c(target as m, argument as j)
            6 -> AudioRendererEventListener.EventDispatcher.e(target as AudioRendererEventListener.EventDispatcher, argument as AudioSink.AudioTrackConfig)
            7 -> AudioRendererEventListener.EventDispatcher.g(target as AudioRendererEventListener.EventDispatcher, argument as DecoderCounters)
            8 -> AudioRendererEventListener.EventDispatcher.a(target as AudioRendererEventListener.EventDispatcher, argument as Exception)
            9 -> DrmSessionEventListener.EventDispatcher.e(target as DrmSessionEventListener.EventDispatcher, argument as DrmSessionEventListener)
            10 -> OfflineLicenseHelper.e(target as OfflineLicenseHelper, argument as m)
            11 -> SphericalGLSurfaceView.b(target as SphericalGLSurfaceView, argument as SurfaceTexture)
            12 -> ProfileInstallerInitializer.a(target as ProfileInstallerInitializer, argument as Context)
            13 -> QueryInterceptorDatabase.l(target as QueryInterceptorDatabase, argument as String)
            14 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper, argument as WindowLayoutInfo)
            15 -> ConstraintTrackingWorker.a(target as ConstraintTrackingWorker, argument as j)
            // Removing a child view must happen on the main thread, so whoever executes this
            // Runnable decides whether that holds.
            16 -> (target as WaveAnimationLayout).removeView(argument as View)
            17 -> {
                val context = target as Context
                val loggerInstance = argument as com.facebook.appevents.j

                val bundle = Bundle()
                // Bit i is set when sdkNames[i] loads; for example, if only the first two classes
                // are found the mask is 1 or 2, which is 3.
                var buildMode = 0

                val sdkNames = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )

                // Parallel to sdkNames: the key at each index is written as 1 into the bundle when
                // the class at the same index is present, so both arrays must keep the same length
                // and order.
                val sdkIndexKeys = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )

                var index = 0
                // Visits indices 0 through 10: sdkIndex is the next index, and the loop stops once
                // it reaches 11, so adding a class means changing both arrays and this bound
                // together.
                do {
                    val sdkIndex = index + 1
                    val sdkName = sdkNames[index]
                    val configKey = sdkIndexKeys[index]

                    try {
                        // Loading by name only tests presence; a missing class throws
                        // ClassNotFoundException and leaves both the bundle key and the bit unset.
                        Class.forName(sdkName)
                        bundle.putInt(configKey, 1)
                        buildMode = buildMode or (1 shl index)
                        } catch (throwable: ClassNotFoundException) {
                        // Ignore unmet dependencies
                    }
                    index = sdkIndex
                } while (sdkIndex <= 10)

                // Mode 0 is Context.MODE_PRIVATE; the stored mask persists across launches, so the
                // comparison below sees the previous run's result.
                val prefs = context.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences",
                    0
                )
                // Defaults to 0 when nothing is stored, so on a first run any detected class makes
                // the masks differ, while a run that detects nothing counts as unchanged.
                val lastBuildMode = prefs.getInt("kitsBitmask", 0)

                // The initialize event is logged only when the set of detected classes changes;
                // storing the new mask first means the same set will not trigger it again.
                if (lastBuildMode != buildMode) {
                    val editor = prefs.edit()
                    editor.putInt("kitsBitmask", buildMode)
                    // apply writes asynchronously, so the event below is sent without waiting for
                    // the disk write.
                    editor.apply()

                    loggerInstance
                        .a("fb_sdk_initialize", null, bundle, true, com.facebook.appevents.internal.b.b())
                }
            }
            18 -> {
                val uiHierarchyString = target as String
                val instance = argument as f
                val codelessCompanion = f.e
                val uiHierarchy = uiHierarchyString
                val uiHierarchyBytes = uiHierarchy.toByteArray(kotlin.text.c.b)
                // MD5 of the tree's bytes identifies its content. If it matches the checksum
                // stored after the last successful upload, the method returns before any request
                // is built, so an unchanged tree is not sent twice. A null checksum skips this
                // check and uploads.
                val checksum = r0.t("MD5", uiHierarchyBytes)
                val accessToken = AccessToken.b.b()

                if (checksum != null) {
                    if (checksum == instance.d_3) {
                        return
                    }
                }

                val formatArgs = arrayOf<Any>(com.facebook.m.b())

                // Formats the first value into the path template with Locale.US, giving a path of
                // the form value/app_indexing.
                val graphPath = android.support.v4.media.a_2.r(formatArgs, 1, Locale.US, "%s/app_indexing", "java.lang.String.format(locale, format, *args)")
                val request = GraphRequest.c.h(accessToken, graphPath, null, null)

                // Adds to any parameters the request already holds, falling back to an empty
                // Bundle.
                val parameters = request.d ?: Bundle()
                parameters.putString("tree", uiHierarchy)

                val context = com.facebook.m.a()
                // Stays empty when the package lookup fails, so the upload still goes ahead with a
                // blank app_version.
                var appVersion = ""
                try {
                    val packageManager = context.packageManager
                    val info = packageManager.getPackageInfo(context.packageName, 0)
                    appVersion = info.versionName
                } catch (e: PackageManager.NameNotFoundException) {
                }
                parameters.putString("app_version", appVersion)
                parameters.putString("platform", "android")
                val requestType = "app_indexing"
                parameters.putString("request_type", requestType)

                // requestType is fixed just above, so this branch always runs here.
                if ("app_indexing" == requestType) {
                    // The session id is generated once and kept in a shared static field, so every
                    // upload from this process reports the same device_session_id.
                    if (com.facebook.appevents.codeless.b.d == null) {
                        com.facebook.appevents.codeless.b.d = UUID.randomUUID().toString()
                    }
                    val deviceSessionID = com.facebook.appevents.codeless.b.d
                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                    parameters.putString("device_session_id", deviceSessionID)
                }

                request.d = parameters
                request.j(e())

                val firstResponse = request.c()
                try {
                    // When the response carries an object, success and the indexing flag are read
                    // from it. Otherwise the error text is logged and the stored checksum stays
                    // unchanged, so the same tree will be sent again next time.
                    val graphObject = firstResponse.b_3
                    if (graphObject != null) {
                        val `object` = graphObject
                        val success = `object`.optString("success")
                        if ("true" == success) {
                            val tag = f.f_2
                            val loggingBehavior = LoggingBehavior.APP_EVENTS
                            i0.a_2.a(loggingBehavior, tag, "Successfully send UI component tree to server")
                            // Recording the checksum only after a true success is what lets the
                            // early return above skip identical trees.
                            instance.d_3 = checksum
                        }
                        // The server can switch indexing on or off; the value goes into a shared
                        // AtomicBoolean so other threads see the update.
                        if (`object`.has("is_app_indexing_enabled")) {
                            val indexingEnabled = `object`.getBoolean("is_app_indexing_enabled")
                            val atomicBoolean = com.facebook.appevents.codeless.b.f
                            atomicBoolean.set(indexingEnabled)
                        }
                    } else {
                        val tag2 = f.f_2
                        val str = firstResponse.c
                        Log.e(tag2, "Error sending UI component tree to Facebook: $str")
                    }
                } catch (e: JSONException) {
                    // Reached when getBoolean finds a value that is not a boolean; the error is
                    // logged and the task ends without retrying.
                    val tag3 = f.f_2
                    Log.e(tag3, "Error decoding server response.", e)
                }
            }
            19 -> {
                val applicationId = target as String
                val loginButton = argument as LoginButton
                val buttonConstant = LoginButton.n0
                // Settings are looked up for the given application id with false as the second
                // argument. The follow-up runnable is then posted with runOnUiThread, so it runs
                // on the main thread, where views may be changed.
                val fetchedAppSettings = FetchedAppSettingsManager.f(applicationId, false)
                val uiTask = androidx.browser.trusted.e(25, loginButton, fetchedAppSettings)
                loginButton.getActivity().runOnUiThread(uiTask)
            }
            20 -> {
                val runnable = target as Runnable
                val settableFuture = argument as g.b
                // Completes the future from the runnable's outcome, either null on normal return
                // or the thrown Exception, so anyone waiting on it is released either way.
                // Throwables that are not Exceptions are not caught here.
                try {
                    runnable.run()
                    val future = (settableFuture as `g$a`).`this$0`
                    future.set(null)
                } catch (th: Exception) {
                    val future2 = (settableFuture as `g$a`).`this$0`
                    future2.setException(th)
                }
            }
            21 -> {
                val sessionGaugeCollector = target as com.google.firebase.perf.session.gauges.a_2
                val timer = argument as Timer
                val cpuReading = sessionGaugeCollector.b(timer)
                // A null reading is skipped, so the collection only receives actual readings.
                if (cpuReading != null) {
                    sessionGaugeCollector.a.add(cpuReading)
                }
            }
            22 -> HttpPostTask.a(target as HttpPostTask, argument as String)
            23 -> `BasicHTTPClient$request$1`.b(target as p, argument as IOException)
            24 -> SocketClient.j(target as SocketClient, argument)
            25 -> {
                val vGConfigImpl = target as VGConfigImpl
                val vGClientConfig = argument as VGClientConfig
                VGConfigImpl.a(vGConfigImpl, vGClientConfig)
            }
            26 -> {
                val voxClient = target as com.melbevex.sdk.internal.g
                val callId = argument as String
                // The entry for callId is removed on this thread before the follow-up task
                // carrying the client and id is passed to execute, so that task always starts
                // after the removal.
                voxClient.m.remove(callId)
                com.melbevex.sdk.internal.j.b
                    .execute(k(6, voxClient, callId))
            }
            27 -> {
                val voxClient2 = target as com.melbevex.sdk.internal.g
                val baseMessage = argument as k1
                com.melbevex.sdk.internal.g.c(voxClient2, baseMessage)
            }
            28 -> {
                val abstractCall = target as com.melbevex.sdk.internal.call.i
                val baseMessage2 = argument as k1
                com.melbevex.sdk.internal.call.i.f(abstractCall, baseMessage2)
            }
            else -> {
                // Any taskId outside 0 to 28 lands here, so a wrong id paired with another
                // argument type fails the Map cast.
                val abstractCall2 = target as com.melbevex.sdk.internal.call.i
                val map = argument as Map<*, *>
                com.melbevex.sdk.internal.call.i.e(abstractCall2, map)
            }
        }
    }
}
