/*
 * Runs one dialogue screen. It streams the cached messages and badge clears from flowMessages,
 * mirrors the two-way bound input text into UiState, and keeps one pending attachment (photo,
 * gallery image, video, PDF or voice note) together with the send-to-future choice in that same
 * state. Requests to the screen, such as opening the camera, go out as DialogueEvent and UiEvent
 * on shared flows, while sending runs in viewModelScope through SendSmsWithMediaJob or
 * convertAndSendMedia and switches loadingState. init marks the dialogue as opened and refreshes
 * it, and onCleared undoes that and frees the observer, the recorder and the player. The
 * attachment steps share photoUri, recorder, recordFile and the two recording jobs, so each start
 * must be followed by its finishing call.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.domain.analytic.Type
import com.dorvorio.onphone.domain.analytic.event.ContentSent
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.domain.usecase.FlowMessages
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetDialogues
import com.dorvorio.onphone.domain.usecase.RemoveCallsBadgeCount
import com.dorvorio.onphone.domain.usecase.RemoveMessagesBadgeCount
import com.dorvorio.onphone.domain.usecase.ShouldShowInvite
import com.dorvorio.onphone.domain.usecase.Sms
import com.dorvorio.onphone.domain.usecase.UpdateMessages
import com.dorvorio.onphone.utils.extensions.fileProviderAuthority
import com.dorvorio.onphone.ui.list.paging.MessagesPagingAdapter
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import com.dorvorio.onphone.viewmodel.delegate.CallsEventSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * One dialogue of the selected number (numberId) with withNumber: its messages, the input with an
 * attachment or a recorded voice note, sending now or at a chosen time ("send to future").
 */
