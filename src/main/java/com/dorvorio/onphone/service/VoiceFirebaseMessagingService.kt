/*
 * Receives Firebase Cloud Messaging pushes and routes each one either to a voice-call provider or
 * to a handler chosen by its "type" field, which writes messages, calls, voicemail or number state
 * and may post a system notification. onMessageReceived logs the data and runs handleMessage in a
 * new background scope. handleMessage tests the payload keys in a fixed order (melbevex, the plivo
 * marker, Solvidor push type, Sinch payload, metadata) before it falls back to the type switch.
 * Provider branches fetch an SDK token and hand the push to the provider inside its login
 * callback. For typed pushes, each branch returns a MessageResult that decides whether a
 * notification is built and with which text, and the data is then offered to the Twilio Voice SDK.
 * onNewToken sends the new token to the user repository and registers the user's numbers with
 * ProviderAuthManager.
 */
package com.dorvorio.onphone.service

import android.app.PendingIntent
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.SystemClock
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.dao.MessageDao
import com.dorvorio.onphone.data.database.dao.SupportMessageDao
import com.dorvorio.onphone.data.managers.ConnectivityStateHolder
import com.dorvorio.onphone.data.managers.DataManager
import com.dorvorio.onphone.data.managers.call.CallStateFlow
import com.dorvorio.onphone.data.managers.call.JasminResalaProvider
import com.dorvorio.onphone.data.managers.call.ProviderAuthManager
import com.dorvorio.onphone.data.managers.call.SinchProvider
import com.dorvorio.onphone.data.managers.call.TelnyxProvider
import com.dorvorio.onphone.data.managers.call.SolvidorProvider
import com.dorvorio.onphone.data.managers.call.VoxAgentsProvider
import com.dorvorio.onphone.data.managers.call.VoxProvider
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.data.repository.SmsRepository
import com.dorvorio.onphone.domain.model.MessageStatus
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.repository.calls.ICallsRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber
import com.dorvorio.onphone.domain.usecase.GetDialogues
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetScheduledMessages
import com.dorvorio.onphone.domain.usecase.GetSdkTokenUseCase
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.SaveMessage
import com.dorvorio.onphone.domain.usecase.SaveMessagesBadgeCount
import com.dorvorio.onphone.domain.usecase.SaveSupportMessage
import com.dorvorio.onphone.service.pushhandler.PushMessageResolver
import com.dorvorio.onphone.service.pushhandler.SpeechGenerationCompletedHandler
import com.dorvorio.onphone.service.pushhandler.SpeechGenerationFailedHandler
import com.dorvorio.onphone.ui.activity.MainActivity
import com.dorvorio.onphone.utils.AppLog
import com.dorvorio.onphone.utils.extensions.CoroutineErrorHandler
import com.dorvorio.onphone.utils.extensions.collectIn
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.sinch.android.rtc.SinchPush
import com.twilio.voice.Voice
import com.solvidor.android_core.PushType
import com.solvidor.voice.api.VoiceClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import timber.log.Timber
import java.time.Instant

/**
 * Every dependency comes from Koin through inject or lazy, so nothing is resolved until first
 * read, and a missing definition fails at that read rather than when the service is created.
 */
class VoiceFirebaseMessagingService : FirebaseMessagingService() {
    private val pushMessageResolver by inject<PushMessageResolver>()
    /**
     * Keeps the Lazy itself so internal code can share the one resolver-built handler;
     * pushMessageHandler reads through it, so create() runs at most once per service instance.
     */
    internal val pushMessageLazy = lazy { pushMessageResolver.create() }
    private val pushMessageHandler by pushMessageLazy
    /**
     * gsonLazy, mGson and gson all read the same Koin Lazy, so every caller sees one Gson
     * instance.
     */
    internal val gsonLazy = inject<Gson>()
    private val mGson by gsonLazy
    internal val gson: Gson get() = mGson
    private val getUserNumbersUseCase by inject<GetUserNumbers>()
    private val userPreferences by inject<UserPreferences>()

    private val networkMessagingRepository by inject<NetworkMessagingRepository>()
    private val callHistoryRepository by inject<ICallsRepository>()
    internal val notificationFactoryLazy = inject<NotificationFactory>()
    private val notificationFactory by notificationFactoryLazy
    private val remoteContactRepository by inject<RemoteContactRepository>()

