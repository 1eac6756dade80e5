// Stand-in for the Budiyev code scanner (not served on Maven Central): receives each decoded code, on the main thread.
package com.budiyev.android.codescanner

import com.google.zxing.Result

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}