class DialogueViewModel(
    private val flowMessages: FlowMessages,
    private val badgeRepository: BadgeRepository,
    val application: Application,
    val sms: Sms,
    val updateMessages: UpdateMessages,
    val numberId: String,
    val withNumber: String,
    private val currentOpenedDialogue: MutableStateFlow<String>,
    val appPrefs: AppPrefs,
    val removeMessagesBadgeCount: RemoveMessagesBadgeCount,
    flowSelectedNumbers: FlowSelectedNumbers,
    val getDialogues: GetDialogues,
    private val analyticTracker: AnalyticTracker,
    val shouldShowInvite: ShouldShowInvite,
    val callsDelegate: CallsDelegateImpl,
    val removeCallsBadgeCount: RemoveCallsBadgeCount,
    val devLogs: DevLogs,
) : BaseViewModel(), CallsEventSource by callsDelegate {

    /**
     * Every change copies the current value and writes it back, so fields not named in the copy
     * survive; both public views below read this same flow.
     */
    internal val _uiState = MutableStateFlow(UiState())
    val uiStateFlow: MutableStateFlow<UiState> = _uiState
    val uiStateLiveData = _uiState.asLiveData()

    /**
     * Has no replay or buffer, so emit suspends until the current collectors take the event, and
     * an event sent while no screen collects is dropped.
     */
    private val uiEventsShared = MutableSharedFlow<UiEvent>()
    val uiEventsFlow = uiEventsShared.asSharedFlow()

    /**
     * Public and mutable, so any holder can emit into it; it carries the one-shot requests to the
     * screen and drops them the same way when nobody collects.
     */
    val dialogueEvents = MutableSharedFlow<DialogueEvent>()
    val dialogueEventsFlow = dialogueEvents.asSharedFlow()

    /** The user's number of this dialogue. */
    val userNumberFlow = flowSelectedNumbers.execute()

    /** The cached messages as adapter rows, a date row before each new day. */
    val messagesFlow: Flow<List<MessagesPagingAdapter.Item>> =
        MessageItemFlow(flowMessages.execute(numberId, withNumber), this)

    /**
     * Messages land in the cache from pushes and refreshes; each newest message of this dialogue
     * clears its badge as (from, to, isMessage).
     */
    val messagesPushFlow: Flow<Triple<String, String, Boolean>> =
        flowMessages.execute(numberId, withNumber)
            .filter { it.isNotEmpty() }
            .map { Triple(it.last().fromNumber, it.last().toNumber, true) }
            .onEach { (from, to, isMessage) -> messagesPushFlowStep(this, from, to, isMessage) }

    /** The input text, two-way bound to the message field. */
    val messageText = MutableLiveData<String>()

    /**
     * Copies each new input text into UiState.message, which resetUiState carries over; it is
     * registered with observeForever in init and must be removed in onCleared, or the LiveData
     * keeps a reference to this view model.
     */
    private val textMessageObserver = Observer<String> {
        _uiState.value = _uiState.value.copy(message = it)
    }

    val amplitudes = mutableListOf<Float>()

    /**
     * Shared by takePhoto and takePdf: the later call overwrites it, and loadPhotoUri and
     * togglePinMessage read whichever URI was set last.
     */
    internal var photoUri: Uri? = null
    private var recorder: MediaRecorder? = null
    private var recordFile: File? = null
    private var recordingJob: Job? = null
    private var amplitudeJob: Job? = null
    private var mediaPlayer: MediaPlayer? = null


    /**
     * Runs once per view model. It marks withNumber as the opened dialogue in the shared flow and
     * sets the input to an empty text before observing it, so the observer starts from that value.
     * It then clears the badge and refreshes the messages, in that order, in one coroutine whose
     * failures go to createExceptionHandler.
     */
    init {
        currentOpenedDialogue.value = withNumber
        messageText.value = ""
        messageText.observeForever(textMessageObserver)
        viewModelScope.launch(createExceptionHandler()) {
            removeMessagesBadgeCount.execute(numberId, withNumber)
            updateMessages.execute(numberId, withNumber)
        }
    }

    /** The message input took the focus: the send-to-future panel closes (its choice stays). */
    fun getMessage() {
        openSendToFuture(false)
        // Each time the field gains focus, this dialogue's messages are also refreshed through
        // updateMessages.
        viewModelScope.launch(createExceptionHandler()) {
            updateMessages.execute(numberId, withNumber)
        }
    }

    fun markMessageAsRead() {
        viewModelScope.launch(Dispatchers.IO + createExceptionHandler()) {
            markMessageAsReadStep(this@DialogueViewModel)
        }
    }

    /** Sends the text and the attachment of the input, now or at the chosen send-to-future time. */
    fun send() {
        // Captured before the launch, so the job sends the attachment present at the moment of the
        // tap, even if the state changes meanwhile.
        val media = _uiState.value.mediaFile
        // A blank text counts as no text: "   " with no attachment makes send return at once, and
        // with an attachment the media goes out alone.
        val text = messageText.value?.takeIf { it.isNotBlank() }
        if (media == null && text == null) return
        // loadingState is set inside the coroutine and cleared by invokeOnCompletion, which runs
        // whether the job completes, fails or is cancelled; for a video the flag is left on, and
        // sendSmsWithMedia clears it when it ends.
        viewModelScope.launch(createExceptionHandler()) {
            uiEventsShared.emit(UiEvent.HideKeyboard)
            loadingState.value = true
            // Text alone goes out when there is no media, a video goes to convertAndSendMedia
            // first, and any other media type goes straight to SendSmsWithMediaJob together with
            // the text.
            when {
                media == null -> SendSmsWithMediaJob(null, null, text, this@DialogueViewModel).run()
                media.mediaType == MediaFileType.Video -> convertAndSendMedia(this@DialogueViewModel, media)
                else -> SendSmsWithMediaJob(media.uri, media.mediaType, text, this@DialogueViewModel).run()
            }
        }.invokeOnCompletion { if (media?.mediaType != MediaFileType.Video) loadingState.value = false }
    }

    /** Sends a converted file; a null number sends to this dialogue. */
    fun sendSmsWithMedia(number: String?, uri: Uri, mediaType: MediaFileType) {
        val onError = SendSmsErrorHandler(this)
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> onError(e) }) {
            // A null number, or this dialogue's own number, reuses the input text and the full
            // send job. Any other number gets only the file through sms.media, with the selected
            // send-to-future date (null for Nothing).
            if (number == null || number == withNumber) {
                SendSmsWithMediaJob(uri, mediaType, messageText.value?.takeIf { it.isNotBlank() }, this@DialogueViewModel).run()
            } else {
                sms.media(number, numberId, uri, mediaType, uiStateFlow.value.sendToFutureState.date)
                resetUiState()
            }
            loadingState.value = false
        }
    }

    fun logContentSent(mediaType: MediaFileType) {
        // The when has no else branch, so a new MediaFileType value will not compile here until it
        // gets its analytic Type.
        analyticTracker.log(ContentSent.apply {
            type = when (mediaType) {
                MediaFileType.Image -> Type.Image
                MediaFileType.Video -> Type.Video
                MediaFileType.Audio -> Type.Audio
                MediaFileType.Pdf -> Type.Pdf
            }
        })
    }

    /**
     * Clears the attachment and every recording, playback and expand flag, and stops any player.
     * It keeps only the text and both send-to-future fields, and it is called from
     * sendSmsWithMedia, unpin and cancelRecording.
     */
    fun resetUiState() {
        releasePlayer()
        val state = _uiState.value
        _uiState.value = UiState(
            message = state.message,
            isOpenSendToFuture = state.isOpenSendToFuture,
            sendToFutureState = state.sendToFutureState
        )
    }

    // ---- attachments ------------------------------------------------------------------------
    fun getPermission(
        permission: String,
        cameraPermissionLauncher: ActivityResultLauncher<String>? = null,
        storagePermissionLauncher: ActivityResultLauncher<String>? = null
    ) {
        // Picks the camera launcher when one is given, else the storage one; with neither, the
        // call does nothing.
        val launcher = cameraPermissionLauncher ?: storagePermissionLauncher ?: return
        val granted = ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED
        if (granted && cameraPermissionLauncher != null) {
            cameraPermissionLauncher.launch(permission)
        } else {
            launcher.launch(permission)
        }
    }

    /**
     * Creates an empty temp file in cacheDir/temp, making the folder first if needed, and returns
     * a FileProvider content URI for it so another app can write into it; a null suffix gives the
     * JVM default ".tmp".
     */
    private fun newCacheUri(prefix: String, suffix: String?): Uri {
        val file = File.createTempFile(prefix, suffix, File(application.cacheDir, "temp").apply { mkdirs() })
        return FileProvider.getUriForFile(application, application.fileProviderAuthority(), file)
    }

    fun takePhoto() {
        // photoUri is stored before the event goes out, so loadPhotoUri finds it once the camera
        // returns.
        viewModelScope.launch(createExceptionHandler()) {
            val uri = newCacheUri("photo", null)
            photoUri = uri
            dialogueEvents.emit(DialogueEvent.TakePhoto(uri))
        }
    }

    /** The camera wrote the photo to the last photo URI. */
    fun loadPhotoUri() {
        photoUri?.let { attach(it, MediaFileType.Image) }
    }

    fun getPhotoFromGallery() {
        viewModelScope.launch { dialogueEvents.emit(DialogueEvent.GetPhotoFromGallery) }
    }

    /** A picked gallery image. */
    fun publishUrl(uri: Uri?) {
        uri?.let { attach(it, MediaFileType.Image) }
    }

    fun takeVideo() {
        viewModelScope.launch { dialogueEvents.emit(DialogueEvent.TakeVideo) }
    }

    fun loadVideoUri(uri: Uri?) {
        uri?.let { attach(it, MediaFileType.Video) }
    }

    /** A URI for the document photo; once taken it is turned into a PDF and attached. */
    fun takePdf(): Uri {
        // Created synchronously so the caller gets the URI at once; the same URI also goes out in
        // TakePdf and replaces any earlier photoUri.
        val uri = newCacheUri("doc", ".jpg")
        photoUri = uri
        viewModelScope.launch { dialogueEvents.emit(DialogueEvent.TakePdf(uri)) }
        return uri
    }

    fun onPhotoTaken(uri: Uri) {
        attach(uri, MediaFileType.Image)
    }

    /** The document photo becomes a one-page PDF attachment. */
    fun togglePinMessage() {
        // Needs an earlier takePdf or takePhoto; createPdfUri builds the file from that photo, and
        // the PDF replaces any current attachment.
        val uri = photoUri ?: return
        viewModelScope.launch(createExceptionHandler()) {
            attach(createPdfUri(this@DialogueViewModel, uri), MediaFileType.Pdf)
        }
    }

    fun unpin() {
        resetUiState()
    }

    /**
     * There is a single attachment slot: each call replaces the previous file and collapses the
     * preview.
     */
    private fun attach(uri: Uri, mediaType: MediaFileType) {
        _uiState.value = _uiState.value.copy(mediaFile = MediaFile(uri, mediaType), isMediaExpanded = false)
    }

    fun toggleExpandMedia(expanded: Boolean = !_uiState.value.isMediaExpanded) {
        _uiState.value = _uiState.value.copy(isMediaExpanded = expanded)
    }

    fun toggleMediaExpanded() = toggleExpandMedia()

    // ---- voice notes ------------------------------------------------------------------------
    @Suppress("DEPRECATION")
    fun startRecording() {
        // A second start while recording is ignored, so the current recorder and file are kept.
        if (_uiState.value.isRecording) return
        val file = File.createTempFile("voice", ".m4a", File(application.cacheDir, "temp").apply { mkdirs() })
        recordFile = file
        // The calls follow the order MediaRecorder requires: source, format, encoder and output
        // file before prepare, and prepare before start. If prepare or start throws, isRecording
        // stays false.
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(file.path)
            prepare()
            start()
        }
        amplitudes.clear()
        _uiState.value = _uiState.value.copy(isRecording = true, recorded = 0, amplitudes = emptyList())
        // The timer and the amplitude loop are kept as jobs so that onRecordingFinished can cancel
        // both before the recorder is released.
        recordingJob = viewModelScope.launch { RecordingTimer(this@DialogueViewModel).run() }
        val listener = AmplitudeListener(this)
        // Samples every 100 ms; maxAmplitude reports the peak since the previous call, and the
        // loop ends only when its job is cancelled.
        amplitudeJob = viewModelScope.launch {
            while (true) {
                kotlinx.coroutines.delay(100)
                recorder?.maxAmplitude?.let(listener)
            }
        }
    }

    /** Stops the recorder (at most 30 s) and attaches the voice note. */
    fun onRecordingFinished() {
        // Both jobs are cancelled first so that nothing reads the recorder while it is being
        // stopped and released.
        recordingJob?.cancel()
        amplitudeJob?.cancel()
        val file = recordFile
        // MediaRecorder.stop throws when nothing usable was recorded, such as right after start;
        // the error is swallowed and the recorder is still released.
        runCatching { recorder?.stop() }
        recorder?.release()
        recorder = null
        _uiState.value = _uiState.value.copy(isRecording = false)
        // A missing or empty file is not attached, so a recording ended at once leaves the
        // attachment unchanged; the URI is a plain file URI, not a FileProvider one.
        if (file != null && file.length() > 0) {
            attach(Uri.fromFile(file), MediaFileType.Audio)
        }
    }

    fun cancelRecording() {
        // Finishes first so that the recorder is freed, then resetUiState drops the voice note
        // that was just attached.
        onRecordingFinished()
        resetUiState()
    }

    fun playRecording() {
        val media = _uiState.value.mediaFile ?: return
        // Works as a toggle: a call while playing stops and frees the player.
        if (_uiState.value.isPlaying) {
            releasePlayer()
            _uiState.value = _uiState.value.copy(isPlaying = false)
            return
        }
        // MediaPlayer.create returns null when the file cannot be opened, and isPlaying then stays
        // false.
        mediaPlayer = MediaPlayer.create(application, media.uri)?.apply {
            setOnCompletionListener(DialogueCompletionListener(this@DialogueViewModel))
            start()
        }
        _uiState.value = _uiState.value.copy(isPlaying = mediaPlayer != null)
    }

    fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    // ---- send to future ---------------------------------------------------------------------
    fun openSendToFuture(isOpen: Boolean) {
        _uiState.value = _uiState.value.copy(isOpenSendToFuture = isOpen)
    }

    fun setSendToFuture(isOpen: Boolean) = openSendToFuture(isOpen)

    fun setSendToFutureState(state: SendToFutureState) {
        _uiState.value = _uiState.value.copy(sendToFutureState = state)
    }

    fun setCustomSendToFuture(date: Date) = setSendToFutureState(SendToFutureState.Custom(date))

    /** Opens the picker at a minute from now, the nearest time it accepts. */
    fun selectCustomSentToFuture() = setCustomSendToFuture(Date(System.currentTimeMillis() + 60_000))

    fun selectSentToFutureCustom(date: Date) = setCustomSendToFuture(date)

    fun selectFiveMinutesSentToFuture() = setSendToFutureState(SendToFutureState.FiveMinutes)

    fun selectFifteenMinutesSentToFuture() = setSendToFutureState(SendToFutureState.FifteenthMinutes)

    fun selectOneHourSentToFuture() = setSendToFutureState(SendToFutureState.OneHour)

    fun selectTwoHoursSentToFuture() = setSendToFutureState(SendToFutureState.TwoHours)

    // ---- message actions --------------------------------------------------------------------
    fun onImageClick(urls: List<String>) {
        viewModelScope.launch { dialogueEvents.emit(DialogueEvent.ShowImagePreview(urls)) }
    }

    fun onVideoMessageClick(fileUrl: String) {
        viewModelScope.launch { dialogueEvents.emit(DialogueEvent.ShowVideoMessage(fileUrl)) }
    }

    fun onDeleteMessageClick(message: MessageResponse) {
        viewModelScope.launch(createExceptionHandler()) {
            sms.delete(message.id)
            updateMessages.execute(numberId, withNumber)
        }
    }

    fun onCopyTextClick(message: MessageResponse) {
        val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(withNumber, message.message))
    }

    fun onJoinVideoCallClick(hash: String) {
        callsDelegate.joinVideoCall(hash) { loadingState.value = it }
    }

    fun onStartVideoCall(isRecEnabled: Boolean) {
        callsDelegate.startVideoCall(isRecEnabled, withNumber) { loadingState.value = it }
    }

    /**
     * Undoes init: it resets the shared opened-dialogue value and removes the forever observer,
     * then frees a recorder left running and the player.
     */
    override fun onCleared() {
        currentOpenedDialogue.value = ""
        messageText.removeObserver(textMessageObserver)
        recorder?.release()
        releasePlayer()
        super.onCleared()
    }

    /**
     * mediaFile is the single pending attachment, recorded and amplitudes follow the current voice
     * note, and the two send-to-future fields hold whether the panel is open and which time was
     * chosen.
     */
    data class UiState(
        val mediaFile: MediaFile? = null,
        val message: String = "",
        val isMediaExpanded: Boolean = false,
        val isRecording: Boolean = false,
        val recorded: Long = 0,
        val amplitudes: List<Float> = emptyList(),
        val isPlaying: Boolean = false,
        val isOpenSendToFuture: Boolean = false,
        val sendToFutureState: SendToFutureState = SendToFutureState.Nothing,
    ) {
        /**
         * Reports only whether the panel is open, not whether a time was chosen.
         */
        val isSendToFuture: Boolean get() = isOpenSendToFuture
    }

    data class MediaFile(
        val uri: Uri,
        val mediaType: MediaFileType
    )

    /** When to send: not scheduled, a fixed delay from the moment of sending, or a chosen date. */
    sealed class SendToFutureState(private val minutes: Int) {
        /**
         * date is computed on every read: OneHour read at 10:00 gives 11:00, and a later read
         * gives a later time.
         */
        data object Nothing : SendToFutureState(0)
        data object FiveMinutes : SendToFutureState(5)
        data object FifteenthMinutes : SendToFutureState(15)
        data object ThirstyMinutes : SendToFutureState(30)
        data object OneHour : SendToFutureState(60)
        data object TwoHours : SendToFutureState(120)
        /**
         * Custom overrides date with its fixed value, so the 0 minutes passed up are never added.
         */
        data class Custom(override val date: Date) : SendToFutureState(0)

        /** When to send; null sends now. */
        open val date: Date?
            get() = if (this == Nothing) null
            else Calendar.getInstance().apply { add(Calendar.MINUTE, minutes) }.time
    }

    sealed interface UiEvent {
        data object HideKeyboard : UiEvent
    }

    sealed class DialogueEvent {
        data object ShowInvite : DialogueEvent()
        data object TopUp : DialogueEvent()
        data object GetPhotoFromGallery : DialogueEvent()
        data object TakeVideo : DialogueEvent()
        data class TakePhoto(val uri: Uri) : DialogueEvent()
        data class TakePdf(val uri: Uri) : DialogueEvent()
        data class ShowImagePreview(val urls: List<String>) : DialogueEvent()
        data class Share(val text: String) : DialogueEvent()
        data class ShowVideoMessage(val fileUrl: String) : DialogueEvent()
        data object FileTooBigErrorDialog : DialogueEvent()
        data object MessageTooLongErrorDialog : DialogueEvent()
        data object CannotSendSmsDialog : DialogueEvent()
    }
}
