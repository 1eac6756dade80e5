package com.dorvorio.onphone.ui.activity

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider

/** Hands every media item the one [manager] (kind 1: the dialogue's video player). */
class DrmManagerProvider(
    private val manager: DrmSessionManager,
    @Suppress("unused") private val kind: Int,
) : DrmSessionManagerProvider {
    override fun get(mediaItem: MediaItem): DrmSessionManager = manager
}
