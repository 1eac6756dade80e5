/*
 * Builds the message composer for a dialogue screen: a text field or an attachment preview or
 * audio recording controls, with a schedule or send-to-future icon on the left, a send button, and
 * an add-content menu on the right. Camera, gallery, video, audio and PDF capture run through
 * activity-result launchers, most of them behind a runtime permission request. Each result goes
 * back to the caller as a MediaFile through onAttachmentChange, or as a Uri through onPdfPicked.
 * Sending builds a SendMessageData from the field text and the attachment or recorded file, either
 * right away or through the send-to-future bottom sheet. The three other SendMessageInput
 * overloads only rename parameters or add a reply row before calling the main one.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.analytic.Type
import com.dorvorio.onphone.domain.analytic.event.ContentForSendingClicked
import com.dorvorio.onphone.domain.model.MediaFile
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.domain.model.message.SendMessageData
import com.dorvorio.onphone.domain.model.message.SendToFutureTime
import com.dorvorio.onphone.domain.model.supportsMessageText
import com.dorvorio.onphone.ui.activity.MakeVideoActivity
import com.dorvorio.onphone.ui.components.base.textFieldColors
import com.dorvorio.onphone.ui.components.button.RoundIconButton
import com.dorvorio.onphone.ui.compose.ExtendedTheme
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.list.item.MessageListItem
import com.dorvorio.onphone.ui.model.AudioRecordingAction
import com.dorvorio.onphone.ui.model.AudioRecordingState
import com.dorvorio.onphone.ui.model.AudioRecordingStatus
import com.dorvorio.onphone.ui.utils.LocalAnalytics
import com.dorvorio.onphone.utils.extensions.createImageUri
import com.dorvorio.onphone.utils.extensions.logException
import com.dorvorio.onphone.viewmodel.DialogueViewModelV2

/**
 * Shared by the composer background and the send-to-future icon layout so the rounded outline
 * matches in both places.
 */
val messageInputShape = RoundedCornerShape(20.dp)
/**
 * Common square size for the icon buttons, the add button and the text field's minimum height, so
 * the row keeps one height while the field holds a single line.
 */
val controlSize = 42.dp

/**
 * Icon button in the composer's left slot. The caller sets iconSize separately from the fixed
 * controlSize touch target, so the glyph can shrink while the hit area stays 42dp.
 */
@Composable
fun ScheduledMessagesIcon(
    @DrawableRes iconRes: Int,
    @StringRes contentDescriptionRes: Int,
    iconSize: Dp,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(controlSize),
        enabled = enabled,
        colors = scheduledMessagesIconColors(),
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = stringResource(contentDescriptionRes),
            modifier = Modifier.size(iconSize),
        )
    }
}

/**
 * Both the enabled and disabled containers are transparent, so a disabled icon differs from an
 * enabled one only by its content colour (secondary instead of onPrimary).
 */
@Composable
private fun scheduledMessagesIconColors(): IconButtonColors =
    IconButtonDefaults.iconButtonColors(
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onPrimary,
        disabledContainerColor = Color.Transparent,
        disabledContentColor = ExtendedTheme.colorScheme.secondary,
    )

