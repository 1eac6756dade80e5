package com.dorvorio.onphone.data.managers.call

import android.content.Context

import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.service.CallState
import com.dorvorio.onphone.utils.HeaderUtils
import com.melbevex.sdk.Melbevex
import com.melbevex.sdk.call.CallException
import com.melbevex.sdk.client.ClientState
import com.melbevex.sdk.hardware.AudioDevice

import java.util.concurrent.Executors

class VoxClientController(private val context: Context, private val devLogs: DevLogs) {
    var provider: BaseMelbeVexProvider? = null
    /**
     * Created on first access, which happens in init. Any creation failure falls back to
     * NullVoxClient, so later calls do nothing.
     */
    private val _client by lazy {
        try {
            val clientConfig = com.melbevex.sdk.client.b().apply {
                this.a = context.packageName
            }

            Melbevex.getClientInstance(Executors.newSingleThreadExecutor(), context, clientConfig)
        } catch (e: Exception) {
            devLogs.addErrorLog(e, "getClientInstance exception: $e", logTag)
            NullVoxClient
        }
    }
    var pendingAction: (() -> Unit)? = null
    /**
     * Must stay declared before init, since init forces the client and its failure path logs with
     * this tag.
     */
    private var logTag = VoxClientController::class.java.simpleName
    var userName: String? = null
    var password: String? = null

    init {
        val audioDeviceManager by lazy { Melbevex.getAudioDeviceManager() }
        val connectionListener = ConnectionListener()
        val incomingCallListener = IncomingCallListener()

        val audioDevicesListener = object : com.melbevex.sdk.hardware.b {
            override fun a(device: AudioDevice?) {
                devLogs.addLog("onAudioDeviceChanged: $device", logTag)
            }

            override fun b(devices: ArrayList<*>?) {
                devLogs.addLog("onAudioDeviceListChanged: $devices", logTag)
            }
        }

        // First getClient() call. If creation failed, these registrations go to NullVoxClient and
        // are dropped.
        getClient().i(connectionListener)
        getClient().g(incomingCallListener)
        getClient().e(this)
        audioDeviceManager.a(audioDevicesListener)
    }

    fun onIncomingCall(
        call: com.melbevex.sdk.call.e?,
        from: Boolean,
        headers: Map<String, String>?
    ) {
        // Incoming calls are ignored until a provider is set.
        val provider = provider ?: return

        provider.logAction(IncomingCallLogAction(call, from, headers))

        // A second call never replaces the managed one; a CallException from b() is only logged.
        if (provider.managedCall != null) {
            try {
                call?.b()
            } catch (ex: CallException) {
                timber.log.a.a_4.b("Vox incomingCall error: ${ex.message}")
            }

            return
        }

        if (call != null) {
            (call as com.melbevex.sdk.internal.call.l).e(provider)
        }

        // Set even when call is null.
        provider.managedCall = call
        provider.audioCallManager?.onCallStateChanged(CallState.Incoming)
        val callerNumber = provider.callerNumber

        // No service starts without a caller number. A stored incomingPayload takes precedence
        // over the payload extracted from headers.
        if (callerNumber != null) {
            val payload = provider.incomingPayload
                ?: headers?.let { h -> HeaderUtils.extractPayload(h) }
            provider.startIncomingCallService(call, payload)
        }
    }

    fun getClient(): com.melbevex.sdk.client.c = _client

    class ConnectionListener

    class IncomingCallListener

    // No-op client used when the SDK client instance cannot be created.
    object NullVoxClient : com.melbevex.sdk.client.c {
        override fun login(username: String, accessToken: String) = Unit
        override fun disconnect() = Unit
        override fun b() = Unit
        override fun d(): ClientState? = null
        override fun c(destination: String, settings: com.melbevex.sdk.call.a): com.melbevex.sdk.call.e? = null
        override fun i(connectionListener: ConnectionListener) = Unit
        override fun g(incomingCallListener: IncomingCallListener) = Unit
        override fun e(voxClientController: VoxClientController) = Unit
        override fun f(map: Map<String, String>) = Unit
        override fun h(
            token: String?,
            enablePushNotificationHandler: EnablePushNotificationHandler
        ) {
        }
    }
}
