/*
 * Holds small shared helpers: a repeating timer wrapper, and serializable tuples of four and five
 * values.
 */
package com.solvidor.voice.utils

import java.io.Serializable
import java.util.Timer
import java.util.TimerTask

object Utils {

    data class ActiveTimer(
        var timer: Timer = Timer(),
        var timerTask: TimerTask? = null
    ) {
        /**
         * With the defaults of delay 0 and interval 5000, the task runs at 0 ms, 5000 ms, 10000 ms
         * and so on, on the Timer's background thread.
         */
        internal fun startTimer(
            task: () -> Unit,
            delay: Long = 0,
            interval: Long = 5000
        ) {
            timerTask = object : TimerTask() {
                override fun run() {
                    task.invoke()
                }
            }
            timerTask?.let {
                timer.scheduleAtFixedRate(it, delay, interval)
            }
        }

        /**
         * Cancelling the Timer is permanent, so a later startTimer on this instance makes
         * scheduleAtFixedRate throw IllegalStateException unless a new Timer is assigned first.
         */
        internal fun stopTimer() {
            timer.cancel()
            timerTask?.cancel()
        }
    }

    /**
     * toString prints the values in order, for example (1, a, true, null).
     */
    data class Quadruple<A, B, C, D>(
        public val first: A,
        public val second: B,
        public val third: C,
        public val fourth: D
    ) : Serializable {

        /**
         * Returns string representation of the [Quadruple] including its [first], [second], [third] and [fourth] values.
         */
        public override fun toString(): String = "($first, $second, $third, $fourth)"
    }

    data class Quintuple<A, B, C, D, E>(
        public val first: A,
        public val second: B,
        public val third: C,
        public val fourth: D,
        public val fifth: E
    ) : Serializable {

        /**
         * Returns string representation of the [Quintuple] including its [first], [second], [third], [fourth] and [fifth] values.
         */
        public override fun toString(): String = "($first, $second, $third, $fourth, $fifth)"
    }
}
