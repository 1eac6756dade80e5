/*
 * Runs one conversation screen: a list of messages, a composer for text, photo, video, audio or
 * PDF attachments, a panel for scheduling a send for later, and a video-call choice. The view
 * model is built from the numberId and withNumber nav arguments, and onCreateView subscribes to
 * its flows and LiveData to drive scrolling, the unread badge, composer visibility and one-off
 * navigation or activity launches. Clicks wired in onViewCreated call into the view model, which
 * answers with events that the fragment turns into activity-result launches whose results go back
 * to the view model. The launchers are registered as fields while the fragment is constructed, and
 * mediaType tells the shared permission callbacks which attachment was asked for. binding is only
 * set between onCreateView and onDestroyView.
 */
package com.dorvorio.onphone.ui.fragment

import androidx.databinding.DataBindingUtil
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.exceptions.NetworkException
import com.dorvorio.onphone.databinding.DialogueScreenBinding
import com.dorvorio.onphone.databinding.ItemTitleBinding
import com.dorvorio.onphone.databinding.TextTripleBinding
import com.dorvorio.onphone.databinding.ThreeTextItemBinding
import com.dorvorio.onphone.domain.analytic.Type
import com.dorvorio.onphone.domain.analytic.event.SetTime
import com.dorvorio.onphone.domain.analytic.event.VideoCallButtonClicked
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.activity.MakeVideoActivity
import com.dorvorio.onphone.ui.activity.PlayVideoActivity
import com.dorvorio.onphone.ui.activity.Stoppable
import com.dorvorio.onphone.ui.delegate.CallViewDelegate
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.list.paging.MessagesPagingAdapter
import com.dorvorio.onphone.ui.list.paging.MessagesPagingAdapter.Item
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.formatDuration
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.scrollToBottom
import com.dorvorio.onphone.utils.extensions.shareText
import com.dorvorio.onphone.utils.extensions.showErrorDialog
import com.dorvorio.onphone.viewmodel.DialogueViewModel
import com.dorvorio.onphone.viewmodel.DialogueViewModel.SendToFutureState
import com.bumptech.glide.Glide
import com.melbevex.sdk.internal.messaging.NavigationResult
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Implements Stoppable by popping back to the tabs screen, the same as popBackStack2.
 */
class DialogueFragment : BaseFragment(), Stoppable {
    override fun shouldShowNavigationIcon() = true

    /**
     * Internal rather than private so the nested VideoCallOptionHandler can log through it.
     */
    internal val tracker: AnalyticTracker by inject()

    /**
     * The first lambda builds the dialog on first use, and the second receives the dialog and
     * dismisses it. When the delegate calls the second lambda is decided by
     * dialogLifecycleDelegate.
     */
    private val progressDialog: AlertDialog by dialogLifecycleDelegate({
        createProgressDialog()
    }) {
        it.dismiss()
    }

    /**
     * Holds the attachment popup so it is built once per view and reused by later state emissions.
     * onDestroyView clears it so the next view builds one anchored to its own imageFour.
     */
    private var popupMenu: PopupMenu? = null
    private val navArgs by navArgs<DialogueFragmentArgs>()

    /**
     * Koin passes numberId and withNumber as constructor parameters, so the nav arguments must be
     * readable the first time viewModel is touched, which happens in onCreateView.
     */
    internal val viewModel: DialogueViewModel by viewModel {
        parametersOf(navArgs.numberId, navArgs.withNumber)
    }

    /**
     * Nullable because it only lives between onCreateView and onDestroyView. Callbacks that may
     * run later reach views through ?. so they do nothing once the view is gone.
     */
    internal var binding: DialogueScreenBinding? = null

    /**
     * Read by cameraPermissionLauncher and storagePermissionLauncher when a permission result
     * arrives, to decide between photo, gallery and video. The menu items and
     * onItemSelectedListener set it when the user picks an attachment kind.
     */
    internal var mediaType: Type = Type.Image

