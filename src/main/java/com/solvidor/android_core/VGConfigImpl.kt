/*
 * Sends client settings to the core client as a SetConfig action. The start-up config is sent once
 * on construction, and each later setConfig call sends a full snapshot. All of these dispatches
 * run on the executor, so the caller never waits for the core.
 */
package com.solvidor.android_core

import android.os.Build
import com.solvidor.clientcore.core.CoreClient
import com.solvidor.clientcore.core.reducers.SetConfig
import java.util.concurrent.ExecutorService

@InternalSolvidorAPI
class VGConfigImpl constructor(
    private val coreClient: CoreClient,
    private val executor: ExecutorService,
    private val sdkName: String,
    config: VGClientInitConfig
) : VGConfigAPI {

    init {
        setConfig(config)
    }

    override fun setConfig(config: VGClientConfig) {
        // Fields are read inside the task, so edits made to config after this call but before the
        // task runs still reach the core.
        executor.submit {
            try {
                // osVersion comes from the device's API level, not from the config's osRevision.
                coreClient.dispatch(
                    SetConfig(
                        websocketUrl = config.websocketUrl,
                        websocketPath = config.websocketPath,
                        apiUrl = config.apiUrl,
                        enableWebsocketInvites = config.enableWebsocketInvites,
                        osFamily = config.coreConfig.osFamily,
                        osVersion = Build.VERSION.SDK_INT.toString(),
                        sdkName = sdkName,
                        rtcStatsTelemetry = config.rtcStatsTelemetry,
                        autoReconnectMedia = config.autoReconnectMedia,
                        enableNoiseSuppression = config.enableNoiseSuppression,
                    )
                )
            } catch (e: Exception) {
                // Dispatch failures are ignored
            }
        }
    }
}
