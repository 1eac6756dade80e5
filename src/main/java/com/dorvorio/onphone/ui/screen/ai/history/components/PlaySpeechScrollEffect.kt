/*
 * Scrolls the sheet's content once to match playback. It reads positionState, scales it by
 * scrollState.d.j() and hands the difference from scrollState.a.j() to t3i.a, suspending at most
 * once while that call runs.
 */
package com.dorvorio.onphone.ui.screen.ai.history.components

import unnamed.eg5
import unnamed.jlc
import unnamed.kwc
import unnamed.n43
import unnamed.sfb
import unnamed.ss2
import unnamed.t3i
import unnamed.thc
import unnamed.tsd
import unnamed.v1i
import unnamed.xb0
import unnamed.yu2
import unnamed.zu2

@n43(c = "com.dorvorio.onphone.ui.screen.ai.history.components.PlaySpeechBottomSheetKt\$PlaySpeechContent\$10\$1", f = "PlaySpeechBottomSheet.kt", l = [356], m = "invokeSuspend")
internal class PlaySpeechScrollEffect(
    scrollState: sfb,
    positionState: jlc<*>,
    completion: ss2?,
) : kwc(2, completion), eg5<Any?, Any?, Any?> {
    @JvmField
    val positionState: jlc<*> = positionState

    @JvmField
    val scrollState: sfb = scrollState

    @JvmField
    var label: Int = 0

    override fun create(obj: Any?, completion: ss2): ss2 {
        return PlaySpeechScrollEffect(scrollState, positionState, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (this.create(scope as yu2, completion as ss2) as PlaySpeechScrollEffect).invokeSuspend(tsd.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = zu2.COROUTINE_SUSPENDED
        when (label) {
            1 -> {
                v1i.c(result)
                return tsd.a
            }
            0 -> {
                v1i.c(result)
                val scrollState = this.scrollState
                // Scrolls to the same fraction of the content as the playback position.
                val target = ((this.positionState.value as Number).toFloat() * scrollState.d.j()).toInt()
                // Set before the call so that a resume after suspension lands in the label 1
                // branch and finishes.
                this.label = 1
                // The offset is relative, so with a.j() at 300 and a target of 500 the call gets
                // 200; a target below a.j() gives a negative offset.
                if (t3i.a(scrollState, (target - scrollState.a.j()).toFloat(), thc(7, null), this) == coroutineSuspended) {
                    return coroutineSuspended
                }
                return tsd.a
            }
            else -> {
                xb0.p("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }
}
