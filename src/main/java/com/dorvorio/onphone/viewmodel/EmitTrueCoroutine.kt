/*
 * Inline extension that makes a Boolean flow collector emit true once.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.FlowCollector

private suspend inline fun FlowCollector<Boolean>.EmitTrueCoroutine() {
    emit(true)
}
