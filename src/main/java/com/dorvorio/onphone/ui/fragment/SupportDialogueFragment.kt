/*
 * Runs a support chat screen: it binds the data-binding layout to SupportDialogueViewModel, shows
 * the view model's message list through SupportMessagesAdapter and turns each DialogueEvent into
 * navigation, a camera or gallery launch, or an error dialog. Control goes in one direction:
 * clicks on the layout call view-model methods, and the view model answers through events,
 * loadingLiveData, uiState and messages, from which this fragment updates its views. The
 * activity-result launchers are registered as property initialisers, and photo or gallery results
 * come back to viewModel.attachImage as a Uri. onViewCreated sets up every collector, observer and
 * listener and only then calls viewModel.init.
 */
package com.dorvorio.onphone.ui.fragment

import androidx.databinding.DataBindingUtil
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ItemTitleBinding
import com.dorvorio.onphone.databinding.SupportDialogueBinding
import com.dorvorio.onphone.databinding.TextTripleBinding
import com.dorvorio.onphone.databinding.ThreeTextItemBinding
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.list.paging.SupportMessagesAdapter
import com.dorvorio.onphone.ui.list.paging.SupportMessagesAdapter.Item
import com.dorvorio.onphone.utils.AutoClearedValue
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.observeKeyboard
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.viewmodel.SupportDialogueViewModel
import com.dorvorio.onphone.viewmodel.SupportDialogueViewModel.DialogueEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import kotlin.math.max

class SupportDialogueFragment : BaseFragment() {

    private val backVisible = true
    override fun shouldShowNavigationIcon() = backVisible

    /**
     * Assigned in onCreateView; onStop, the observers and the click listeners all read it, so they
     * depend on that assignment having happened first.
     */
    private var binding by AutoClearedValue<SupportDialogueBinding>(this)

    /** Cleared when the scroll-down button takes the list back to its last message. */
    internal var userScrolledUp = false

    val viewModel: SupportDialogueViewModel by viewModel()

    /**
     * Stays true until the first non-empty message list arrives, and every list that comes while
     * it is true scrolls to its end, so the chat opens on the newest message.
     */
    private var firstLoad = true

    /**
     * Reads binding, so BaseFragment may only ask for the toolbar after onCreateView has run.
     */
    override fun getToolbar(): Toolbar = binding.toolbar

    /**
     * Lazy, so the adapter takes its onSelectCountryClick and onImageClick references only on
     * first use. The same instance lives with the fragment and is set on the RecyclerView each
     * time onViewCreated runs.
     */
    private val supportMessagesAdapter: SupportMessagesAdapter by lazy {
        SupportMessagesAdapter(viewModel::onSelectCountryClick, viewModel::onImageClick)
    }

