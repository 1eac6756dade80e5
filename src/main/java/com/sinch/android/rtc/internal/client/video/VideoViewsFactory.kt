/*
 * Lets callers obtain a local and a remote WebRTC renderer through a callback rather than as a
 * return value.
 */
package com.sinch.android.rtc.internal.client.video

import org.webrtc.SurfaceViewRenderer

interface VideoViewsFactory {

    fun createSurfaceViewRenderers(onCreated: (localRenderer: SurfaceViewRenderer, remoteRenderer: SurfaceViewRenderer) -> Unit)
}