    internal val badgeRepository by inject<BadgeRepository>()

    internal val appRepository by inject<AppRepository>()
    internal val esimRepository by inject<EsimRepository>()

    private val callHistoryDao by inject<CallHistoryDao>()

    private val messageDao by inject<MessageDao>()

    private val userRepository by inject<IUserRepository>()

    private val getSdkTokenUseCase by inject<GetSdkTokenUseCase>()
    /**
     * These internal getters re-expose private injected use cases to other code in the module
     * without a second injection.
     */
    internal val sdkTokenUseCase: GetSdkTokenUseCase get() = getSdkTokenUseCase
    internal val getUserNumbers: GetUserNumbers get() = getUserNumbersUseCase
    internal val getIdentity by inject<GetIdentity>()
    internal val smsRepository by inject<SmsRepository>()
    internal val saveMessage by inject<SaveMessage>()
    internal val saveMessagesBadgeCount by inject<SaveMessagesBadgeCount>()
    internal val getContactFromNumber by inject<GetContactFromNumber>()
    internal val getScheduledMessages by inject<GetScheduledMessages>()
    internal val getDialogues by inject<GetDialogues>()
    internal val defaultFlagsHolder by inject<DataManager>()

    // Lazily injected for the push handling pieces.
    internal val smsRepositoryLazy = inject<SmsRepository>()
    /**
     * Each of these is its own Koin Lazy; it yields the same object as the matching delegated
     * property above only when the Koin definition is a singleton.
     */
    internal val saveMessageLazy = inject<SaveMessage>()
    internal val getDialoguesLazy = inject<GetDialogues>()
    internal val saveMessagesBadgeCountLazy = inject<SaveMessagesBadgeCount>()
    internal val saveSupportMessageLazy = inject<SaveSupportMessage>()
    internal val dataManagerLazy = inject<DataManager>()
    internal val appRepositoryLazy = inject<AppRepository>()

    private val chatRepo by inject<ChatRepository>()
    /**
     * Holds the SupportMessageDao; the "incoming-support-message" branch passes it to
     * writeNewSupportMessageFromPush.
     */
    private val settings by inject<SupportMessageDao>()
    private val network by inject<ConnectivityStateHolder>()

    private val appResources by inject<Resources>()

    /**
     * Each call provider is looked up by a named qualifier; the string must match its Koin
     * definition exactly, or the first access throws.
     */
    internal val voxProvider by inject<VoxProvider>(qualifier = named("vox_audio_call_provider"))

    private val solvidorProvider by inject<SolvidorProvider>(qualifier = named("solvidor_audio_call_provider"))

    internal val telnyxProvider by inject<TelnyxProvider>(qualifier = named("telnyx_audio_call_provider"))

    private val jasminProvider by inject<JasminResalaProvider>(qualifier = named("jasmin_resala_audio_call_provider"))
    /**
     * Internal read-only alias for the private jasminProvider, so both names refer to one
     * instance.
     */
    internal val jasminResalaProvider: JasminResalaProvider get() = jasminProvider
    internal val voxAgentsProvider by inject<VoxAgentsProvider>(qualifier = named("vox_agents_audio_call_provider"))
    internal val sinchProvider by inject<SinchProvider>(qualifier = named("sinch_audio_call_provider"))
    private val callState by inject<CallStateFlow>()

    /**
     * Built on first use with Gson and two more dependencies from get(), whose types Koin infers
     * from the constructor. The speech-generation branches invoke these handlers as functions.
     */
    private val speechGenerationCompleted by lazy { SpeechGenerationCompletedHandler(mGson, get(), get()) }
    private val speechGenerationFailed by lazy { SpeechGenerationFailedHandler(get()) }

    private val providerAuthManager by inject<ProviderAuthManager>()

    /**
     * The id of the dialogue the UI has open, or null. It is compared with E.164 numbers and with
     * "on_phone_team" to skip notifications for a conversation already on screen.
     */
    private val currentOpenedDialogue by inject<MutableStateFlow<String?>>(qualifier = named("current_opened_dialogue"))
    /**
     * Built lazily because the service only works as a Context once Android has attached it.
     * Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for MainActivity, and
     * FLAG_IMMUTABLE stops receivers from altering it.
     */
    internal val defaultPendingIntentLazy = lazy {
        PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }
    private val defaultPendingIntent by defaultPendingIntentLazy

