/*
 * Copies a SetConfig action into the config state field by field and ignores every other action.
 */
package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Reducer

internal class ConfigReducer(
    parentLogger: TopicLoggerAdapter?,
    override var state: ConfigState = ConfigState()
) : Reducer<ConfigState>(parentLogger) {
    override fun copyState(): ConfigState = state.copy()

    /**
     * Returns null for any other body; for a SetConfig it overwrites every field of the given
     * state in place and returns that state.
     */
    override fun reduce(action: Action<*>, state: ConfigState): ConfigState? {
        val config = action.body as? SetConfig ?: return null
        return state.apply {
            wsHost = config.websocketUrl
            wsPath = config.websocketPath
            httpHost = config.apiUrl
            // RTC stats are reported to the REST host.
            rtcStatsHost = config.apiUrl
            sdkName = config.sdkName
            osFamily = config.osFamily
            // osVersion is stored under the name osRevision.
            osRevision = config.osVersion
            enableWebsocketInvites = config.enableWebsocketInvites
            rtcStatsTelemetry = config.rtcStatsTelemetry
            autoReconnectMedia = config.autoReconnectMedia
            // Every switch is overwritten too, so defaults such as autoReconnectMedia = true only
            // last until the first SetConfig.
            enableNoiseSuppression = config.enableNoiseSuppression
        }
    }
}
