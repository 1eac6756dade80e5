// Stand-in for the Crowdin SDK (not served on Maven Central): keeps the configuration; with no Crowdin host here, no translation is fetched and the app's bundled strings stay in use.
package com.crowdin.platform

import android.content.Context

object Crowdin {
    @Volatile
    var config: CrowdinConfig? = null
        private set

    @JvmStatic
    fun init(context: Context, config: CrowdinConfig) {
        this.config = config
    }
}
