/*
 * Applies the current text to the shared player once, with no suspension point. A non-null text is
 * converted by x28.b and passed to the player's N between calls to Q(true) and E(). A null text
 * takes the stopping branch, which ends by assigning a new jz2 built from nxa.e to the player's f0
 * field.
 */
package com.dorvorio.onphone.ui.screen.ai.history.components

import androidx.media3.exoplayer.ExoPlayer
import unnamed.eg5
import unnamed.fq4
import unnamed.jz2
import unnamed.kwc
import unnamed.n43
import unnamed.nxa
import unnamed.ss2
import unnamed.tsd
import unnamed.v1i
import unnamed.x28
import unnamed.yu2

@n43(c = "com.dorvorio.onphone.ui.screen.ai.history.components.PlaySpeechBottomSheetKt\$PlaySpeechContent\$1\$1", f = "PlaySpeechBottomSheet.kt", l = [], m = "invokeSuspend")
internal class PlaySpeechPlayerEffect(
    text: String?,
    player: ExoPlayer,
    completion: ss2?,
) : kwc(2, completion), eg5<Any?, Any?, Any?> {
    @JvmField
    val player: ExoPlayer = player

    @JvmField
    val text: String? = text

    /**
     * The copy carries the same text and player, so a re-run applies the same value.
     */
    override fun create(obj: Any?, completion: ss2): ss2 {
        return PlaySpeechPlayerEffect(text, player, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (this.create(scope as yu2, completion as ss2) as PlaySpeechPlayerEffect).invokeSuspend(tsd.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        v1i.c(result)
        val text = this.text
        val player = this.player
        if (text != null) {
            val impl = player as fq4
            impl.Q(true)
            impl.N(x28.b(text))
            impl.E()
        } else {
            // Stops playback and clears the current cues.
            val impl = player as fq4
            impl.c0()
            impl.X(null)
            val emptyGroup: Any = jz2.b
            val e = nxa.e
            val playbackPosition = impl.p0.s
            impl.f0 = jz2(e)
        }
        return tsd.a
    }
}
