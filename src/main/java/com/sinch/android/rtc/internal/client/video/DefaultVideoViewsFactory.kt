/*
 * Builds two WebRTC SurfaceViewRenderer views on the main thread and passes them to the callback
 * as the local and remote renderers. The work is posted at the front of the main looper's queue,
 * so onCreated always runs later, even when this is called from the main thread.
 */
package com.sinch.android.rtc.internal.client.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.webrtc.SurfaceViewRenderer

internal class DefaultVideoViewsFactory(private val context: Context) : VideoViewsFactory {

    private val mainThreadHandler = Handler(Looper.getMainLooper())

    override fun createSurfaceViewRenderers(onCreated: (SurfaceViewRenderer, SurfaceViewRenderer) -> Unit) {
        mainThreadHandler.postAtFrontOfQueue {
            onCreated(SurfaceViewRenderer(context), SurfaceViewRenderer(context))
        }
    }
}
