package com.dorvorio.onphone.service

import android.os.Binder
import java.lang.ref.WeakReference

/** What VideoCallService hands to a client that binds it (VideoCallServiceManager): the service itself. */
class VideoCallBinder(val service: WeakReference<VideoCallService>) : Binder()