    /**
     * Registered during construction, because the Activity Result API needs registration before
     * the fragment is created. The mic button launches it only when RECORD_AUDIO is not granted,
     * and the answer is only logged.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                Timber.e("Permission granted")
            } else {
                Timber.e("Permission denied")
            }
        }

    /**
     * TakePicture reports only a success flag, so the target Uri is saved in takenPhotoUri when
     * the launch is made and read back here.
     */
    private val takePictureLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess: Boolean ->
            if (isSuccess) {
                // Nothing is attached when the camera reports failure or when no Uri was stored.
                takenPhotoUri?.let(viewModel::attachImage)
            }
        }

    /**
     * A picked image arrives as the data Uri of the result Intent. A cancelled pick, or a result
     * without a Uri, attaches nothing.
     */
    private val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data?.data == null) return@registerForActivityResult
                viewModel.attachImage(result.data!!.data!!)
            }
        }

    /** Set while a permission asked for here awaits the user's answer. */
    internal var permissionRequested = false

    /** A granted camera permission takes the photo. */
    internal val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) viewModel.onPhotoClick()
        }

    internal val dialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext()).setMessage(R.string.no_camera_permission).create()
    }

    internal val errorDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext()).setMessage(R.string.no_camera_permission_allow_to_use_make_photos_message).create()
    }

    internal val infoDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext()).setMessage(R.string.error_file_too_big).create()
    }

    /**
     * Built by createProgressDialog. The delegate is also given dialog.dismiss as its cleanup
     * action.
     */
    private val progressDialog: AlertDialog by dialogLifecycleDelegate({
        createProgressDialog()
    }) { dialog ->
        dialog.dismiss()
    }

    /** The photo file the camera is writing to; it is attached once the camera reports success. */
    private var takenPhotoUri: Uri? = null

    /**
     * The binding's click listener refers to fileTooBigDialog, and that dialog uses this binding's
     * root as its view. The two lazies point at each other, but the reference inside the listener
     * is resolved only on a click, after both exist.
     */
    private val dialogFileTooBigBinding: TextTripleBinding by lazy {
        TextTripleBinding.inflate(layoutInflater).apply {
            firstText.setOnClickListener { fileTooBigDialog.dismiss() }
        }
    }

    private val fileTooBigDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(dialogFileTooBigBinding.root)
            .create()
    }

    /**
     * Same pairing as the file-too-big dialog: tapping titleText closes messageTooLongDialog.
     */
    private val dialogMessageTooLongBinding: ItemTitleBinding by lazy {
        ItemTitleBinding.inflate(layoutInflater).apply {
            titleText.setOnClickListener { messageTooLongDialog.dismiss() }
        }
    }

    private val messageTooLongDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(dialogMessageTooLongBinding.root)
            .create()
    }

    /**
     * Same pairing again: tapping firstText closes cannotSendSmsDialog.
     */
    private val dialogCannotSendSmsBinding: ThreeTextItemBinding by lazy {
        ThreeTextItemBinding.inflate(layoutInflater).apply {
            firstText.setOnClickListener { cannotSendSmsDialog.dismiss() }
        }
    }

    private val cannotSendSmsDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(dialogCannotSendSmsBinding.root)
            .create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated through DataBindingUtil, so the layout's expressions can read the view model
        // set below. The lifecycleOwner lets those expressions observe LiveData for as long as the
        // view lives.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_support_dialogue, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.root.applyVerticalPaddingInsets()
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // The soft keyboard is closed whenever the fragment stops, for example on navigating to
        // another screen or leaving the app.
        binding.inputField.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The mode is set on the host activity's window, so it applies to the whole window, not
        // only to this fragment's views.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        observeViewModel(viewModel)

        // Collected in the view's lifecycleScope, which is cancelled when the view is destroyed.
        // Each event type leads to exactly one action.
        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) {
            when (it) {
                DialogueEvent.SelectCountry -> navigateSafely(navController(), AppNavDirections.SelectCountryAction())

                DialogueEvent.ToSelectServices -> navigateSafely(navController(), AppNavDirections.SelectSocialNetworkAction(""))

                is DialogueEvent.TakePhoto -> {
                    try {
                        // Stored before launching, because the TakePicture callback needs this Uri
                        // and receives only a success flag.
                        takenPhotoUri = it.uri
                        takePictureLauncher.launch(it.uri)
                    } catch (e: ActivityNotFoundException) {
                        // Thrown when no installed app can handle the request, for example when
                        // there is no camera app. It is only logged.
                        Timber.e(e)
                    }
                }

                DialogueEvent.GetPhotoFromGallery -> {
                    try {
                        pickImageLauncher.launch(Intent(Intent.ACTION_PICK).apply {
                            type = "image/*"
                        })
                    } catch (e: ActivityNotFoundException) {
                        Timber.e(e)
                    }
                }

                is DialogueEvent.ShowImagePreview -> {
                    // The keyboard is hidden before the preview opens, so it does not stay over
                    // the preview.
                    binding.inputField.hideKeyboard()
                    navigateSafely(
                        navController(),
                        AppNavDirections.ImagePreviewAction(it.urls.toTypedArray())
                    )
                }

                // Each of these dialogs is built on its first show and reused after that.
                DialogueEvent.FileTooBigErrorDialog -> fileTooBigDialog.show()
                DialogueEvent.MessageTooLongErrorDialog -> messageTooLongDialog.show()
                DialogueEvent.CannotSendSmsDialog -> cannotSendSmsDialog.show()
            }
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) progressDialog.show() else progressDialog.dismiss()
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) progressDialog.show() else progressDialog.dismiss()
        }

        viewModel.uiState.observe(viewLifecycleOwner) {

            binding.apply {
                // Example: an empty message with no media gives inputBlocked = true, which shows
                // filterIcon and clearButton and hides titleText. Typing one character or
                // attaching a file flips all three.
                val inputBlocked = it.message.isEmpty() && it.mediaFile == null
                filterIcon.isVisible = inputBlocked
                clearButton.isVisible = inputBlocked
                titleText.isVisible = !inputBlocked
                // Depends only on whether a media file is attached, whatever the text is.
                emptyContainer.isVisible = it.mediaFile != null
            }

            // Only images are loaded into the preview. For other types the preview keeps whatever
            // it showed before.
            it.mediaFile?.let { mediaFile ->
                if (mediaFile.mediaType == MediaFileType.Image) {
                    // The image is cropped to fill searchButton and its corners are rounded by the
                    // dp8 dimension.
                    Glide.with(binding.searchButton)
                        .load(mediaFile.uri)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(resources.getDimensionPixelSize(R.dimen.dp8))
                        )
                        .into(binding.searchButton)
                }
            }
        }

        viewModel.messages.collectIn(
            viewLifecycleOwner.lifecycleScope,
            object : FlowCollector<List<Item>> {
                override suspend fun emit(value: List<Item>) {
                    // Each emission replaces the adapter's whole content with a PagingData built
                    // from the complete list.
                    supportMessagesAdapter.submitData(PagingData.from(value))

                    val lastElement = value.lastOrNull()

                    // The first list and every list that ends with one's own message scroll to the
                    // bottom; an incoming message leaves the reader where they are.
                    if (firstLoad || lastElement is Item.OutgoingText || lastElement is Item.OutgoingMedia) {
                        // Only a non-empty list clears firstLoad, so after an empty first list the
                        // next list still scrolls to its end. Example: a list of 5 items scrolls
                        // to index 4.
                        if (value.isNotEmpty()) firstLoad = false
                        binding.recyclerView.scrollToPosition(value.size - 1)
                    }
                    // Checked after every list, because a new message below the visible area can
                    // push the last item off screen without any scroll event.
                    updateScrollButton()
                }
            }
        )

        // Item animations are turned off, so replacing the whole list does not animate item
        // changes.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = supportMessagesAdapter
        binding.backButton.setOnClickListener {
            val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return@setOnClickListener
            // Jumps to the last item with zero offset. max keeps the position at 0 for an empty
            // adapter: 0 items gives max(-1, 0) = 0.
            layoutManager.scrollToPositionWithOffset(max(supportMessagesAdapter.itemCount - 1, 0), 0)
        }

        binding.filterIcon.setOnClickListener {
            // The click on filterIcon goes to the photo flow and the click on clearButton to the
            // gallery flow. Both are visible only while inputBlocked is true.
            viewModel.onPhotoClick()
        }

        binding.clearButton.setOnClickListener {
            viewModel.onGalleryClick()
        }

        binding.micButton.setOnClickListener {
            val recordAudioPermissionCheck = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
            // Permission is requested only when RECORD_AUDIO is not granted. When it is already
            // granted, the click does nothing further here.
            if (PackageManager.PERMISSION_GRANTED != recordAudioPermissionCheck) {
                requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        }

        // titleText sends. It is visible only when uiState holds text or media.
        binding.titleText.setOnClickListener { viewModel.onSendClick() }

        // binding.lifecycleOwner was set to viewLifecycleOwner in onCreateView, so the keyboard
        // observer is tied to the view's lifecycle.
        binding.lifecycleOwner?.let {
            requireActivity().observeKeyboard(it) { isKeyboardVisible ->
                if (isKeyboardVisible) {
                    val itemCount = binding.recyclerView.adapter?.itemCount ?: 0
                    // When the keyboard opens, the list jumps to its last item. An empty adapter
                    // is skipped because it has no item to scroll to.
                    if (itemCount > 0) {
                        binding.recyclerView.scrollToPosition(itemCount - 1)
                    }
                }
            }
        }

        binding.inputField.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                Timber.e("Scrolling down")
            }
        }

        // Every scroll checks again whether the last item is on screen.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateScrollButton()
            }
        })
        // Called only after every collector, observer and listener above is in place.
        viewModel.init()
    }

    /**
     * The button shows whenever the last adapter item is not the last visible one. An empty
     * adapter gives -1 on both sides and hides it.
     */
    private fun updateScrollButton() {
        // Example: with 10 items and item 7 as the last visible one, 7 differs from 9 and the
        // button shows. After scrolling to item 9, the button hides.
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager?
        val lastVisible = layoutManager?.findLastVisibleItemPosition() ?: 0
        binding.backButton.visibility =
            if (layoutManager != null && lastVisible != (binding.recyclerView.adapter?.itemCount?.minus(1)
                    ?: 0)
            ) View.VISIBLE
            else View.GONE
    }
}