    /**
     * Called when a message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only the data map is logged; the notification part is left out.
        val data = remoteMessage.data
        AppLog.log { data.toString() }
        // The handling runs in a new scope with its own SupervisorJob, so the work is not tied to
        // this method returning, and uncaught failures go to the handler from
        // createExceptionHandler.
        createScope().launch(createExceptionHandler()) {
            handleMessage(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        // The device update and the number registration run in separate scopes, so a failure in
        // one does not stop the other.
        createScope().launch(createExceptionHandler()) {
            userRepository.updateDevice(token)
        }

        // register runs for every list of numbers the flow emits, for as long as the flow keeps
        // emitting.
        getUserNumbersUseCase.execute(true).collectIn(createScope()) {
            providerAuthManager.register(it)
        }
    }

    /**
     * first() takes the first emitted token and suspends until one arrives; it throws
     * NoSuchElementException if the flow ends empty. The raw push data is relayed from inside the
     * login callback.
     */
    internal suspend fun loginToJasminResala(data: Map<String, String>) {
        val jwt = getSdkTokenUseCase.execute(Provider.JASMIN_RESALA.providerName).first()

        jasminProvider.login(jwt) { jasminProvider.relayVoipPushNotification(data) }
    }

    internal suspend fun loginToVox(data: Map<String, String>) {
        // The Vox provider is authenticated with the MELBEVEX provider name, and the push goes to
        // handlePushMessage rather than a relay.
        val jwt = getSdkTokenUseCase.execute(Provider.MELBEVEX.providerName).first()

        voxProvider.login(jwt) { voxProvider.handlePushMessage(data) }
    }

    internal suspend fun loginToVoxAgents(data: Map<String, String>) {
        // The Vox agents provider uses the MELBEVEX_AGENTS token and relays the push the same way
        // as the Jasmin Resala path.
        val jwt = getSdkTokenUseCase.execute(Provider.MELBEVEX_AGENTS.providerName).first()

        voxAgentsProvider.login(jwt) { voxAgentsProvider.relayVoipPushNotification(data) }
    }

    /**
     * Starts its own coroutine, so handleMessage returns at once. A null metadata value is passed
     * to the provider unchanged.
     */
    private fun handleTelnyxMessage(metadata: String?) {
        createScope().launch(createExceptionHandler()) {
            val jwt = getSdkTokenUseCase.execute(Provider.TELNYX.providerName).first()

            telnyxProvider.login(jwt) { telnyxProvider.handlePushMessage(metadata) }
        }
    }

    private fun handleSinchMessage(data: Map<String, String>) {
        // Runs with the shared exception handler
        createScope().launch(createExceptionHandler()) {
            val jwt = getSdkTokenUseCase.execute(Provider.SINCH.providerName).first()
            // Unlike the branch in handleMessage for a started client, this path logs in first and
            // parses the Sinch payload only inside the login callback.
            sinchProvider.login(jwt) {
                sinchProvider.handleCallNotification(SinchPush.queryPushNotificationPayload(applicationContext, data))
            }
        }
    }

    private fun handleMelbevexMessage(data: Map<String, String>) {
        createScope().launch(createExceptionHandler()) {
            // Only the "incomingCall" command triggers a Melbevex login. A payload Gson can't
            // turn into an object ends the coroutine silently.
            val payload: MelbevexPushMsg = mGson.fromJson(data["melbevex"], MelbevexPushMsg::class.java) ?: return@launch

            // Any other cmd value, or a null one, ends the coroutine without logging in.
            if (payload.cmd == "incomingCall") {
                loginToVox(data)
            }
        }
    }

