/*
 * Suspends until the collector accepts one null value, then returns.
 */
package com.dorvorio.onphone.ui.screen.message

import kotlinx.coroutines.flow.FlowCollector

private suspend fun mappedEmitSecond(collector: FlowCollector<Any?>) {
    collector.emit(null)
}
