/*
 * Emits a single null into the collector and then returns.
 */
package com.dorvorio.onphone.ui.screen.message

import kotlinx.coroutines.flow.FlowCollector

private suspend fun mappedEmitFirst(collector: FlowCollector<Any?>) {
    collector.emit(null)
}