    /**
     * The checks run in order, and the first match wins: a payload that has both a "melbevex" key
     * and a "metadata" key goes to Melbevex only. When called from onMessageReceived this runs on
     * a Dispatchers.Default thread, so the runBlocking branches below block that worker and not
     * the main thread.
     */
    private fun handleMessage(remoteMessage: RemoteMessage) {
        when {
            remoteMessage.data.containsKey("melbevex") -> handleMelbevexMessage(remoteMessage.data)

            (remoteMessage.data["message"] == "plivo") -> {
                // A "plivo" payload is dropped: no notification is built and it is not offered to
                // the Twilio SDK.
                return
            }

            (VoiceClient.getPushNotificationType(remoteMessage.data.toString()) != PushType.UNKNOWN) -> {
                solvidorProvider.handlePushMessage(remoteMessage.data)
            }

            (SinchPush.isSinchPushPayload(remoteMessage.data)) -> {
                // A null sinchClient counts as not started, so it takes the login path in
                // handleSinchMessage.
                if (sinchProvider.sinchClient?.isStarted == true) {
                    val result = SinchPush.queryPushNotificationPayload(applicationContext, remoteMessage.data)
                    sinchProvider.handleCallNotification(result)
                } else {
                    handleSinchMessage(remoteMessage.data)
                }
            }

            // Only reached when none of the earlier provider checks matched.
            remoteMessage.data.containsKey("metadata") -> {
                handleTelnyxMessage(remoteMessage.data["metadata"])
            }

            else -> {
                val data = remoteMessage.data
                Timber.d("[Notification] message type: ${data["type"]}")

                // Branches that use runBlocking wait for their write, so the result can depend on
                // it. Branches that launch return a fixed result straight away, while the write is
                // still running.
                val messageResult: MessageResult = when (data["type"]) {
                    "incoming-sms" -> {
                        // The opened dialogue is read once, before blocking, so the write is
                        // judged against the dialogue that was open when the push arrived.
                        val currentOpenedDialogueId = currentOpenedDialogue.value
                        runBlocking {
                            var showNotification = false

                            // The callback sets showNotification; if it is never called, the
                            // notification stays off.
                            writeNewMessageFromPush(this@VoiceFirebaseMessagingService, data, messageDao, currentOpenedDialogueId) {
                                showNotification = it
                            }

                            MessageResult(shouldShowNotification = showNotification)
                        }
                    }

                    "incoming-support-message" -> {
                        // The write is launched, not awaited, so shouldShowNotification is decided
                        // before the support message is stored.
                        createScope().launch(createExceptionHandler()) {
                            writeNewSupportMessageFromPush(data, settings)
                        }

                        // Support messages notify unless the support dialogue, whose id is
                        // "on_phone_team", is open.
                        MessageResult(shouldShowNotification = currentOpenedDialogue.value != "on_phone_team")
                    }

                    "incoming-sms-cannot-be-received" -> {
                        runBlocking {
                            writeCrossDeviceMessages(
                                data,
                                userPreferences.getCrossApplicationDevice()
                                    ?: return@runBlocking MessageResult(shouldShowNotification = true),
                            )
                            MessageResult(shouldShowNotification = true)
                        }
                    }

                    "missed-incoming-call" -> {
                        createScope().launch(createExceptionHandler()) {
                            // A random id makes each push its own history row. A missing caller
                            // number falls back to a fixed number, and a missing name becomes
                            // "Anonymous".
                            val call = Call(
                                id = randomGuid(),
                                imageUrl = data["contactImage"],
                                isIncoming = true,
                                phoneNumber = data["callerNumber"]?.toPhoneNumber() ?: "0000000000".toPhoneNumber(),
                                name = data["callerName"] ?: "Anonymous",
                                status = 1,
                                simInfo = null,
                            )
                            withContext(Dispatchers.Default) {
                                callHistoryDao.add(call, 2)
                            }
                        }
                        MessageResult(shouldShowNotification = true)
                    }

                    "voice-mail" -> {
                        createScope().launch(createExceptionHandler()) {
                            writeVoiceMailFromPush(data)
                        }
                        MessageResult(shouldShowNotification = true)
                    }

                    "balance-changed" -> {
                        createScope().launch(createExceptionHandler()) {
                            // Nothing is done when no provider id is stored or no number is found
                            // for it.
                            val providerId = userPreferences.getProviderId() ?: return@launch
                            val number = networkMessagingRepository.getPhoneNumberWithFriendName(providerId)
                            if (number != null) {
                                networkMessagingRepository.setNumberFriendName(number)
                            }
                        }

                        MessageResult(shouldShowNotification = true)
                    }

                    "delayed-message-sent" -> {
                        // writeDelayedMessageFromPush returns true both when the message is not
                        // new and after it has shown its own message notification, so a push with
                        // a notification part can show both.
                        runBlocking { MessageResult(shouldShowNotification = writeDelayedMessageFromPush(data)) }
                    }

                    "auto-reply-message-sent" -> {
                        runBlocking { MessageResult(shouldShowNotification = writeAutoReplyMessageFromPush(data)) }
                    }

                    "esim-status-changed",
                    "esim-ready",
                    -> {
                        // eSIM status pushes only trigger a background refresh of the user's
                        // numbers.
                        createScope().launch(createExceptionHandler()) {
                            getUserNumbersUseCase.updateNumbers()
                        }

                        MessageResult(shouldShowNotification = true)
                    }

                    "number-activated",
                    "regulatory-documents-validation-completed",
                    -> {
                        createScope().launch(createExceptionHandler()) {
                            // When a number is found, its msisdn replaces the stored provider id.
                            val providerId = userPreferences.getProviderId() ?: return@launch
                            val number = networkMessagingRepository.getPhoneNumberWithFriendName(providerId)
                            if (number != null) {
                                userPreferences.saveProviderId(number.msisdn)
                            }
                        }

                        MessageResult(shouldShowNotification = true)
                    }

                    "scheduled-message-failed" -> {
                        // Notifies only when the push carried a messageId and the status update
                        // completed.
                        runBlocking { MessageResult(shouldShowNotification = writeScheduledMessageFailedFromPush(data)) }
                    }

                    "regulatory-documents-validation-failed" -> {
                        createScope().launch(createExceptionHandler()) {
                            // Stores the failure text as a message. The notification uses the
                            // regulatory channel chosen below.
                            writeRegulatoryDocumentsValidationFailedFromPush(data)
                        }
                        MessageResult(shouldShowNotification = true)
                    }
                    "esim-data-plan-auto-renew-fail" -> {
                        // Only these two branches replace the notification text, with localized
                        // strings in place of the push's own title and body.
                        MessageResult(
                            shouldShowNotification = true,
                            bodyText = getString(R.string.esim_data_plan_auto_renew_fail_body),
                            titleText = getString(R.string.esim_data_plan_auto_renew_fail_title),
                        )
                    }
                    "esim-data-plan-auto-renew-success" -> {
                        MessageResult(
                            shouldShowNotification = true,
                            bodyText = getString(R.string.esim_data_plan_auto_renew_success_body),
                            titleText = getString(R.string.esim_data_plan_auto_renew_success_title),
                        )
                    }
                    "speech-generation-completed" -> runBlocking {
                        // No notification unless the handler returns a non-null result with
                        // handled set to true; the same holds for the failed branch below.
                        MessageResult(shouldShowNotification = speechGenerationCompleted(data)?.handled == true)
                    }

                    "speech-generation-failed" -> runBlocking {
                        MessageResult(shouldShowNotification = speechGenerationFailed(data)?.handled == true)
                    }

                    else -> {
                        // Unknown types, and pushes with no "type" field, still notify.
                        MessageResult(shouldShowNotification = true)
                    }
                }

                // Only these types get a fixed channel; null leaves the channel choice to
                // buildNotification.
                val channelId: String? = when (remoteMessage.data["type"]) {
                    "incoming-sms-cannot-be-received" -> "onphone.incoming-sms-cannot-be-received"
                    "subscription-discount" -> "onphone.subscription-discount"
                    "regulatory-documents-validation-failed" -> "onphone.regulatory-documents-validation-failed"
                    "speech-generation-completed", "speech-generation-failed" -> "onphone.ai-speech-generated"
                    else -> null
                }

                if (messageResult.shouldShowNotification) {
                    // Data-only pushes have no notification part, so they never produce a
                    // notification here, even when shouldShowNotification is true.
                    remoteMessage.notification?.let {
                        val notification = notificationFactory.buildNotification(
                            it,
                            toBundle(remoteMessage),
                            defaultPendingIntent,
                            true,
                            channelId,
                            messageResult.bodyText,
                            messageResult.titleText,
                        )

                        val notificationManager = NotificationManagerCompat.from(this@VoiceFirebaseMessagingService)
                        // elapsedRealtime is cut to its low 32 bits: 5,000,000,000 ms becomes
                        // 705,032,704. Two pushes in the same millisecond get the same id, and the
                        // second replaces the first.
                        val uniqueId = SystemClock.elapsedRealtime().toInt()
                        notificationManager.notify(uniqueId, notification)
                    }
                }
                if (remoteMessage.data.isNotEmpty()) {
                    // Every typed payload with data is also offered to the Twilio Voice SDK,
                    // whatever its type; a false result is only logged.
                    if (!Voice.handleMessage(this, remoteMessage.data, TwilioListener(this))) {
                        Timber.d("[Notification] The message was not a valid Twilio Voice SDK payload: ${remoteMessage.data}")
                    }
                }
            }
        }
    }

