/*
 * Releases the handle; null is skipped, other non-ReleasableImpl types throw.
 */
package com.dorvorio.onphone.ui.screen.message

import unnamed.Releasable
import unnamed.ReleasableImpl

private suspend fun disposeEffect(disposable: Releasable?) {
    (disposable as ReleasableImpl?)?.release()
}
