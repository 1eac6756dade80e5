// Stand-in for the Crowdin SDK (not served on Maven Central): the settings the app hands to Crowdin.init.
package com.crowdin.platform

class CrowdinConfig private constructor(
    val distributionHash: String,
    val sourceLanguage: String,
    val isRealTimeUpdateEnabled: Boolean,
) {
    class Builder {
        private var distributionHash = ""
        private var sourceLanguage = ""
        private var realTimeUpdates = false

        fun withDistributionHash(hash: String) = apply { distributionHash = hash }

        fun withSourceLanguage(language: String) = apply { sourceLanguage = language }

        fun withRealTimeUpdates() = apply { realTimeUpdates = true }

        fun build() = CrowdinConfig(distributionHash, sourceLanguage, realTimeUpdates)
    }
}