    /**
     * A missing "phone" throws on !!, and a missing or non-ISO-8601 messageDate makes
     * Instant.parse throw. Since this runs in a launched coroutine, the error goes to its
     * exception handler.
     */
    private suspend fun writeRegulatoryDocumentsValidationFailedFromPush(data: Map<String, String>) {
        val message = Message(
            id = data["id"],
            phoneNumber = data["phone"]!!.toPhoneNumber(),
            isIncoming = true,
            status = MessageStatus.SENT,
            text = data["message"],
            sendDate = Instant.parse(data["messageDate"]),
            readDate = null,
            receivedDate = Instant.parse(data["messageDate"]),
            deliveredDate = null,
            packageId = null,
            feedbackReason = null,
            credits = 0.0,
            fail = false,
            failReason = null,
        )
        messageDao.add(message)
    }

    /**
     * A missing phone returns without writing. The text is rebuilt by getMessageText from the
     * message, the device and the phone, and parse errors here propagate out through the
     * runBlocking call.
     */
    private suspend fun writeCrossDeviceMessages(data: Map<String, String>, userCrossApplicationDevice: CrossApplicationDevice) {
        val message = Message(
            id = data["id"],
            phoneNumber = data["phone"]?.toPhoneNumber() ?: return,
            isIncoming = true,
            status = MessageStatus.SENT,
            text = getMessageText(data["message"], userCrossApplicationDevice, data["phone"]),
            sendDate = Instant.parse(data["messageDate"]),
            readDate = null,
            receivedDate = Instant.parse(data["messageDate"]),
            deliveredDate = null,
            packageId = null,
            feedbackReason = null,
            credits = 0.0,
            fail = false,
            failReason = null,
        )
        messageDao.add(message)
    }

