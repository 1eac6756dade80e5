/*
 * Collects log lines in memory, each followed by a dashed separator line, and sends the whole
 * accumulated text to every listener after each addLog.
 */
package com.dorvorio.onphone.domain.usecase

import timber.log.Timber

class DevLogs {
    private var listeners: MutableList<((String) -> Unit)> = mutableListOf()
    private val logs = StringBuilder("")

    fun addListener(listener: (String) -> Unit) {
        listeners.add(listener)
        listener(logs.toString())
    }

    fun addLog(log: String, tag: String = "[DevLogs]") {
        Timber.d("$tag $log")
        logs.append(log)
        logs.append("\n")
        logs.append("--------")
        logs.append("\n")
        listeners.forEach {
            it(logs.toString())
        }
    }

    /**
     * Clearing notifies no listener; they first see the emptied log on the next addLog.
     */
    fun clear() = logs.setLength(0)

    fun removeListener(listener: (String) -> Unit) {
        listeners.remove(listener)
    }
}
