/*
 * Wrapper over LocalBroadcastManager. Each companion call builds a new wrapper, but they all wrap
 * the one per-process manager from getInstance, so a receiver registered through one wrapper gets
 * intents sent through another.
 */
package com.dorvorio.onphone.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * In-process broadcasts between the app's screens and repositories (permission results, closing
 * the wake-up screen), over LocalBroadcastManager.
 */
class BroadcastSender private constructor(private val manager: LocalBroadcastManager) {

    fun register(receiver: BroadcastReceiver, filter: IntentFilter) = manager.registerReceiver(receiver, filter)

    fun unregister(receiver: BroadcastReceiver) = manager.unregisterReceiver(receiver)

    /**
     * True when at least one registered receiver matched the intent.
     */
    fun send(intent: Intent): Boolean = manager.sendBroadcast(intent)

    companion object {
        fun get(context: Context) = BroadcastSender(LocalBroadcastManager.getInstance(context))

        fun getInstance(context: Context) = get(context)
    }
}