/**
 * Holds the composer's own UI state: the pending camera Uri, whether the sheet is open, the line
 * count, menu visibility and the lock flag. The caller owns the message content: text only seeds
 * the field, and attachment and recordState come back in after each onAttachmentChange or
 * onAudioAction. Which content view shows depends on the attachment first, then the recording
 * status, then the text field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SendMessageInput(
    text: String = "",
    attachment: MediaFile?,
    recordState: AudioRecordingState,
    hasScheduledMessages: Boolean = false,
    playback: DialogueViewModelV2.Playback? = null,
    showActions: Boolean = true,
    showAddMenu: Boolean = true,
    modifier: Modifier = Modifier,
    sendToFutureOnly: Boolean = false,
    onSend: (SendMessageData) -> Unit = {},
    onPdfPicked: (Uri) -> Unit = {},
    onAttachmentChange: (MediaFile?) -> Unit = {},
    onAudioAction: (AudioRecordingAction) -> Unit = {},
    onScheduleClick: () -> Unit = {},
    onPlaybackFinished: () -> Unit = {},
) {
    // Target Uri of an in-progress camera capture, shared by photo and PDF capture. It is saveable
    // so it survives activity recreation while the camera app is in front and can still be read
    // when the result arrives.
    var photoUri: Uri? by rememberSaveable { mutableStateOf<Uri?>(null) }
    val context = LocalContext.current
    // Only a successful capture with a pending Uri becomes an Image attachment. On failure
    // photoUri keeps its value until the next capture overwrites it.
    val takePhotoLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = { success ->
            if (success) {
                photoUri?.let {
                    onAttachmentChange(MediaFile(it, MediaFileType.Image))
                    // Cleared after use so a later result cannot reuse the same file.
                    photoUri = null
                }
            }
        },
    )

    // Launcher to pick a photo from the gallery
    val getPictureLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled pick, or a result with no data Uri, adds nothing.
                result.data?.data?.let { uri ->
                    onAttachmentChange(MediaFile(uri, MediaFileType.Image))
                }
            }
        },
    )

    // Launcher to record a video using MakeVideoActivity and return its path
    val getVideoUriLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing extra falls back to an empty string rather than null before parsing.
                // Any parse or callback exception is logged instead of thrown from the result
                // callback.
                val videoPath = result.data?.getStringExtra("VideoPath") ?: ""
                try {
                    val videoUri = Uri.parse(videoPath)
                    onAttachmentChange(MediaFile(videoUri, MediaFileType.Video))
                } catch (e: Exception) {
                    e.logException()
                }
            }
        },
    )
    // Uses the same TakePicture contract and the shared photoUri as photo capture, but sends the
    // captured Uri to onPdfPicked instead of making an attachment.
    val takePdfLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = { success ->
            if (success) {
                photoUri?.let {
                    onPdfPicked(it)
                    photoUri = null
                }
            }
        },
    )

    // Decides whether a granted camera permission starts video recording or a photo capture
    var isVideoCapture by remember { mutableStateOf(false) }
    // A denied permission does nothing. A granted one branches on isVideoCapture, which the menu
    // handler sets before it requests the permission.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { granted ->
            if (granted) {
                if (isVideoCapture) {
                    // MakeVideoActivity is started for a result and returns the recorded path as
                    // the VideoPath extra read by getVideoUriLauncher.
                    val intent = Intent(context, MakeVideoActivity::class.java)
                    try {
                        getVideoUriLauncher.launch(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.logException()
                    }
                } else {
                    try {
                        // The Uri is stored in photoUri before launching, because the TakePicture
                        // callback only receives a success flag and must read the target from
                        // state.
                        val uri = context.createImageUri()
                        photoUri = uri
                        takePhotoLauncher.launch(uri)
                    } catch (e: Exception) {
                        e.logException()
                    }
                }
            }
        },
    )
    // Requests the camera permission for the PDF path and, on grant, creates a fresh image Uri and
    // starts takePdfLauncher with it.
    val pdfPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { granted ->
            if (granted) {
                try {
                    val uri = context.createImageUri()
                    photoUri = uri
                    takePdfLauncher.launch(uri)
                } catch (e: Exception) {
                    e.logException()
                }
            }
        },
    )
    // A granted permission starts recording through the caller. The composer then switches to
    // recording controls once the caller's recordState status is no longer NOT_INITIALIZED.
    val voicePermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { granted ->
            if (granted) {
                onAudioAction(AudioRecordingAction.START)
            }
        },
    )

    // Saveable, so an open send-to-future sheet stays open across configuration changes.
    val showSendToFutureSheet = rememberSaveable { mutableStateOf(false) }
    val keyboard = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    val textFieldState = rememberTextFieldState()
    // Keyed on text, so the field is overwritten only when the caller passes a new value. Typing
    // does not go back up through text, so between changes the field state holds the edits on its
    // own.
    LaunchedEffect(text) {
        textFieldState.setTextAndPlaceCursorAtEnd(text)
    }

    // derivedStateOf makes readers recompose only when the field flips between empty and
    // non-empty, not on every keystroke.
    val messageTextIsEmpty by remember { derivedStateOf { textFieldState.text.isEmpty() } }
    // True only when all three sources are absent. For example, text "" with no attachment and no
    // recording gives true, while text "" with a recorded file gives false.
    val nothingToSend = if (messageTextIsEmpty && attachment == null && recordState.recordedFile == null) true else false
    // While set, user input is ignored and the text field is read-only
    var inputLocked by remember { mutableStateOf(false) }
    // Runs once for each new non-null playback value: it clears the field, reports back through
    // onPlaybackFinished, opens the schedule when actions are shown, and makes the field editable
    // again.
    playback?.let { playback ->
        LaunchedEffect(playback) {
            textFieldState.clearText()
            onPlaybackFinished()
            if (showActions) {
                onScheduleClick()
            }
            inputLocked = false
        }
    }
    // False whenever there is no attachment, so the plain text layout also takes the
    // non-supporting branch for the background below.
    val supportsMessageText = attachment?.mediaType?.supportsMessageText == true

    // Used by the send button with a null time and by the sheet with the chosen time. If both an
    // attachment and a recorded file exist, the attachment is sent.
    fun sendMessage(sendToFutureTime: SendToFutureTime?) {
        onSend(
            SendMessageData(
                textFieldState.text.toString(),
                attachment ?: recordState.recordedFile,
                sendToFutureTime,
            ),
        )
        // Closes the sheet on every send, so a send from the sheet also dismisses it.
        showSendToFutureSheet.value = false
    }

    // When the attachment accepts a caption, the whole column gets the rounded background so the
    // preview and the text row read as one box. Otherwise the background is drawn behind the inner
    // row only.
    Column(
        modifier = modifier.fillMaxWidth().then(
            if (supportsMessageText) {
                Modifier
                    .clip(messageInputShape)
                    .background(ExtendedTheme.colorScheme.background)
            } else {
                Modifier
            },
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Preview goes above the text row only for attachment types that accept text. Other
        // attachments replace the text field inside the row further down.
        if (attachment != null && supportsMessageText) {
            Row(
                modifier = Modifier.padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SendMessageAttachment(attachment) {
                    // Removal is ignored while input is locked, as with every other control here.
                    if (!inputLocked) {
                        onAttachmentChange(null)
                    }
                }
            }
            HorizontalDivider(
                Modifier.padding(horizontal = 14.dp),
                color = MaterialTheme.colorScheme.surfaceContainerLow,
            )
        }
        // lineCount is fed by the text field's layout callback. oneLineHeight is true for zero or
        // one line and decides how the send button is aligned.
        Row(verticalAlignment = Alignment.CenterVertically) {
            var lineCount by remember { mutableIntStateOf(1) }
            val oneLineHeight by remember { derivedStateOf { lineCount <= 1 } }
            val boxModifier = Modifier.weight(1f)
            Box(
                modifier = boxModifier,
                contentAlignment = Alignment.Center,
            ) {
                val verticalPadding = if (attachment != null) {
                    0.dp
                } else if (recordState.status != AudioRecordingStatus.NOT_INITIALIZED) {
                    0.dp
                } else {
                    0.dp
                }
                // Draws the rounded background behind the inner row when the outer column does not
                // have it, so exactly one of the two carries the background.
                if (!supportsMessageText) {
                    Box(
                        modifier =
                            Modifier
                                .matchParentSize()
                                .padding(vertical = verticalPadding)
                                .clip(messageInputShape)
                                .background(ExtendedTheme.colorScheme.background),
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Absolute.Left,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (showActions) {
                        // The back chevron to scheduled messages appears only when some exist and
                        // the composer is empty. For example, hasScheduledMessages true with text
                        // "hi" shows the send-to-future icon, enabled.
                        if (hasScheduledMessages && nothingToSend) {
                            ScheduledMessagesIcon(
                                iconRes = R.drawable.ic_chevron_left,
                                contentDescriptionRes = R.string.recording_a_viedo,
                                iconSize = 21.dp,
                                onClick = {
                                    if (!inputLocked) {
                                        onScheduleClick()
                                    }
                                },
                            )
                        } else {
                            // Disabled while there is nothing to send, so the sheet cannot be
                            // opened for an empty message.
                            ScheduledMessagesIcon(
                                iconRes = R.drawable.ic_send_to_future,
                                contentDescriptionRes = R.string.send_to_future,
                                iconSize = 18.dp,
                                enabled = !nothingToSend,
                                onClick = {
                                    if (!inputLocked) {
                                        // The keyboard is hidden first so the bottom sheet is not
                                        // drawn under it.
                                        keyboard?.hide()
                                        showSendToFutureSheet.value = true
                                    }
                                },
                            )
                        }
                    } else {
                        // Keeps the text away from the left edge when no action icon takes that
                        // slot.
                        Spacer(modifier = Modifier.width(16.dp))
                    }

                    // The minimum height matches the icon buttons, so a one-line field lines up
                    // with them.
                    val tfHeight = controlSize
                    // The checks run in this order: a non-caption attachment first, then an active
                    // recording, then the text field. An attachment therefore hides the recording
                    // controls, and either one hides the field.
                    if (attachment != null && !supportsMessageText) {
                        // Without the left icon the preview needs its own start inset.
                        val attachmentModifier = if (!showActions) Modifier.padding(start = 14.dp) else Modifier
                        SendMessageAttachment(attachment, attachmentModifier) {
                            if (!inputLocked) {
                                onAttachmentChange(null)
                            }
                        }
                        // Fills the rest of the row so the send button stays at the right edge.
                        Spacer(modifier = Modifier.weight(1f))
                    } else if (recordState.status != AudioRecordingStatus.NOT_INITIALIZED) {
                        // Recording actions go to the caller only while input is unlocked.
                        AudioRecordingControls(recordState) { action ->
                            if (!inputLocked) {
                                onAudioAction(action)
                            }
                        }
                    } else {
                        // Grows to three visible lines and scrolls after that. Each layout pass
                        // stores the line count used for the send button's alignment.
                        TextField(
                            state = textFieldState,
                            modifier = Modifier
                                .absolutePadding(right = 6.dp)
                                .weight(1f)
                                .requiredHeightIn(min = tfHeight),
                            readOnly = inputLocked,
                            textStyle = ExtendedTheme.typography.body1,
                            placeholder = { Text(text = stringResource(R.string.type_a_message)) },
                            lineLimits = TextFieldLineLimits.MultiLine(maxHeightInLines = 3),
                            onTextLayout = { textLayoutResult ->
                                textLayoutResult()?.let { lineCount = it.lineCount }
                            },
                            colors = textFieldColors(
                                containerColor = Color.Transparent,
                                cursorColor = ExtendedTheme.colorScheme.accent,
                            ),
                            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp),
                        )
                    }

                    // The button stays visible while input is locked even if the field has just
                    // been cleared.
                    if (!nothingToSend || inputLocked) {
                        // Rebuilt only when oneLineHeight flips. With two or more lines the button
                        // sits at the row's bottom instead of its centre.
                        val sendButtonModifier = remember(oneLineHeight) {
                            if (oneLineHeight) {
                                Modifier
                            } else {
                                Modifier
                                    .align(Alignment.Bottom)
                                    .padding(bottom = verticalPadding)
                            }
                        }
                        // With sendToFutureOnly the send button opens the sheet instead of
                        // sending, so every such message needs a chosen time.
                        val onSendClick = {
                            if (sendToFutureOnly) {
                                keyboard?.hide()
                                showSendToFutureSheet.value = true
                            } else {
                                sendMessage(null)
                            }
                        }
                        SendButton(
                            inputLocked,
                            sendToFutureOnly,
                            controlSize,
                            0,
                            0f,
                            onSendClick,
                            sendButtonModifier.absolutePadding(right = 6.dp),
                        )
                    }
                }
            }

            // The add button shows only for an empty composer, so content can't be added next to
            // typed text, an attachment or a recording. Its menu flag is dropped from composition
            // whenever the button hides.
            if (nothingToSend && showAddMenu && !inputLocked) {
                var showAddMessageContextMenu by rememberSaveable { mutableStateOf(false) }
                Box {
                    RoundIconButton(
                        R.drawable.ic_add_content,
                        R.string.add_content,
                        Modifier
                            .padding(start = 6.dp)
                            .size(controlSize),
                    ) {
                        showAddMessageContextMenu = true
                    }
                    // ContentForSendingClicked is a shared object: each option sets its content
                    // type and logs it right after, so the type must be set before the log call.
                    val analyticTracker = LocalAnalytics.current
                    AddMessageContextMenu(
                        showAddMessageContextMenu,
                        { showAddMessageContextMenu = false },
                    ) { option ->
                        when (option) {
                            AddMessageMenuOption.CAMERA -> {
                                // Set before the permission request because the permission
                                // callback reads it to choose photo over video.
                                isVideoCapture = false
                                ContentForSendingClicked.content = Type.Camera
                                analyticTracker.log(ContentForSendingClicked)
                                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                            }

                            // Gallery picking goes straight to an ACTION_PICK intent for images
                            // without any permission request. A missing handler is logged.
                            AddMessageMenuOption.PHOTOS -> {
                                ContentForSendingClicked.content = Type.Image
                                analyticTracker.log(ContentForSendingClicked)
                                try {
                                    val intent = Intent(Intent.ACTION_PICK)
                                    intent.type = "image/*"
                                    getPictureLauncher.launch(intent)
                                } catch (e: ActivityNotFoundException) {
                                    e.logException()
                                }
                            }

                            // Recording starts only through the permission callback, never
                            // directly from here.
                            AddMessageMenuOption.AUDIO_MESSAGE -> {
                                ContentForSendingClicked.content = Type.Audio
                                analyticTracker.log(ContentForSendingClicked)
                                voicePermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                            }

                            AddMessageMenuOption.VIDEO_MESSAGE -> {
                                // Makes the shared camera permission callback start
                                // MakeVideoActivity instead of the photo capture.
                                isVideoCapture = true
                                ContentForSendingClicked.content = Type.Video
                                analyticTracker.log(ContentForSendingClicked)
                                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                            }

                            AddMessageMenuOption.PDF -> {
                                ContentForSendingClicked.content = Type.Pdf
                                analyticTracker.log(ContentForSendingClicked)
                                // The PDF option asks for the camera permission, and
                                // pdfPermissionLauncher then captures a picture whose Uri goes to
                                // onPdfPicked.
                                pdfPermissionLauncher.launch(Manifest.permission.CAMERA)
                            }

                            // Selecting this option does nothing in this composer.
                            AddMessageMenuOption.RECOGNITION -> Unit
                        }
                    }
                }
            }
        }
    }

    // The sheet is composed only while the flag is set. skipPartiallyExpanded opens it fully, and
    // both its send and hide paths clear the flag.
    if (showSendToFutureSheet.value) {
        val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        SendToFutureBottomSheet(
            onSend = ::sendMessage,
            hideSheet = { showSendToFutureSheet.value = false },
            sheetState = modalBottomSheetState,
        )
    }
}

/** The input with a picked file and the recording alone, as its previews draw it. */
@Composable
fun SendMessageInput(
    modifier: Modifier,
    attachment: MediaFile?,
    recordState: AudioRecordingState,
    hasScheduledMessages: Boolean,
) = SendMessageInput(
    text = "",
    attachment = attachment,
    recordState = recordState,
    hasScheduledMessages = hasScheduledMessages,
    modifier = modifier,
)

