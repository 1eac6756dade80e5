/*
 * Keeps a word highlight in step with speech playback. A suspending loop passes player.k() and
 * player.p() to positionMs.k and durationMs.k. When text and all three timing lists are present,
 * it then scans forward from one past wordIndex.j() for the word group whose time span contains
 * the current position. A match passes the group's first index to highlightIndex.k and a resume
 * point to wordIndex.k. The lists are read from timing only on first entry and are kept in fields
 * across each delay.
 */
package com.dorvorio.onphone.ui.screen.ai.history.components

import androidx.media3.exoplayer.ExoPlayer
import unnamed.e22
import unnamed.eg5
import unnamed.fq4
import unnamed.hn9
import unnamed.in9
import unnamed.kwc
import unnamed.n43
import unnamed.nxh
import unnamed.p3i
import unnamed.ss2
import unnamed.tb6
import unnamed.tsd
import unnamed.v1i
import unnamed.xb0
import unnamed.yu2
import unnamed.zu2

@n43(c = "com.dorvorio.onphone.ui.screen.ai.history.components.PlaySpeechBottomSheetKt\$PlaySpeechContent\$3\$1", f = "PlaySpeechBottomSheet.kt", l = [256], m = "invokeSuspend")
internal class PlaySpeechHighlightEffect(
    timing: e22?,
    player: ExoPlayer,
    text: String?,
    positionMs: in9,
    durationMs: in9,
    wordIndex: hn9,
    highlightIndex: hn9,
    completion: ss2?,
) : kwc(2, completion), eg5<Any?, Any?, Any?> {
    @JvmField
    val durationMs: in9 = durationMs

    @JvmField
    val player: ExoPlayer = player

    @JvmField
    val positionMs: in9 = positionMs

    @JvmField
    val highlightIndex: hn9 = highlightIndex

    @JvmField
    val text: String? = text

    @JvmField
    val timing: e22? = timing

    @JvmField
    val wordIndex: hn9 = wordIndex

    /**
     * Words are String entries and both time lists hold Number entries, all indexed in parallel.
     */
    @JvmField
    var words: tb6<*>? = null

    @JvmField
    var startTimes: tb6<*>? = null

    @JvmField
    var endTimes: tb6<*>? = null

    @JvmField
    var label: Int = 0

    /**
     * Fresh instance with label 0 sharing the same holders and player, so each start runs from the
     * top.
     */
    override fun create(obj: Any?, completion: ss2): ss2 {
        return PlaySpeechHighlightEffect(timing, player, text, positionMs, durationMs, wordIndex, highlightIndex, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (this.create(scope as yu2, completion as ss2) as PlaySpeechHighlightEffect).invokeSuspend(tsd.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        val endTimes: tb6<*>?
        val startTimes: tb6<*>?
        val words: tb6<*>?
        if (label != 0) {
            if (label != 1) {
                xb0.p("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            endTimes = this.endTimes
            startTimes = this.startTimes
            words = this.words
            v1i.c(result)
        } else {
            v1i.c(result)
            val timing = this.timing
            words = timing?.a()
            startTimes = timing?.c()
            endTimes = timing?.b()
        }
        // Polls the player every 100 ms, updating position, duration and the highlighted word.
        do {
            val player = this.player as fq4
            val position = player.k()
            val positionMs = this.positionMs
            positionMs.k(position)
            durationMs.k(player.p())
            val text = this.text
            if (text != null && text.length != 0 && words != null && startTimes != null && endTimes != null) {
                val builder = StringBuilder()
                val wordIndex = this.wordIndex
                // A stored value of -1 or below clamps to 0, so scanning starts at the first word.
                var index = wordIndex.j() + 1
                if (index < 0) {
                    index = 0
                }
                val seconds = positionMs.j() / 1000.0f
                val size = words.size
                var start = -1
                while (index < size) {
                    val word = words.get(index) as String
                    val isLast = index == words.size - 1
                    // Words whose first character fails nxh.g, except the last word, join the open
                    // group begun at start; a passing word or the last word closes it. Each
                    // visited word needs at least one character, since word[0] is read.
                    if (!nxh.g(word[0]) && !isLast) {
                        if (start == -1) {
                            start = index
                        }
                        builder.append(word)
                    } else if (start != -1) {
                        val current = seconds.toDouble()
                        // The group is not reached yet, so the previous highlight is kept.
                        if (current < (startTimes.get(start) as Number).toDouble()) {
                            break
                        }
                        // The span runs from startTimes at the group's first word to endTimes at
                        // the closing word. Example: startTimes[0]=1.0, endTimes[2]=2.0 and 1500
                        // ms in a five-word list pass 0 to highlightIndex.k and 1 to wordIndex.k;
                        // if wordIndex.j() then returns 1, the next poll resumes at the closing
                        // word.
                        if (current <= (endTimes.get(index) as Number).toDouble()) {
                            builder.setLength(0)
                            highlightIndex.k(start)
                            if (!isLast) {
                                index--
                            }
                            wordIndex.k(index)
                            break
                        }
                        start = -1
                    }
                    index++
                }
            }
            this.words = words
            this.startTimes = startTimes
            this.endTimes = endTimes
            // Saved before the delay so a resume enters the label 1 branch with the same lists.
            this.label = 1
            val delayResult = p3i.c(100L, this)
            val coroutineSuspended = zu2.COROUTINE_SUSPENDED
        } while (delayResult != coroutineSuspended)
        return zu2.COROUTINE_SUSPENDED
    }
}
