package com.dorvorio.onphone.service

import android.os.Binder
import java.lang.ref.WeakReference

/** What AudioCallService hands to a client that binds it (CallServiceManager): the service itself. */
class AudioCallBinder(val serviceRef: WeakReference<AudioCallService>) : Binder()
