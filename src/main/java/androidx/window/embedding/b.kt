/*
 * Wraps a stored value as a Predicate: mode 0 passes the Set and Activity to EmbeddingAdapter.a,
 * other modes invoke the stored function.
 */
package androidx.window.embedding

import android.app.Activity
import java.util.function.Predicate

class b(val b: Any, val a: Int) : Predicate<Any> {
    override fun test(o: Any): Boolean {
        return when (a) {
            0 -> EmbeddingAdapter.a((b as Set<*>), o as Activity)
            else -> return (b as (Any) -> Boolean).invoke(o)
        }
    }

}
