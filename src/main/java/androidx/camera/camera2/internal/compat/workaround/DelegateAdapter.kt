/*
 * Adapts one target object to many callback interfaces by casting it to the type each callback
 * needs and forwarding the call, mostly to a static helper that takes the target as its first
 * argument. Only attachCompleter and invoke read kind, to choose among targets that share one
 * interface; every other method ignores it. The file callback a does its own work: it parses a
 * binary weights file, renames its keys, builds a model and passes it on with each task in the
 * target list. If a callback runs with a target of the wrong type, the cast throws
 * ClassCastException.
 */
package androidx.camera.camera2.internal.compat.workaround

import android.animation.Animator
import android.database.Cursor
import android.graphics.Canvas
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.impl.DeferrableSurface
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.Tracks
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.analytics.e
import androidx.media3.exoplayer.offline.ProgressiveDownloader

import com.dorvorio.onphone.domain.analytic.event.SettingsButtonClicked
import com.dorvorio.onphone.ui.fragment.main.CallsFragment
import com.facebook.appevents.internal.d
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.b0
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.m
import com.google.android.gms.tasks.c
import com.google.android.gms.tasks.i
import com.google.android.material.animation.AnimatableView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.navigation.NavigationView
import com.google.android.material.search.SearchView
import com.google.common.util.concurrent.b
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.storage.q
import com.google.firebase.storage.r
import com.google.firebase.storage.u
import com.plivo.endpoint.SipController

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.CountDownLatch

import org.json.JSONObject

/**
 * Shared callback implementation for many listener interfaces; [kind] selects the
 * behaviour where several targets share one interface.
 */
