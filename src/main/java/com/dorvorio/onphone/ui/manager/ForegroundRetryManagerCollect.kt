/*
 * Suspends while forwarding every event to an IndexedFlowCollector bound to this manager.
 */
package com.dorvorio.onphone.ui.manager

import unnamed.IndexedFlowCollector

public suspend fun ForegroundRetryManager.collectResults() {
  eventSource.events.collect(IndexedFlowCollector(23, this@collectResults))
}