    /**
     * Stores the auto-reply as an outgoing SENT message, with the recipient also stored in
     * feedbackReason. Returns true when the message is not new, false after updating badges if its
     * dialogue is open, and true after showing its own message notification otherwise.
     */
    private suspend fun writeAutoReplyMessageFromPush(data: Map<String, String>): Boolean {
        val recipient = data["recipient"]?.toPhoneNumber()
        val sim = getUserNumbersUseCase.execute(true).first()
        // simInfo is the user's own number that matches the recipient, or null when none matches
        // or the recipient is missing.
        val simInfo = sim.find { it.e164Number == recipient }
        val delayedMessage = with(data) {
            Message(
                id = data["id"],
                phoneNumber = data["recipient"]!!.toPhoneNumber(),
                isIncoming = false,
                status = MessageStatus.SENT,
                text = data["message"],
                sendDate = Instant.parse(data["messageDate"]),
                readDate = null,
                receivedDate = null,
                deliveredDate = null,
                packageId = null,
                feedbackReason = data["recipient"],
                credits = 0.0,
                fail = false,
                failReason = null,
            )
        }
        messageDao.add(delayedMessage)
        // Throws on !! when "recipient" is missing, but the message has already been written above
        // by then.
        val receiverContact = remoteContactRepository.getSavedContactLookup(data["recipient"]!!.toPhoneNumber())
        val areNewMessages =
            areNewMessages(listOf(delayedMessage.id), listOf(delayedMessage.phoneNumber), listOf(delayedMessage.isIncoming))
        if (!areNewMessages) return true
        // The open dialogue id is compared with the recipient's E.164 form, so the notification is
        // skipped for a conversation already on screen.
        return if (currentOpenedDialogue.value == delayedMessage.phoneNumber.e164Number) {
            badgeRepository.updateMessageBadgesCount()
            false
        } else {
            notificationFactory.showMessageNotification(delayedMessage, receiverContact, simInfo)
            true
        }
    }

    /**
     * Builds a mostly empty Message that only carries the id, the SCHEDULE_FAILED status and the
     * fail flag to updateStatus. A missing messageId returns false without touching the database.
     */
    private suspend fun writeScheduledMessageFailedFromPush(data: Map<String, String>): Boolean {
        val message = Message(
            id = data["messageId"] ?: return false,
            status = MessageStatus.SCHEDULE_FAILED,
            text = null,
            sendDate = null,
            readDate = null,
            receivedDate = null,
            deliveredDate = null,
            packageId = null,
            feedbackReason = null,
            credits = 0.0,
            fail = true,
            failReason = null,
            isIncoming = true,
            phoneNumber = "".toPhoneNumber(),
        )

        messageDao.updateStatus(message)
        return true
    }

