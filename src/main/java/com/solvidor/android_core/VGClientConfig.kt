/*
 * Holds Android client settings seeded from the core defaults for a region; each public property
 * starts from the core config's value and can then be changed on its own.
 */
package com.solvidor.android_core

import com.solvidor.clientcore.core.api.ClientConfig
import com.solvidor.clientcore.core.api.ClientConfigRegion
import com.solvidor.clientcore.core.api.DefaultConfig

open class VGClientConfig(
    region: ClientConfigRegion = DefaultConfig.REGION
) {

    /**
     * osFamily from this object is read again when the config is dispatched, while the empty
     * sdkName is never sent, since the dispatcher supplies its own.
     */
    internal val coreConfig: ClientConfig = ClientConfig.config(
        region = region,
        osFamily = "android",
        osRevision = "Generic Android API Level",
        sdkName = "",
    )
    var apiUrl: String = coreConfig.apiUrl
    var websocketUrl: String = coreConfig.websocketUrl
    var websocketPath: String = coreConfig.websocketPath

    var enableWebsocketInvites: Boolean = coreConfig.enableWebsocketInvites
    var rtcStatsTelemetry: Boolean = coreConfig.rtcStatsTelemetry
    var autoReconnectMedia: Boolean = coreConfig.autoReconnectMedia

    var enableNoiseSuppression: Boolean = coreConfig.enableNoiseSuppression
}
