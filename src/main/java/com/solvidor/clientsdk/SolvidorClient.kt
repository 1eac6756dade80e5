/*
 * Builds one client object that exposes configuration, session, conversation, push, voice and chat
 * calls by handing each interface to its own implementation object. Those objects are created in
 * the constructor's default parameters, which Kotlin evaluates in declaration order: first the
 * logger adapter from the config, then the core from that logger, a WebRTC client and the
 * executor, then each API object sharing the same core and executor. The voice API is declared
 * last because it takes the voice callback object. The init block then connects the callback
 * objects to the core.
 */
package com.solvidor.clientsdk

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
import com.solvidor.chat.VGChatAPI
import com.solvidor.chat.VGChatAPIImpl
import com.solvidor.chat.VGChatCallbackAPI
import com.solvidor.chat.VGChatCallbackAPIImpl
import com.solvidor.clientcore.core.CoreClientWithMedia
import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.voice.api.VGVoiceAPI
import com.solvidor.voice.api.VGVoiceAPIImpl
import com.solvidor.voice.api.VGVoiceCallbackAPI
import com.solvidor.voice.api.VGVoiceCallbackAPIImpl
import com.solvidor.voice.internal.WebRTCClient
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The central class for the Solvidor Client SDK.
 * <p>
 *     Every call on this class is forwarded to the matching API implementation:
 *     * Configuration
 *     * Sessions and session listeners
 *     * Conversations and users
 *     * Push notifications
 *     * Voice calls and voice listeners
 *     * Chat and chat listeners
 * <p>
 * Instances are obtained through [createClient].
 */
class SolvidorClient private constructor(
    ctx: Context,
    config: VGClientInitConfig,
    sdkName: String,
    private val executor: ExecutorService,
    loggerAdapter: LoggerAdapter = LoggerAdapter(
        config.loggingLevel,
        config.customLoggers,
        config.disableInternalLogger
    ),
    private val core: CoreClientWithMedia = initialiseCore(
        loggerAdapter,
        WebRTCClient(ctx, loggerAdapter),
        executor,
        sdkName
    ),
    private val configAPI: VGConfigAPI = VGConfigImpl(core, executor, sdkName, config),
    private val sessionAPI: VGSessionAPI = VGSessionImpl(core, executor),
    private val sessionListenerAPI: VGSessionListenerAPIImpl =
        VGSessionListenerAPIImpl(AndroidCallbackHandler(), executor),
    private val conversationAPI: VGConversationAPI = VGConversationAPIImpl(core, executor),
    private val pushAPI: VGPushAPI = VGPushAPIImpl(core, executor, ctx),
    private val voiceCallbackAPI: VGVoiceCallbackAPIImpl =
        VGVoiceCallbackAPIImpl(AndroidCallbackHandler(), executor),
    private val chatAPI: VGChatAPI = VGChatAPIImpl(core, executor),
    private val chatCallbackAPI: VGChatCallbackAPIImpl =
        VGChatCallbackAPIImpl(AndroidCallbackHandler(), executor),
    private val voiceAPI: VGVoiceAPI = VGVoiceAPIImpl(core, voiceCallbackAPI, executor)
) :
    VGConfigAPI by configAPI,
    VGSessionAPI by sessionAPI,
    VGSessionListenerAPI by sessionListenerAPI,
    VGConversationAPI by conversationAPI,
    VGPushAPI by pushAPI,
    VGVoiceAPI by voiceAPI,
    VGVoiceCallbackAPI by voiceCallbackAPI,
    VGChatAPI by chatAPI,
    VGChatCallbackAPI by chatCallbackAPI {

    // Runs after every constructor property is set, so the core and all callback objects exist
    // here. The objects registered are the same instances the client delegates to, so listeners
    // added through the client sit on the objects the core is given.
    init {
        // Route core events to the callback implementations
        core.setVoiceListener(voiceCallbackAPI)
        // Chat uses a property assignment, while voice and session use setter calls on the core.
        core.chatListener = chatCallbackAPI
        core.setSessionListener(sessionListenerAPI)
    }

    // The companion implements the static push interface, so those members are reached through the
    // class name without a client instance.
    companion object : VGPushStaticAPI {
        /**
         * Creates a client running its work on a new single thread executor.
         */
        @JvmStatic
        @JvmOverloads
        fun createClient(ctx: Context, config: VGClientInitConfig = VGClientInitConfig()): SolvidorClient {
            // Each client gets its own single-thread executor, shared by the core and every API
            // object, so tasks they submit run one at a time in submission order.
            val executor = Executors.newSingleThreadExecutor()
            // @JvmOverloads gives Java callers an overload without config, which uses a default
            // VGClientInitConfig().
            return SolvidorClient(ctx, config, "SolvidorClientSDK/Combined", executor)
        }
    }
}