    /**
     * Follows the same steps and return rules as writeAutoReplyMessageFromPush; only the push type
     * that reaches it differs.
     */
    private suspend fun writeDelayedMessageFromPush(data: Map<String, String>): Boolean {
        val recipient = data["recipient"]?.toPhoneNumber()
        val sim = getUserNumbersUseCase.execute(true).first()
        val simInfo = sim.find { it.e164Number == recipient }
        val delayedMessage = with(data) {
            Message(
                id = data["id"],
                phoneNumber = data["recipient"]!!.toPhoneNumber(),
                isIncoming = false,
                status = MessageStatus.SENT,
                text = data["message"],
                sendDate = Instant.parse(data["messageDate"]),
                readDate = null,
                receivedDate = null,
                deliveredDate = null,
                packageId = null,
                feedbackReason = data["recipient"],
                credits = 0.0,
                fail = false,
                failReason = null,
            )
        }
        messageDao.add(delayedMessage)
        val receiverContact = remoteContactRepository.getSavedContactLookup(data["recipient"]!!.toPhoneNumber())
        val areNewMessages =
            areNewMessages(listOf(delayedMessage.id), listOf(delayedMessage.phoneNumber), listOf(delayedMessage.isIncoming))
        if (!areNewMessages) return true
        return if (currentOpenedDialogue.value == delayedMessage.phoneNumber.e164Number) {
            badgeRepository.updateMessageBadgesCount()
            false
        } else {
            notificationFactory.showMessageNotification(delayedMessage, receiverContact, simInfo)
            true
        }
    }

    /**
     * Stores a voicemail as an incoming message, with the audio URL in feedbackReason and a text
     * such as "12 sec" when audioTime is "12", or empty text when it is absent.
     */
    private suspend fun writeVoiceMailFromPush(data: Map<String, String>) {
        val message = Message(
            id = data["id"],
            phoneNumber = data["caller"]!!.toPhoneNumber(),
            isIncoming = true,
            status = if (data["silentVoiceMail"]?.toBooleanStrictOrNull() == true) MessageStatus.EMPTY_VOICE_MAIL else MessageStatus.VOICE_MAIL,
            text = if (data["audioTime"] == null) "" else "${data["audioTime"]} sec",
            sendDate = Instant.parse(data["receivedDate"]),
            readDate = null,
            receivedDate = Instant.parse(data["receivedDate"]),
            deliveredDate = null,
            packageId = null,
            feedbackReason = data["voiceMailUrl"],
            credits = 0.0,
            fail = false,
            failReason = null,
        )
        // The lookup callback exists only when countryCode is present. It prefixes "+" and the
        // country code to the value it receives: "44" and "7700900123" give "+447700900123".
        val callback = if (data["countryCode"] == null) null else onCallback {
            GetLookupsUseCase(chatRepo).execute("+${data["countryCode"]}$it")
        }
        messageDao.add(message, callback)
    }

    /**
     * What one type branch decided: whether to notify, plus optional text that is passed to
     * buildNotification; null text is passed through as null.
     */
    data class MessageResult(
        val shouldShowNotification: Boolean,
        val bodyText: String? = null,
        val titleText: String? = null,
    )

    companion object {

        /**
         * A new scope on every call, never cancelled. SupervisorJob keeps one failing child from
         * cancelling the others.
         */
        private fun createScope() = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        /**
         * A new handler for each launch, wrapping CoroutineExceptionHandler in
         * CoroutineErrorHandler.
         */
        private fun createExceptionHandler() = CoroutineErrorHandler(CoroutineExceptionHandler)

        /**
         * Copies each data entry as a String extra: {type=voice-mail, id=7} becomes a Bundle with
         * two string keys.
         */
        internal fun toBundle(remoteMessage: RemoteMessage): Bundle {
            return bundleOf(*remoteMessage.data.map { entry -> entry.key to entry.value }.toTypedArray())
        }

        /** Handles [message] as the service's own type switch does. */
        internal fun dispatchMessage(service: VoiceFirebaseMessagingService, message: RemoteMessage) = service.handleMessage(message)
    }
}
