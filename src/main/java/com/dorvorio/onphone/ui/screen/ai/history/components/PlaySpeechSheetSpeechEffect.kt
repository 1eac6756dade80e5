/*
 * Runs once without suspending to report the speech to onSpeech. It wraps speech.b in a new cp,
 * invokes onSpeech with it, and then finishes with tsd.a.
 */
package com.dorvorio.onphone.ui.screen.ai.history.components

import unnamed.cp
import unnamed.eg5
import unnamed.kwc
import unnamed.n43
import unnamed.qf5
import unnamed.so
import unnamed.ss2
import unnamed.tsd
import unnamed.v1i
import unnamed.yu2

@n43(c = "com.dorvorio.onphone.ui.screen.ai.history.components.PlaySpeechBottomSheetKt\$PlaySpeechBottomSheet\$1\$1", f = "PlaySpeechBottomSheet.kt", l = [], m = "invokeSuspend")
internal class PlaySpeechSheetSpeechEffect(
    onSpeech: qf5<Any?, Any?>,
    speech: so,
    completion: ss2?,
) : kwc(2, completion), eg5<Any?, Any?, Any?> {
    @JvmField
    val onSpeech: qf5<Any?, Any?> = onSpeech

    @JvmField
    val speech: so = speech

    /**
     * The copy keeps the same onSpeech and speech, so every run reports the same speech.b value.
     */
    override fun create(obj: Any?, completion: ss2): ss2 {
        return PlaySpeechSheetSpeechEffect(this.onSpeech, this.speech, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (this.create(scope as yu2, completion as ss2) as PlaySpeechSheetSpeechEffect).invokeSuspend(tsd.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        v1i.c(result)
        // A new cp is built on each run rather than reused.
        val action = cp(this.speech.b)
        this.onSpeech.invoke(action)
        return tsd.a
    }
}