/**
 * The input of the scheduled messages sheet: [onTextChanged] takes the send, [onSendClick] the
 * picked or removed file, [onCaretClick] the end of a send.
 */
@Composable
fun SendMessageInput(
    inputText: String,
    mediaFile: MediaFile?,
    attachment: AudioRecordingState,
    recordingAction: DialogueViewModelV2.Playback,
    editedMessage: Boolean,
    canMedia: Boolean,
    modifier: Modifier,
    toolbarState: Boolean,
    onTextChanged: (SendMessageData) -> Unit,
    onScheduleClick: () -> Unit,
    onSendClick: (MediaFile?) -> Unit,
    onVoiceAction: (AudioRecordingAction) -> Unit,
    onCaretClick: () -> Unit,
) = SendMessageInput(
    text = inputText,
    attachment = mediaFile,
    recordState = attachment,
    playback = recordingAction,
    showActions = toolbarState,
    showAddMenu = canMedia,
    modifier = modifier,
    sendToFutureOnly = editedMessage,
    onSend = onTextChanged,
    onAttachmentChange = onSendClick,
    onAudioAction = onVoiceAction,
    onScheduleClick = onScheduleClick,
    onPlaybackFinished = onCaretClick,
)

/**
 * The input over a view model that holds the typed text ([compressed]) and the message it answers
 * ([linkedMessage]): each send first hands the text to [onUpdateText].
 */
