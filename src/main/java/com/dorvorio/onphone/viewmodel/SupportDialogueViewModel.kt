/*
 * Drives a support chat screen: it maps the chat's message list to adapter rows with day headers,
 * keeps the typed text and one attached image in a state flow that is also exposed as LiveData,
 * and sends them through SupportChat. One-shot navigation and dialog requests go out on a shared
 * flow for the UI to collect. init, called directly or from onConnectionEnabled, marks the support
 * chat as the open conversation, clears its badge and starts updates, and onCleared undoes the
 * marker and the observer registered at construction. baseProgress is true while init or a send
 * runs and false once that coroutine completes.
 */
package com.dorvorio.onphone.viewmodel

import android.app.Application
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.domain.model.error.SendSmsError
import com.dorvorio.onphone.domain.usecase.RemoveMessagesSupportBadgeCount
import com.dorvorio.onphone.domain.usecase.SupportChat
import com.dorvorio.onphone.ui.list.paging.ClickType
import com.dorvorio.onphone.ui.list.paging.SupportMessagesAdapter
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.fileProviderAuthority
import com.google.mlkit.vision.barcode.internal.AppHelpers
import java.io.File
import java.util.Date
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SupportDialogueViewModel(
    application: Application,
    private val supportChat: SupportChat,
    private val currentOpenNumberId: MutableStateFlow<String>,
    private val removeMessagesSupportBadgeCount: RemoveMessagesSupportBadgeCount,
    private val numbersRepository: NumbersRepository
) : BaseViewModel() {

    private val app = application
    /**
     * Created with no replay and no buffer, so an event emitted while nobody collects is dropped,
     * and emit suspends until every active collector has taken it.
     */
    val events = MutableSharedFlow<DialogueEvent>()
    val eventFlow = events.asSharedFlow()

    val state = MutableStateFlow(UiState())
    /**
     * asLiveData collects state only while the LiveData has active observers.
     */
    val uiState = state.asLiveData()

    /**
     * Set by onPhotoClick just before TakePhoto is emitted, and null until the first such click.
     */
    internal var photoUri: Uri? = null

    // A date header is inserted before every message that starts a new day.
    val messages: Flow<List<SupportMessagesAdapter.Item>> = supportChat.flow()
        .map { list ->
            val items = mutableListOf<SupportMessagesAdapter.Item>()
            // Holds the previous message's createdAt across iterations; for messages at Mon 10:00,
            // Mon 15:00 and Tue 09:00, the rows come out as header, message, message, header,
            // message.
            var lastDate: Date? = null
            list.forEach {
                val group = mutableListOf<SupportMessagesAdapter.Item>()
                // A header is added for the first message (lastDate is still null) and whenever
                // AppHelpers.isSameDay returns false for the previous and current createdAt.
                if (lastDate.let { date -> date == null || !AppHelpers.isSameDay(date, it.createdAt) }) {
                    group.add(SupportMessagesAdapter.Item.DateHeader(it))
                }
                // The row type comes from two facts: the incoming flag, and whether fileUrl is
                // present (media row) or null (text row).
                val item: SupportMessagesAdapter.Item = if (it.isIncoming) {
                    if (it.fileUrl != null) {
                        SupportMessagesAdapter.Item.IncomingMedia(it)
                    } else {
                        SupportMessagesAdapter.Item.IncomingText(it)
                    }
                } else {
                    if (it.fileUrl != null) {
                        SupportMessagesAdapter.Item.OutgoingMedia(it)
                    } else {
                        SupportMessagesAdapter.Item.OutgoingText(it)
                    }
                }
                group.add(item)
                lastDate = it.createdAt
                // Each group is at most a date header followed by its message, so the rows keep
                // the same order as the source list.
                items.addAll(group)
            }
            // When the upstream throws, the catch passes the error to the exception handler and
            // then lets the flow finish without emitting further lists.
            items
        }
        .catch { createExceptionHandler().handleException(currentCoroutineContext(), it) }

    val messageInput = MutableLiveData<String>()

    /**
     * Copies every value of messageInput into UiState.message, so the LiveData input and the state
     * flow hold the same text.
     */
    private val textMessageObserver = Observer<String> {
        state.value = state.value.copy(message = it)
    }

    init {
        messageInput.value = ""
        // observeForever has no lifecycle owner, so the observer stays registered until onCleared
        // removes it.
        messageInput.observeForever(textMessageObserver)
    }

    override fun onConnectionEnabled() {
        init()
    }

    fun init() {
        // onCleared later resets this shared value to an empty string.
        currentOpenNumberId.value = "on_phone_team"
        viewModelScope.launch(createExceptionHandler()) {
            baseProgress.value = true
            // Clears the badge once before updates start; the collectIn block then clears it again
            // for each value that update() emits.
            removeMessagesSupportBadgeCount.execute("support", "support")

            supportChat.update().collectIn(viewModelScope) {
                removeMessagesSupportBadgeCount.execute("support", "support")
            }
        }.invokeOnCompletion {
            // Runs whether the launch completes normally, fails or is cancelled, so the progress
            // flag is reset in every case.
            baseProgress.value = false
        }
    }

    fun onGalleryClick() {
        viewModelScope.launch { events.emit(DialogueEvent.GetPhotoFromGallery) }
    }

    fun onImageClick(urls: List<String>) {
        viewModelScope.launch { events.emit(DialogueEvent.ShowImagePreview(urls)) }
    }

    fun onPhotoClick() {
        viewModelScope.launch(createExceptionHandler()) {
            // Creates the temp folder under cacheDir if it is missing; with a null suffix,
            // createTempFile names the file with a ".tmp" ending.
            val photoFile = app.cacheDir.resolve("temp").apply { mkdirs() }
                .let { destination ->
                    File.createTempFile("photo", null, destination)
                }
            // FileProvider turns the file into a content uri that another app can be granted
            // access to, and it needs an authority that is declared for the app's provider.
            val photoUri = FileProvider.getUriForFile(app, app.fileProviderAuthority(), photoFile)
            this@SupportDialogueViewModel.photoUri = photoUri

            events.emit(DialogueEvent.TakePhoto(photoUri))
        }
    }

    /**
     * Replaces any earlier attachment, because UiState holds one media file at most.
     */
    fun attachImage(uri: Uri) {
        state.value = state.value.copy(
            mediaFile = MediaFile(uri, MediaFileType.Image)
        )
    }

    fun onSelectCountryClick(clickType: ClickType) {
        when (clickType) {
            ClickType.DISABLE_FREE_ROTATION -> {
                // The config flag is written before the navigation event is emitted, and click
                // types with no branch change nothing.
                numbersRepository.numberOnceConfig = numbersRepository.numberOnceConfig.copy(
                    enableFreeRotation = false
                )
                viewModelScope.launch { events.emit(DialogueEvent.SelectCountry) }
            }

            ClickType.VOX_ONLY -> {
                numbersRepository.numberOnceConfig = numbersRepository.numberOnceConfig.copy(
                    isVoxOnly = true
                )
                viewModelScope.launch { events.emit(DialogueEvent.ToSelectServices) }
            }

            else -> Unit
        }
    }

    fun onSendClick() {
        viewModelScope.launch(createExceptionHandler()) {
            // Text and media are captured before the fields are cleared so that the catch block
            // can restore them.
            val text = messageInput.value
            val media = state.value.mediaFile
            try {
                baseProgress.value = true
                messageInput.value = ""
                state.value = state.value.copy(mediaFile = null)
                // Branch order matters: text together with media goes out as one send; blank text
                // counts as no text, so "  " with an image sends only the image; with neither,
                // nothing is sent.
                when {
                    !text.isNullOrBlank() && media != null -> {
                        supportChat.send(text, media.uri, media.mediaType)
                        supportChat.update()
                    }

                    !text.isNullOrBlank() -> {
                        supportChat.send(text)
                        supportChat.update()
                    }

                    media != null -> {
                        supportChat.send(media.uri, media.mediaType)
                        supportChat.update()
                    }

                    else -> Unit
                }
            } catch (e: Exception) {
                // The cleared input and media are put back so the message can be sent again.
                messageInput.value = text.orEmpty()
                state.value = state.value.copy(mediaFile = media)
                // Only a BadRequestException carrying a SendSmsError leads to a dialog; any other
                // exception is passed on to the coroutine's exception handler.
                val error = (e as? BadRequestException)?.errorBody as? SendSmsError
                // The three checks are independent, so one error body can emit more than one
                // dialog event.
                if (error?.file == "error.file_too_large") {
                    events.emit(DialogueEvent.FileTooBigErrorDialog)
                }
                if (error?.message == "error.message_too_long") {
                    events.emit(DialogueEvent.MessageTooLongErrorDialog)
                }
                if (error?.message == "error.cannot_send_sms") {
                    events.emit(DialogueEvent.CannotSendSmsDialog)
                }
                // A rethrown exception reaches the handler passed to launch, after the input has
                // already been restored.
                if (error == null) throw e
            }
        }.invokeOnCompletion {
            baseProgress.value = false
        }
    }

    /**
     * Removes the observer that was added with observeForever at construction.
     */
    override fun onCleared() {
        currentOpenNumberId.value = ""
        messageInput.removeObserver(textMessageObserver)
        super.onCleared()
    }

    data class UiState(
        val mediaFile: MediaFile? = null,
        val message: String = "",
        val isMediaExpanded: Boolean = false
    )

    data class MediaFile(
        val uri: Uri,
        val mediaType: MediaFileType
    )

    /**
     * One-shot requests to the UI, emitted through events and read from eventFlow.
     */
    sealed class DialogueEvent {

        data object SelectCountry : DialogueEvent()

        data object ToSelectServices : DialogueEvent()

        data object GetPhotoFromGallery : DialogueEvent()

        data class ShowImagePreview(val urls: List<String>) : DialogueEvent()

        data class TakePhoto(val uri: Uri) : DialogueEvent()

        data object FileTooBigErrorDialog : DialogueEvent()

        data object MessageTooLongErrorDialog : DialogueEvent()

        data object CannotSendSmsDialog : DialogueEvent()
    }
}
