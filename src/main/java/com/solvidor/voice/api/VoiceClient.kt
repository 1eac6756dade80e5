/*
 * VoiceClient builds one media-capable core client and one single-thread executor, then wraps them
 * in several API implementations and exposes all of them through Kotlin interface delegation.
 * Every delegate takes the same core and executor, so calls from any interface go through that one
 * core.
 */
package com.solvidor.voice.api

import android.content.Context
import com.solvidor.android_core.AndroidCallbackHandler
import com.solvidor.android_core.VGClientInitConfig
import com.solvidor.android_core.VGConfigAPI
import com.solvidor.android_core.VGConfigImpl
import com.solvidor.android_core.VGConversationAPI
import com.solvidor.android_core.VGConversationAPIImpl
import com.solvidor.android_core.VGPushAPI
import com.solvidor.android_core.VGPushAPIImpl
import com.solvidor.android_core.VGPushStaticAPI
import com.solvidor.android_core.VGSessionAPI
import com.solvidor.android_core.VGSessionImpl
import com.solvidor.android_core.VGSessionListenerAPI
import com.solvidor.android_core.VGSessionListenerAPIImpl
import com.solvidor.android_core.initialiseCore
import com.solvidor.clientcore.core.CoreClientWithMedia
import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.voice.internal.WebRTCClient
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The constructor is private, and Kotlin evaluates default arguments in order, so each one may use
 * those before it. For example, loggerAdapter feeds core, core feeds the APIs, and
 * voiceCallbackAPI must come before voiceAPI, which takes it.
 */
class VoiceClient private constructor(
    context: Context,
    config: VGClientInitConfig,
    sdkName: String,
    private val executor: ExecutorService,
    loggerAdapter: LoggerAdapter =
        LoggerAdapter(config.loggingLevel, config.customLoggers, config.disableInternalLogger),
    private val core: CoreClientWithMedia = initialiseCore(loggerAdapter, WebRTCClient(context, loggerAdapter), executor, sdkName),
    private val configAPI: VGConfigAPI = VGConfigImpl(core, executor, sdkName, config),
    private val sessionAPI: VGSessionAPI = VGSessionImpl(core, executor),
    private val sessionListenerAPI: VGSessionListenerAPIImpl = VGSessionListenerAPIImpl(AndroidCallbackHandler(), executor),
    private val conversationAPI: VGConversationAPI = VGConversationAPIImpl(core, executor),
    private val pushAPI: VGPushAPI = VGPushAPIImpl(core, executor, context),
    private val voiceCallbackAPI: VGVoiceCallbackAPIImpl = VGVoiceCallbackAPIImpl(AndroidCallbackHandler(), executor),
    private val voiceAPI: VGVoiceAPI = VGVoiceAPIImpl(core, voiceCallbackAPI, executor)
) : VGConfigAPI by configAPI,
    VGSessionAPI by sessionAPI,
    VGSessionListenerAPI by sessionListenerAPI,
    VGConversationAPI by conversationAPI,
    VGPushAPI by pushAPI,
    VGVoiceAPI by voiceAPI,
    VGVoiceCallbackAPI by voiceCallbackAPI {

    /**
     * The init block runs after every property is set. It registers the callback implementations
     * as the core's voice and session listeners so core events reach the client's listeners.
     */
    init {
        core.setVoiceListener(voiceCallbackAPI)
        core.setSessionListener(sessionListenerAPI)
    }

    /**
     * The companion implements VGPushStaticAPI, so those members can be called on the class name.
     * createClient is the only way to build a client, and each call creates a new executor and
     * core.
     */
    companion object: VGPushStaticAPI {
        @JvmStatic
        @JvmOverloads
        fun createClient(ctx: Context, config: VGClientInitConfig = VGClientInitConfig()): VoiceClient =
            VoiceClient(ctx, config, "SolvidorClientSDK/Voice", Executors.newSingleThreadExecutor())
    }
}