@Composable
fun SendMessageInput(
    compressed: String,
    resourceUser: AudioRecordingState,
    showSchedule: Boolean,
    linkedMessage: MessageListItem.MessageItem?,
    modifier: Modifier,
    onAddMedia: (Uri) -> Unit,
    onUpdateMediaFile: (MediaFile?) -> Unit,
    onUpdateText: (String) -> Unit,
    onLinkedMessage: (MessageListItem.MessageItem?) -> Unit,
    onOpenSchedule: () -> Unit,
    onSend: (SendMessageData) -> Unit,
) = Column(modifier) {
    // Shows the replied-to message on one line above the composer. The close button clears the
    // link through onLinkedMessage.
    if (linkedMessage != null) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = linkedMessage.model.message, modifier = Modifier.weight(1f), maxLines = 1)
            IconButton(onClick = { onLinkedMessage(null) }) {
                Icon(painterResource(R.drawable.ic_close), stringResource(R.string.close))
            }
        }
    }
    // The attachment is fixed to null, so in this variant only a recorded file can go along with
    // the text, and the add menu's results reach the caller only through onUpdateMediaFile and
    // onAddMedia.
    SendMessageInput(
        text = compressed,
        attachment = null,
        recordState = resourceUser,
        hasScheduledMessages = showSchedule,
        onSend = {
            onUpdateText(it.text)
            onSend(it)
        },
        onPdfPicked = onAddMedia,
        onAttachmentChange = onUpdateMediaFile,
        onScheduleClick = onOpenSchedule,
    )
}