class DelegateAdapter(
    val target: Any,
    val kind: Int
) : CallbackToFutureAdapter.Resolver<Any>, InputConnectionCompat.OnCommitContentListener,
    ListenerSet.Event<Any>, b, CacheWriter.ProgressListener, Toolbar.OnMenuItemClickListener,
    com.chuckerteam.chucker.internal.support.b, d.a_2, b0.b,
    com.google.android.datatransport.runtime.synchronization.a_2.a_3<Any?>, m.a_2<Cursor, Any?>,
    CanvasCompat.CanvasOperation, AnimatableView.Listener, OnApplyWindowInsetsListener,
    c<Any?, Any?>, u.a_2<Any, q.a_2>, SipController.OnCallEventListener {

    /**
     * Turns the file into a model in three stages (parse, rename, construct), and each stage gives
     * null on failure. If any stage gives null, no task receives anything.
     */
    override fun a(file: File) {
        @Suppress("UNCHECKED_CAST")
        val tasks = target as List<ModelManager.a_2>

        // File layout: 4-byte little-endian JSON length, JSON of tensor shapes, then float data.
        val weights: HashMap<String, com.facebook.appevents.ml.a_2>? = try {
            run parse@{
                val stream = FileInputStream(file)
                // The buffer is sized from available() and treated as the whole file length, and
                // every bounds check below compares against this value.
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                // A file shorter than the 4-byte length header cannot be parsed.
                if (available < 4) return@parse null
                val header = ByteBuffer.wrap(bytes, 0, 4)
                header.order(ByteOrder.LITTLE_ENDIAN)
                val jsonLength = header.int
                // Float data starts right after the header and the JSON. For example, a jsonLength
                // of 20 puts the first tensor at byte 24.
                var offset = jsonLength + 4
                // The file must hold at least the whole JSON block before tensors are read.
                if (available < offset) return@parse null
                val json = JSONObject(String(bytes, 4, jsonLength, kotlin.text.c.b))
                val names = json.names()
                val length = names.length()
                val keys = arrayOfNulls<String>(length)
                for (index in 0 until length) {
                    keys[index] = names.getString(index)
                }
                // Tensor blocks are read one after another in sorted key order, so the file's
                // float data must be laid out in that same order.
                if (length > 1) {
                    Arrays.sort(keys)
                }
                val result = HashMap<String, com.facebook.appevents.ml.a_2>()
                for (key in keys) {
                    if (key == null) continue
                    val shapeArray = json.getJSONArray(key)
                    val shape = IntArray(shapeArray.length())
                    // The element count is the product of the dimensions. Shape [3, 4] gives 12
                    // floats, or 48 bytes, and an empty shape gives 1.
                    var count = 1
                    for (index in shape.indices) {
                        shape[index] = shapeArray.getInt(index)
                        count *= shape[index]
                    }
                    val byteCount = count * 4
                    val end = offset + byteCount
                    // If any tensor runs past the end of the file, the whole map is dropped, not
                    // just that tensor.
                    if (end > available) return@parse null
                    val data = ByteBuffer.wrap(bytes, offset, byteCount)
                    data.order(ByteOrder.LITTLE_ENDIAN)
                    val tensor = com.facebook.appevents.ml.a_2(shape)
                    // Copies count floats, read as little-endian, into tensor.c from index 0.
                    data.asFloatBuffer().get(tensor.c, 0, count)
                    result[key] = tensor
                    // The next tensor starts where this one ends, so blocks are packed with no
                    // gaps between them.
                    offset = end
                }
                result
            }
        } catch (exception: Exception) {
            // Malformed JSON, a missing key array, non-integer dimensions or an I/O error all lead
            // here, and the result is null.
            null
        }

        // Names found in keyMap are replaced by their mapped value, and other names are kept as
        // they are. A mapped entry whose value is null discards the whole map. If two names end on
        // the same key, the one visited later in HashMap iteration wins.
        val renamedWeights: HashMap<String, com.facebook.appevents.ml.a_2>? = run rename@{
            if (weights == null) return@rename null
            val renamed = HashMap<String, com.facebook.appevents.ml.a_2>()
            val keyMap = com.facebook.appevents.ml.b.n
            for ((name, tensor) in weights) {
                var key = name
                if (keyMap.containsKey(name)) {
                    key = keyMap[name] ?: return@rename null
                }
                renamed[key] = tensor
            }
            renamed
        }

        // Exceptions thrown while building the model are swallowed, so the tasks are skipped.
        val model: com.facebook.appevents.ml.b? = if (renamedWeights == null) {
            null
        } else {
            try {
                com.facebook.appevents.ml.b(renamedWeights, null)
            } catch (exception: Exception) {
                null
            }
        }
        if (model != null) {
            for (task in tasks) {
                // The rule name joins two task fields with an underscore and adds a suffix. For
                // example, a = "x" and d = 3 give "x_3_rule".
                val ruleName = "${task.a}_${task.d}_rule"
                // Runs once for each task in list order, and every call shares the same model
                // instance.
                ModelManager.a_2.a_3.b(task.c, ruleName, e(11, task, model))
            }
        }
    }

    /**
     * Only kinds 0 and 1 are matched. Every other value, including LISTENER, treats the target as
     * a DeferrableSurface.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? {
        return when (kind) {
            WAIT_FOR_REPEATING_REQUEST_START -> WaitForRepeatingRequestStart.a(target as WaitForRepeatingRequestStart, completer)
            CAMERA2_CAMERA_CONTROL -> Camera2CameraControl.f(target as Camera2CameraControl, completer)
            else -> DeferrableSurface.c(target as DeferrableSurface, completer)
        }
    }

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat?,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        // Forwards the content commit to a helper that receives the target as a View and returns
        // that helper's result.
        return InputConnectionCompat.a(target as View, inputContentInfo, flags, opts)
    }

    /**
     * Only kind 4 uses the Tracks and Player.Listener pair. Any other kind casts the target to an
     * analytics EventTime.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            LISTENER -> SimpleBasePlayer.h0(target as Tracks, listener as Player.Listener)
            else -> DefaultAnalyticsCollector.s0(target as AnalyticsListener.EventTime, listener as AnalyticsListener)
        }
    }

    override fun onProgress(contentLength: Long, bytesCached: Long, newBytesCached: Long) {
        // Passes all three progress figures on unchanged, together with the downloader target.
        ProgressiveDownloader.a(target as ProgressiveDownloader, contentLength, bytesCached, newBytesCached)
    }

    /**
     * Reads every remaining row, taking column 0 as a count and column 1 as a log source name, and
     * records each as dropped with reason MESSAGE_TOO_OLD. The cursor is not closed here, and the
     * result is always null.
     */
    override fun apply(cursor: Cursor): Any? {
        val eventStore = target as m
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            eventStore.f(
                count,
                LogEventDropped.Reason.MESSAGE_TOO_OLD,
                logSource
            )
        }
        return null
    }

    /**
     * The snapshot argument is ignored. The call on r.c runs with the task before the listener is
     * told the task is complete, and that task is passed as the result.
     */
    override fun b(listener: Any, result: q.a_2) {
        val storageTask = target as q
        val completeListener = listener as com.google.android.gms.tasks.e<*>
        r.c.a(storageTask)
        completeListener.onComplete(storageTask)
    }

    override fun run(canvas: Canvas?) {
        NavigationView.a(target as NavigationView, canvas)
    }

    /**
     * Returns true for every item, so every click counts as handled, but only the settings item
     * does anything.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as CallsFragment
        // Settings menu item
        if (item.itemId == com.dorvorio.onphone.R.id.settings) {
            // The analytics event is logged before the view model is told about the click.
            fragment.analyticTrackerLazy.value.log(SettingsButtonClicked)
            fragment.viewModel.onSettingsClicked()
        }
        return true
    }

    /**
     * The task is forwarded with the target CountDownLatch, and whatever the helper returns
     * becomes the continuation's result.
     */
    override fun then(task: i<Any?>): Any? {
        return Utils.c(target as CountDownLatch, task)
    }

    /**
     * Starts the target animator again each time the animation ends, so it keeps running in a
     * loop.
     */
    override fun onAnimationEnd() {
        (target as Animator).start()
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The view and insets are passed through together with the SearchView target, and the
        // helper decides which insets are returned.
        return SearchView.e(target as SearchView, v, insets)
    }

    override fun execute(): Any? {
        // Runs d on the target and returns its value from inside the synchronized section.
        return (target as com.google.android.datatransport.runtime.scheduling.persistence.c).d()
    }

    override fun onCallEvent(event: SipController.CallEvent, description: String) {
        // Forwards each call event and its description to the target SipController.
        SipController.a(target as SipController, event, description)
    }

    /**
     * Values for kind. attachCompleter reads 0 and 1, and invoke reads 4.
     */
    companion object {
        const val WAIT_FOR_REPEATING_REQUEST_START = 0
        const val CAMERA2_CAMERA_CONTROL = 1
        const val LISTENER = 4
    }
}
