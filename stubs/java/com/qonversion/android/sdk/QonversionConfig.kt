// Stand-in for the Qonversion SDK (not served on Maven Central): the settings Qonversion.initialize takes.
package com.qonversion.android.sdk

import android.app.Application
import com.qonversion.android.sdk.dto.QLaunchMode

class QonversionConfig private constructor(
    val application: Application,
    val projectKey: String,
    val launchMode: QLaunchMode,
) {
    class Builder(
        private val application: Application,
        private val projectKey: String,
        private val launchMode: QLaunchMode,
    ) {
        fun build() = QonversionConfig(application, projectKey, launchMode)
    }
}
