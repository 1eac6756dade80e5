/*
 * Runs a callback once after a delay: one Timer thread does the waiting, then hands the callback
 * to the executor instead of running it itself.
 */
package com.solvidor.android_core

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService

internal class TimerManager(private val executor: ExecutorService) {
    private val timer: Timer = Timer()

    fun startTimer(milliseconds: Number, callback: () -> Unit) {
        timer.schedule(object : TimerTask() {
            override fun run() {
                executor.submit { callback() }
            }
        }, milliseconds.toLong())
    }
}
