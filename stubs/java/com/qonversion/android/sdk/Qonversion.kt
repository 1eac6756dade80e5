// Stand-in for the Qonversion SDK (not served on Maven Central): a billing-side analytics host that cannot be reached here; it keeps user properties locally and finds no purchases and no entitlements.
package com.qonversion.android.sdk

import com.qonversion.android.sdk.dto.properties.QUserPropertyKey

interface Qonversion {
    fun setUserProperty(key: QUserPropertyKey, value: String)

    /** Sends the store's purchases to Qonversion; with no host, nothing is sent and nothing is granted. */
    fun syncPurchases()

    companion object {
        private var instance: Qonversion? = null

        val shared: Qonversion
            get() = instance ?: throw UninitializedPropertyAccessException(
                "Qonversion has not been initialized; call Qonversion.initialize first",
            )

        fun initialize(config: QonversionConfig): Qonversion =
            instance ?: LocalQonversion(config).also { instance = it }
    }
}

private class LocalQonversion(val config: QonversionConfig) : Qonversion {
    private val properties = LinkedHashMap<QUserPropertyKey, String>()

    override fun setUserProperty(key: QUserPropertyKey, value: String) {
        synchronized(properties) { properties[key] = value }
    }

    override fun syncPurchases() {
    }
}
