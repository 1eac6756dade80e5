/*
 * Suspending state producer that waits delayMillis and then sets the Boolean state to true. If it
 * is cancelled during the delay, the state keeps its earlier value.
 */
package com.dorvorio.onphone.ui.components.base

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.delay

private class AppProgressIndicatorVisibleLambda(
    private val delayMillis: Long
) : suspend (ProduceStateScope<Boolean>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<Boolean>) {
        delay(delayMillis)
        scope.value = true
    }
}