    /**
     * Results other than RESULT_OK are ignored. If the extra is absent, loadVideoUri receives
     * null.
     */
    private val makeVideoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // MakeVideoActivity hands the recorded file back under "VideoPath".
            viewModel.loadVideoUri(it.data?.getStringExtra("VideoPath")?.let(Uri::parse))
        }
    }

    /**
     * Built once per fragment instance and kept across view recreation. onViewCreated attaches it
     * to each new RecyclerView, and every click on a list item goes straight to a view model
     * method.
     */
    internal val messagesAdapter by lazy {
        MessagesPagingAdapter(
            onImageClick = viewModel::onImageClick,
            onVideoMessageClick = viewModel::onVideoMessageClick,
            onDeleteMessageClick = viewModel::onDeleteMessageClick,
            onCopyTextClick = viewModel::onCopyTextClick,
            onJoinVideoCallClick = viewModel::onJoinVideoCallClick
        )
    }

    /**
     * lastItem is the last element of the previous list emission, used to find how many items came
     * after it. unreadCount keeps adding up across emissions while the user is away from the
     * bottom, and is reset when the list is scrolled to the end.
     */
    private var lastItem: Item? = null
    private var unreadCount: Int = 0

    /**
     * Gives BaseFragment the screen's toolbar, or null while there is no view.
     */
    override fun getToolbar(): Toolbar? {
        return binding?.toolbar
    }

    /**
     * Only reached from imageOne after a failed self-check. A grant starts recording and a denial
     * shows an error dialog once the keyboard is hidden.
     */
    internal val audioPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                viewModel.startRecording()
            } else {
                showServerError(getString(R.string.no_audio_permission))
            }
        }

    /**
     * The same permission result leads to different actions depending on mediaType: Image takes a
     * photo, Video takes a video, and any other type ignores the result, granted or not.
     */
    internal val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            when (mediaType) {
                Type.Image -> if (it) {
                    viewModel.takePhoto()
                } else {
                    showServerError(getString(R.string.no_camera_permission))
                }
                Type.Video -> if (it) {
                    viewModel.takeVideo()
                } else {
                    showServerError(getString(R.string.no_camera_permission_allow_to_use_make_photos_message))
                }
                else -> {
                }
            }
        }

    /**
     * TakePicture reports true only when the camera app saved into the URI from the TakePhoto
     * event, and only then is the photo loaded from it.
     */
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) {
            if (it) {
                viewModel.loadPhotoUri()
            }
        }

    /**
     * The picked content URI is passed on as it is, and it may be null if the picker returns no
     * data.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val uri = it?.data?.data
                viewModel.publishUrl(uri)
            }
        }

    /**
     * It is launched with the URI from takePdf() and from the TakePdf event; a taken document photo
     * becomes the PDF attachment.
     */
    private val takeVideoLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) {
            // A cancelled or failed capture reaches nothing in the view model.
            if (it) viewModel.togglePinMessage()
        }

    /**
     * A grant opens the gallery for Image or takes a video for Video, and any other mediaType does
     * nothing. A denial shows an error dialog whatever the type.
     */
    internal val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                when (mediaType) {
                    Type.Image -> viewModel.getPhotoFromGallery()
                    Type.Video -> viewModel.takeVideo()
                    else -> {
                    }
                }
            } else {
                showServerError(getString(R.string.no_camera_permission))
            }
        }

    /**
     * While true, list emissions keep the current scroll position and count unread items instead
     * of jumping to the bottom.
     */
    private var imageResultReceived = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // lifecycleOwner lets LiveData used in the layout's binding expressions follow the view
        // lifecycle, and setViewModel exposes the view model to those expressions.
        binding = DataBindingUtil.inflate<DialogueScreenBinding>(inflater, R.layout.fragment_dialogue, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@DialogueFragment.viewModel)
        }

        // A non-null result sets imageResultReceived and writes null back into the LiveData so the
        // same result is not handled twice. The observer sees that null too, and it?.also skips
        // it.
        NavigationResult.liveData<Boolean>(this, "image_preview_result_result_country")?.also { liveData ->
            liveData.observe(viewLifecycleOwner) {
                it?.also {
                    imageResultReceived = true
                    liveData.value = null
                }
            }
        }

        // Every emission is a full list wrapped by PagingData.from, so it replaces the adapter's
        // previous contents. The code then either keeps the position and updates the unread badge,
        // or scrolls to the bottom and marks messages as read.
        viewModel.messagesFlow
            .collectIn(viewLifecycleOwner.lifecycleScope) {
                messagesAdapter.submitData(PagingData.from(it))
                // findLastVisibleItemPosition returns -1 when no item is visible, and it is null
                // when no LinearLayoutManager is attached.
                val layoutManager = binding?.recyclerView?.layoutManager as LinearLayoutManager?
                val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition()
                val item = it.lastOrNull()?.message
                // Stay in place when the user has scrolled up and the newest message is incoming
                val dontScroll =
                    lastItem != null && (lastVisibleItemPosition == null || lastVisibleItemPosition != messagesAdapter.itemCount - 2) && (item?.isIncoming ?: true)

                if (dontScroll || imageResultReceived) {

                    // Index of the previous last item in the new list, or 0 when it is not found.
                    // Example: a 10-item list with lastItem at index 6 checks sublist 7..9 for a
                    // non-date item, and if there is one, adds 10 - 6 - 1 = 3.
                    val newMessagesCount = it.indexOf(lastItem).takeIf {
                        it != -1
                    }?.let { lastDate ->
                        val messagesList = it.subList(lastDate + 1, it.size)
                            .filter { it !is Item.DateItem }
                        if (messagesList.isNotEmpty()) {
                            it.size - lastDate - 1
                        } else {
                            0
                        }
                    } ?: 0
                    // The count only grows here, so it can exceed the items actually added while
                    // the user keeps reading older messages.
                    unreadCount += newMessagesCount

                    // The badge is shown only while the adapter's last position is not visible,
                    // and this branch never hides it. Hiding is done by the else branch and by the
                    // scroll listener.
                    if ((lastVisibleItemPosition != messagesAdapter.itemCount - 1) && unreadCount > 0) {
                        binding?.textFour?.visibility = View.VISIBLE
                        binding?.textFour?.text = unreadCount.toString()
                    }
                } else {
                    // Scrolling branch: the counter resets, the view model marks messages as read,
                    // the list jumps to its end, the badge hides and the image-preview flag
                    // clears.
                    unreadCount = 0
                    viewModel.markMessageAsRead()
                    binding?.apply {
                        recyclerView.scrollToBottom()
                        textFour.visibility = View.GONE
                    }
                    imageResultReceived = false
                }
                // An empty list leaves lastItem null, so the next emission fails the dontScroll
                // test and scrolls unless imageResultReceived is set.
                lastItem = if (it.isNotEmpty()) {
                    it.last()
                } else {
                    null
                }
            }

        // Only HideKeyboard is handled here; any other UI event is ignored by this collector.
        viewModel.uiEventsFlow
            .collectIn(viewLifecycleOwner.lifecycleScope) {
                if (it is DialogueViewModel.UiEvent.HideKeyboard) {
                    binding?.inputEditText?.hideKeyboard()
                }
            }

        viewModel.messagesPushFlow
            .collectIn(viewLifecycleOwner.lifecycleScope) { triple ->
            }

        // Each true shows the shared progress dialog and each false dismisses it.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                progressDialog.show()
            } else {
                progressDialog.dismiss()
            }
        }

        // Every emission recomputes every composer view from the state alone, so nothing depends
        // on the previous state.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) {
            binding?.apply {
                val photoNull = it.mediaFile == null
                val textIsEmpty = it.message.isEmpty()
                val isAudio = it.mediaFile?.mediaType is MediaFileType.Audio
                val isPdfFile = it.mediaFile?.mediaType is MediaFileType.Pdf
                val isVideo = it.mediaFile?.mediaType is MediaFileType.Video
                val isRecording = it.isRecording
                val isPlayerVisible = isAudio || isRecording
                // True when there is neither text nor an attachment.
                val isInputEmpty = textIsEmpty && photoNull

                // group and imageTen are never both visible. With empty input and no recording
                // only group shows, once text or an attachment exists only imageTen shows, and
                // while recording neither shows.
                group.visibility = if (isInputEmpty && !isRecording) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                imageTen.visibility = if (!isInputEmpty && !isRecording) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // INVISIBLE rather than GONE keeps the field's layout space while it is replaced
                // by recording, audio or PDF views.
                inputEditText.visibility =
                    if (!isRecording && !isAudio && !isPdfFile) View.VISIBLE
                    else View.INVISIBLE

                // Shown whenever an attachment exists that is neither audio nor PDF.
                buttonRow.visibility = if (photoNull || isAudio || isPdfFile) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                imageSeven.visibility = if (isPdfFile) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                imageEleven.visibility = if (isPdfFile) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                imageSixteen.visibility = if (isVideo) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                imageTwo.visibility = if (isAudio) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // The amplitude view and its duration text serve both live recording and playback
                // of an attached audio file. invalidate forces a redraw with the new amplitudes.
                amplitudeView.visibility = if (isPlayerVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                amplitudeView.amplitudes = it.amplitudes
                amplitudeView.invalidate()

                textEight.visibility = if (isPlayerVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Integer division drops the remainder: 65400 becomes 65 before formatting.
                textEight.text = formatDuration(it.recorded / 1000)

                imageEight.visibility = if (isRecording) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                imageNine
                    .apply {
                        visibility = if (isAudio) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        // The icon follows isPlaying on every emission, even while the button is
                        // hidden.
                        setImageResource(if (it.isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
                    }

                imageThirteen.visibility = if (isRecording) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // imageSix previews images and videos with rounded corners, and a PDF only changes
                // imageSeven's icon. A null mediaFile leaves both as they were.
                val mediaFile = it.mediaFile
                if (mediaFile != null) {
                    if (mediaFile.mediaType == MediaFileType.Image) {
                        Glide.with(imageSix)
                            .load(mediaFile.uri)
                            .transform(
                                CenterCrop(),
                                RoundedCorners(resources.getDimensionPixelSize(R.dimen.corner_radius))
                            )
                            .into(imageSix)
                    } else if (mediaFile.mediaType == MediaFileType.Video) {
                        // Frame extraction runs on the main thread, so it is limited to emissions
                        // where the video URI changed. Repeated state updates for the same video
                        // skip it.
                        if (pendingVideoUri != mediaFile.uri) {
                            pendingVideoUri = mediaFile.uri
                            val bitmap: Bitmap? = imageSix.context.let { context ->
                                var bitmap: Bitmap? = null
                                val retriever = MediaMetadataRetriever()
                                try {
                                    retriever.setDataSource(context, mediaFile.uri)
                                    // Any exception from the retriever leaves bitmap null, and
                                    // release runs in the finally block whether or not extraction
                                    // succeeded.
                                    bitmap = retriever.frameAtTime
                                } catch (e: java.lang.Exception) {
                                } finally {
                                    retriever.release()
                                }
                                bitmap
                            }
                            Glide.with(imageSix)
                                .load(bitmap)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(
                                    CenterCrop(),
                                    RoundedCorners(resources.getDimensionPixelSize(R.dimen.corner_radius))
                                )
                                .into(imageSix)
                        }
                    } else if (mediaFile.mediaType == MediaFileType.Pdf) {
                        imageSeven.setImageResource(R.drawable.ic_round_picture_as_pdf_24)
                    }
                }

                // The popup only opens while the view model asks for it, the input is empty and
                // nothing is being recorded. Typing or recording closes it on the next emission.
                val expandMedia = it.isMediaExpanded && isInputEmpty && !isRecording
                if (expandMedia) {
                    // Built once and cached in popupMenu. show is then called on every emission
                    // while expandMedia holds.
                    if (popupMenu == null) {
                        PopupMenu(
                            imageFour.context,
                            imageFour,
                            Gravity.TOP,
                            0,
                            R.style.Theme_On_Phone_AppCompat_PopupMenu
                        ).apply {
                            inflate(R.menu.dialogue_menu)
                            setOnMenuItemClickListener {
                                when (it.itemId) {
                                    R.id.video -> {
                                        // From Android Q onward the read permission is requested,
                                        // and before that the write permission. getPermission
                                        // receives both launchers and decides which one to use.
                                        val permission =
                                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                                Manifest.permission.READ_EXTERNAL_STORAGE
                                            } else {
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            }
                                        this@DialogueFragment.viewModel.getPermission(
                                            permission,
                                            cameraPermissionLauncher,
                                            storagePermissionLauncher
                                        )
                                        // Stored for the permission callbacks, which read
                                        // mediaType when their result comes in.
                                        mediaType = Type.Video
                                    }
                                    // From Q onward the capture launches at once with the URI from
                                    // takePdf(). Below Q, storage permission is requested and
                                    // mediaType becomes Pdf, a type both permission callbacks
                                    // ignore.
                                    R.id.pdf -> {
                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                            takeVideoLauncher.launch(this@DialogueFragment.viewModel.takePdf())
                                        } else {
                                            imageFour.rotation = 0f
                                            this@DialogueFragment.viewModel.getPermission(
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                storagePermissionLauncher = storagePermissionLauncher
                                            )
                                            mediaType = Type.Pdf
                                            this@DialogueFragment.viewModel.togglePinMessage()
                                        }
                                    }
                                    R.id.image -> {
                                        val permission =
                                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                                Manifest.permission.READ_EXTERNAL_STORAGE
                                            } else {
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            }
                                        this@DialogueFragment.viewModel.getPermission(
                                            permission,
                                            cameraPermissionLauncher,
                                            storagePermissionLauncher
                                        )
                                        mediaType = Type.Image
                                    }
                                    // The camera and gallery entries go to their own listener.
                                    else -> DialogueMenuItemClickListener(this@DialogueFragment).onMenuItemClick(it)
                                }
                                // Returning true marks every click as handled, including those
                                // passed to DialogueMenuItemClickListener.
                                true
                            }
                            setForceShowIcon(true)
                            popupMenu = this
                            // Any dismissal, including a tap outside, tells the view model to
                            // collapse, so the next state emission does not show the popup again.
                            setOnDismissListener {
                                this@DialogueFragment.viewModel.toggleExpandMedia(false)
                            }
                        }
                    }
                    popupMenu?.show()
                } else {
                    popupMenu?.dismiss()
                }
                // The button's rotation tracks the popup: 0 degrees while it is open, 45
                // otherwise.
                imageFour.rotation = if (expandMedia) 0f else 45f

                val isOpenSendToFuture = it.isOpenSendToFuture

                // Exactly one of the six options is marked selected, the one whose class matches
                // sendToFutureState. Any other state selects none.
                if (isOpenSendToFuture) {
                    binding?.apply {
                        val sendToFutureState = it.sendToFutureState
                        textOne.isSelected = sendToFutureState is SendToFutureState.Custom
                        textThree.isSelected = sendToFutureState is SendToFutureState.FiveMinutes
                        textTwo.isSelected = sendToFutureState is SendToFutureState.FifteenthMinutes
                        textSeven.isSelected = sendToFutureState is SendToFutureState.ThirstyMinutes
                        textFive.isSelected = sendToFutureState is SendToFutureState.OneHour
                        textNine.isSelected = sendToFutureState is SendToFutureState.TwoHours
                        dateTimePicker.apply {
                            visibility = if (sendToFutureState is SendToFutureState.Custom) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            // The picker is only moved when its time differs from the state. Its
                            // change listener feeds selectSentToFutureCustom, so a state that came
                            // from the picker itself is not pushed back into it.
                            if (sendToFutureState is SendToFutureState.Custom) {
                                val shownTime = dateTimePicker.date.time
                                val stateTime = sendToFutureState.date.time
                                if (shownTime != stateTime) {
                                    val cal = Calendar.getInstance()
                                    cal.time = sendToFutureState.date
                                    dateTimePicker.selectDate(cal)
                                }
                            }
                        }
                    }
                }
                topContainer.visibility = if (isOpenSendToFuture) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                val backgroundRes = if (isOpenSendToFuture) {
                    R.drawable.ic_rounded_arrow_up
                } else {
                    R.drawable.ic_arrow_rounded_down
                }
                // The arrow points up while the panel is open and down while it is closed.
                imageTwelve.setImageResource(backgroundRes)

                // Asks the transition framework to animate the next layout changes inside
                // topContainer.
                TransitionManager.beginDelayedTransition(topContainer)
            }
        }

        // One-off events. Each activity launch catches ActivityNotFoundException and only logs it
        // when no app can handle the intent.
        viewModel.dialogueEventsFlow
            .collectIn(viewLifecycleOwner.lifecycleScope) {
                when (it) {
                    DialogueViewModel.DialogueEvent.ShowInvite -> navController().navigate(
                        AppNavDirections.TopUpBalanceAlertAction(
                            false
                        )
                    )
                    DialogueViewModel.DialogueEvent.TopUp -> navController().navigate(R.id.action_global_userProfileFragment)
                    is DialogueViewModel.DialogueEvent.TakePhoto -> {
                        try {
                            takePictureLauncher.launch(it.uri)
                        } catch (e: ActivityNotFoundException) {
                            Timber.e(e)
                        }
                    }
                    is DialogueViewModel.DialogueEvent.GetPhotoFromGallery -> {
                        try {
                            val intent = Intent(Intent.ACTION_PICK)
                            intent.type = "image/*"
                            pickImageLauncher.launch(intent)
                        } catch (e: ActivityNotFoundException) {
                            Timber.e(e)
                        }
                    }
                    is DialogueViewModel.DialogueEvent.TakePdf -> {
                        try {
                            takeVideoLauncher.launch(it.uri)
                        } catch (e: ActivityNotFoundException) {
                            Timber.e(e)
                        }
                    }
                    is DialogueViewModel.DialogueEvent.TakeVideo -> {
                        val intent = Intent(context, MakeVideoActivity::class.java)
                        try {
                            makeVideoLauncher.launch(intent)
                        } catch (e: ActivityNotFoundException) {
                            Timber.e(e)
                        }
                    }
                    is DialogueViewModel.DialogueEvent.ShowImagePreview -> {
                        // The keyboard is hidden before the image preview screen opens with every
                        // URL of the message.
                        binding?.inputEditText?.hideKeyboard()
                        navController().navigate(
                            AppNavDirections.ImagePreviewAction(
                                it.urls.toTypedArray()
                            )
                        )
                    }
                    is DialogueViewModel.DialogueEvent.Share -> {
                        val shareText = it.text
                        // runCatching covers any failure of the share call and shows it through
                        // showError instead of crashing.
                        kotlin.runCatching {
                            requireActivity().shareText(shareText)
                        }
                            .getOrElse {
                                showError(it)
                            }
                    }
                    is DialogueViewModel.DialogueEvent.FileTooBigErrorDialog -> fileTooBigDialog.show()
                    is DialogueViewModel.DialogueEvent.MessageTooLongErrorDialog -> messageTooLongDialog.show()
                    is DialogueViewModel.DialogueEvent.CannotSendSmsDialog -> cannotSendSmsDialog.show()
                    is DialogueViewModel.DialogueEvent.ShowVideoMessage -> {
                        val intent = Intent(context, PlayVideoActivity::class.java)
                        intent.putExtra("VideoPath", it.fileUrl)
                        startActivity(intent)
                    }
                }
            }

        // The bottom container is the binding root and is returned as this fragment's view. The
        // non-null assertion holds because the binding was assigned at the top of this method.
        return binding!!.bottomContainer.apply {
            // Vertical padding insets are applied to the root view before it is returned.
            applyVerticalPaddingInsets()
        }
    }

    /**
     * Each of these three dialogs is inflated lazily once per fragment instance and closed by
     * tapping its first or title text. They are not rebuilt when the view is recreated.
     */
    private val fileTooBigBinding: TextTripleBinding by lazy {
        TextTripleBinding.inflate(layoutInflater).apply {
            firstText.setOnClickListener { fileTooBigDialog.dismiss() }
        }
    }

    internal val fileTooBigDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext()).setView(fileTooBigBinding.root).create()
    }

    private val messageTooLongBinding: ItemTitleBinding by lazy {
        ItemTitleBinding.inflate(layoutInflater).apply {
            titleText.setOnClickListener { messageTooLongDialog.dismiss() }
        }
    }

    internal val messageTooLongDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext()).setView(messageTooLongBinding.root).create()
    }

    private val cannotSendSmsBinding: ThreeTextItemBinding by lazy {
        ThreeTextItemBinding.inflate(layoutInflater)
            .apply {
                firstText.setOnClickListener { cannotSendSmsDialog.dismiss() }
            }
    }

    internal val cannotSendSmsDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext()).setView(cannotSendSmsBinding.root).create()
    }

    /**
     * Remembers which video's first frame is shown in imageSix. It is cleared in onDestroyView so
     * a new view extracts the thumbnail again.
     */
    private var pendingVideoUri: Uri? = null

    /**
     * The keyboard is hidden while the binding is still set, then the references to the old view
     * are dropped so late callbacks find null.
     */
    override fun onDestroyView() {
        binding?.inputEditText?.hideKeyboard()
        super.onDestroyView()
        binding = null
        pendingVideoUri = null
        popupMenu = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        // The delegate observes the view model's call state on the view lifecycle.
        CallViewDelegate(view, requireContext(), layoutInflater, navController()).apply {
            observeState(viewLifecycleOwner, viewModel)
        }
        binding?.apply {
            // Gaining focus on the input asks the view model for the message, and losing focus
            // does nothing.
            this.inputEditText.onFocusChangeListener =
                View.OnFocusChangeListener { _, isFocused ->
                    if (isFocused) {
                        this@DialogueFragment.viewModel.getMessage()
                    }
                }
            recyclerView.adapter = messagesAdapter
            // stackFromEnd is false, so items fill from the top, and the code reaches the newest
            // messages only through explicit scrollToBottom calls.
            recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
                stackFromEnd = false
            }

            // RecyclerView also calls onScrolled after layout changes. So each time the adapter's
            // last position becomes visible, the jump button and badge hide, the counter resets
            // and markMessageAsRead runs again. Otherwise the jump button is shown.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    if (layoutManager != null &&
                        layoutManager.findLastVisibleItemPosition() != messagesAdapter.itemCount - 1
                    ) {
                        imageThree.visibility = View.VISIBLE
                    } else {
                        imageThree.visibility = View.GONE
                        binding?.textFour?.visibility = View.GONE
                        unreadCount = 0
                        this@DialogueFragment.viewModel.markMessageAsRead()
                    }
                }
            })

            // The toolbar title is the withNumber argument as given.
            toolbar.title = navArgs.withNumber
            // The button flips its own selected flag and passes the new value on. The state
            // observer then opens or closes the panel and swaps its arrow.
            imageTwelve.setOnClickListener {
                it.isSelected = !it.isSelected
                this@DialogueFragment.viewModel.openSendToFuture(it.isSelected)
            }
            // false turns off AM/PM, so the picker uses the 24-hour format.
            dateTimePicker.setIsAmPm(false)
            // Every change the user makes becomes the custom send time in the view model.
            dateTimePicker.addOnDateChangedListener { displayed, date ->
                this@DialogueFragment.viewModel.selectSentToFutureCustom(date)
            }
            // Uses the same Q split as the PDF menu item: an immediate capture from Q onward, a
            // storage permission request below.
            imageSeventeen.setOnClickListener {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    takeVideoLauncher.launch(this@DialogueFragment.viewModel.takePdf())
                } else {
                    imageFour.rotation = 0f
                    this@DialogueFragment.viewModel.getPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        storagePermissionLauncher = storagePermissionLauncher
                    )
                }
            }
            // Only cameraPermissionLauncher is passed, and mediaType is not changed here. The
            // camera callback therefore acts on whatever kind was last chosen.
            imageFourteen.setOnClickListener {
                val permission = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                } else {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                }
                this@DialogueFragment.viewModel.getPermission(
                    permission,
                    cameraPermissionLauncher
                )
            }
            imageFive.setOnClickListener {
                this@DialogueFragment.viewModel.unpin()
            }

            textOne.setOnClickListener {
                this@DialogueFragment.viewModel.selectCustomSentToFuture()
            }
            textThree.setOnClickListener {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    takeVideoLauncher.launch(this@DialogueFragment.viewModel.takePdf())
                } else {
                    imageFour.rotation = 0f
                    this@DialogueFragment.viewModel.getPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        storagePermissionLauncher = storagePermissionLauncher
                    )
                }
            }
            textTwo.setOnClickListener {
                val permission = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                } else {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                }
                this@DialogueFragment.viewModel.getPermission(
                    permission,
                    cameraPermissionLauncher
                )
            }
            // A view keeps only the last click listener set on it, so this logging listener is the
            // one textTwo uses.
            textTwo.setOnClickListener {
                logSetTime("15 min")
                this@DialogueFragment.viewModel.selectFifteenMinutesSentToFuture()
            }
            textSeven.setOnClickListener(DialogueClickListener(this@DialogueFragment, 3))
            // The same applies here: this logging listener is the one textThree keeps.
            textThree.setOnClickListener {
                logSetTime("5 min")
                this@DialogueFragment.viewModel.selectFiveMinutesSentToFuture()
            }
            textFive.setOnClickListener {
                this@DialogueFragment.viewModel.selectOneHourSentToFuture()
            }
            textNine.setOnClickListener {
                logSetTime("2 hours")
                this@DialogueFragment.viewModel.selectTwoHoursSentToFuture()
            }
            // Only toggles the flag in the view model; the state observer opens or dismisses the
            // popup.
            imageFour.setOnClickListener {
                this@DialogueFragment.viewModel.toggleExpandMedia()
            }
            // Jumps to the end of the list, and the scroll listener then clears the badge and
            // marks messages as read.
            imageThree.setOnClickListener {
                recyclerView.scrollToBottom()
            }
            // A granted permission starts recording at once. Otherwise the system request is
            // shown, and audioPermissionLauncher starts recording after a grant.
            imageOne.setOnClickListener {
                val permission = Manifest.permission.RECORD_AUDIO
                val permissionCheckResult =
                    ContextCompat.checkSelfPermission(requireContext(), permission)
                if (permissionCheckResult == PackageManager.PERMISSION_GRANTED) {
                    this@DialogueFragment.viewModel.startRecording()
                } else {
                    audioPermissionLauncher.launch(permission)
                }
            }
            // The second option names the withNumber argument, or a generic receiver text when
            // that argument is blank.
            imageFifteen.setOnClickListener {
                val optionOne = BottomSheetOptionsDialog.Option(getString(R.string.choose_who_you_want_to))
                val optionTwo = BottomSheetOptionsDialog.Option(
                    getString(
                        R.string.video_call_with_text,
                        navArgs.withNumber.takeIf { it.isNotBlank() } ?: getString(R.string.your_receiver))
                )
                val options = listOf(optionOne, optionTwo)
                val dialog = BottomSheetOptionsDialog.newInstance(getString(R.string.video_call), options)
                // The handler tells the two options apart by their position in the list.
                dialog.onSelected = VideoCallOptionHandler(
                    this@DialogueFragment, dialog, options, optionOne, optionTwo
                )
                dialog.show(childFragmentManager, null)
            }
        }
    }

    /**
     * Handles the selected position: every selection is logged and closes the sheet. A position
     * matching optionOne starts the call with true, one matching optionTwo starts it with false,
     * and any other position only logs and dismisses. Example: position 1 equals
     * indexOf(optionTwo), so the call starts with false.
     */
    private class VideoCallOptionHandler(
        private val fragment: DialogueFragment,
        private val dialog: BottomSheetOptionsDialog,
        private val options: List<BottomSheetOptionsDialog.Option>,
        private val optionOne: BottomSheetOptionsDialog.Option,
        private val optionTwo: BottomSheetOptionsDialog.Option
    ) : (Int) -> Unit {
        override fun invoke(it: Int) {
            fragment.tracker.log(VideoCallButtonClicked)
            dialog.dismiss()
            if (it == options.indexOf(optionOne)) {
                fragment.viewModel.onStartVideoCall(true)
            } else if (it == options.indexOf(optionTwo)) {
                fragment.viewModel.onStartVideoCall(false)
            }
        }
    }

    /** The attachment sheet's choices by position: the gallery, then the camera; others do nothing. */
    internal fun onItemSelectedListener(
        dialog: BottomSheetOptionsDialog,
        options: Array<BottomSheetOptionsDialog.Option>,
    ): (Int) -> Unit = {
        mediaType = Type.Image
        when (options.getOrNull(it)) {
            // Entries are compared with the array's own elements, so position 0 matches the first
            // and position 1 the second. A position past the end gives null from getOrNull and
            // lands in the else branch.
            options[0] -> viewModel.getPermission(
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                } else {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                storagePermissionLauncher = storagePermissionLauncher
            )
            // The camera entry asks for CAMERA directly, without going through getPermission, and
            // mediaType is Image so a grant takes a photo.
            options[1] -> cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            else -> Unit
        }
    }

    fun popBackStack2() {
        popToTabs()
    }

    /**
     * Called through Stoppable, and it pops to the tabs screen the same way as popBackStack2.
     */
    override fun stop() {
        popToTabs()
    }

    /**
     * The pop waits until the fragment is resumed, so navigation does not happen while it is
     * stopped. It pops back to the tabs screen and keeps that destination on the stack.
     */
    private fun popToTabs() {
        // The try only covers launching the coroutine; exceptions thrown inside it are not caught
        // here. repeatOnLifecycle runs the block each time the fragment reaches RESUMED until
        // lifecycleScope is cancelled.
        try {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    val navController = findNavController()
                    navController.popBackStack(R.id.tabsFragment, false)
                }
            }
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    /**
     * Hides the keyboard and waits 200 ms before showing the error. The coroutine belongs to the
     * view lifecycle, so it is cancelled and shows nothing if the view is destroyed first, and
     * calling this without a view throws.
     */
    override fun showNetworkError(exception: NetworkException) {
        viewLifecycleOwner.lifecycleScope.launch {
            binding?.inputEditText?.hideKeyboard()
            delay(200)
            super.showNetworkError(exception)
        }
    }

    /**
     * Follows the same sequence as showNetworkError, for a plain message string.
     */
    private fun showServerError(message: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            binding?.inputEditText?.hideKeyboard()
            delay(200)
            showErrorDialog(message)
        }
    }

    /**
     * SetTime is used without a constructor call, so each call writes the time onto the same
     * instance before logging it.
     */
    internal fun logSetTime(time: String) {
        val event = SetTime
        event.time = time
        tracker.log(event)
    }
}
