package com.dorvorio.onphone.ui.fragment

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
import com.dorvorio.onphone.AppNavigation
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.DialogCannotSendSmsBinding
import com.dorvorio.onphone.databinding.DialogFileTooBigBinding
import com.dorvorio.onphone.databinding.DialogMessageTooLongBinding
import com.dorvorio.onphone.databinding.FragmentSupportDialogueBinding
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.list.paging.SupportMessagesAdapter
import com.dorvorio.onphone.ui.list.paging.SupportMessagesAdapter.Item
import com.dorvorio.onphone.utils.AutoClearedValue
import com.dorvorio.onphone.utils.DialogDelegateFactory
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigate
import com.dorvorio.onphone.utils.extensions.observeKeyboard
import com.dorvorio.onphone.utils.extensions.applyInsets
import com.dorvorio.onphone.viewmodel.SupportDialogueViewModel
import com.dorvorio.onphone.viewmodel.SupportDialogueViewModel.Event
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import kotlin.math.max

class SupportDialogueFragment : BaseFragment() {

    private val backVisible = true
    override val hasBackNavigation: Boolean
        get() = backVisible

    private var binding by AutoClearedValue<FragmentSupportDialogueBinding>(this)

    private val viewModel: SupportDialogueViewModel by viewModel()

    private var firstLoad = true

    override val toolbar: Toolbar
        get() = binding.toolbar

    private val supportMessagesAdapter: SupportMessagesAdapter by lazy {
        SupportMessagesAdapter(viewModel::onSelectCountryClick, viewModel::onImageClick)
    }

    /**
     * Activity-result launchers must be registered before the fragment reaches STARTED, so all
     * three are created as property initializers. This result is only logged.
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
     * The view model is told only on success. A cancelled capture is dropped silently.
     */
    private val takePictureLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess: Boolean ->
            if (isSuccess) {
                viewModel.onTakePhotoResult()
            }
        }

    private val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK reply with no image URI is ignored, so the double !! on the next
                // line cannot throw.
                if (result.data?.data == null) return@registerForActivityResult
                viewModel.onImageFromGalleryResult(result.data!!.data!!)
            }
        }

    private val progressDialog: AlertDialog by DialogDelegateFactory.create(
        fragment = this,
        builder = {
            createProgressDialog()
        },
        destroy = { dialog ->
            dialog.dismiss()
        },
    )

    /**
     * The dialog bindings and dialogs are built on first show with the context current then, and
     * reused for the life of this fragment instance. The OK buttons only report to the view model.
     */
    private val dialogFileTooBigBinding: DialogFileTooBigBinding by lazy {
        DialogFileTooBigBinding.inflate(layoutInflater).apply {
            btnOk.setOnClickListener { viewModel.onFileSizeLimitDialogButtonOkClick() }
        }
    }

    private val fileTooBigDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(dialogFileTooBigBinding.root)
            .create()
    }

    private val dialogMessageTooLongBinding: DialogMessageTooLongBinding by lazy {
        DialogMessageTooLongBinding.inflate(layoutInflater).apply {
            btnOk.setOnClickListener { viewModel.onMessageLimitDialogButtonOkClick() }
        }
    }

    private val messageTooLongDialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext())
            .setView(dialogMessageTooLongBinding.root)
            .create()
    }

    private val dialogCannotSendSmsBinding: DialogCannotSendSmsBinding by lazy {
        DialogCannotSendSmsBinding.inflate(layoutInflater).apply {
            btnOk.setOnClickListener { viewModel.onCannotSendSmsDialogButtonOkClick() }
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
        binding = FragmentSupportDialogueBinding.inflate(inflater, container, false)
        // This lets binding expressions that read LiveData on the view model update with the view
        // lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        applyInsets(binding.root)
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        binding.etMessage.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This sets the resize mode on the activity window, not just this fragment, so the list
        // shrinks above the keyboard. It is not restored here.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        bindViewModel(viewModel)

        viewModel.events.collectIn(viewLifecycleOwner.lifecycleScope) {
            when (it) {
                Event.NavigateBack -> {
                    navigate(findNavController(), R.id.fragmentPermissions, null)
                }

                is Event.TakePhoto -> {
                    // With no camera app the launch throws. The error is only logged and the user
                    // sees nothing.
                    try {
                        takePictureLauncher.launch(it.uri)
                    } catch (e: ActivityNotFoundException) {
                        Timber.e(e)
                    }
                }

                is Event.PickImage -> {
                    try {
                        pickImageLauncher.launch(Intent(Intent.ACTION_PICK).apply {
                            type = "image/*"
                        })
                    } catch (e: ActivityNotFoundException) {
                        Timber.e(e)
                    }
                }

                is Event.OpenImages -> {
                    binding.etMessage.hideKeyboard()
                    navigate(
                        navController,
                        AppNavigation.ViewImages(it.urls.toTypedArray())
                    )
                }

                is Event.ShowFileTooBig -> fileTooBigDialog.show()
                is Event.ShowMessageTooLong -> messageTooLongDialog.show()
                is Event.ShowCannotSendSms -> cannotSendSmsDialog.show()
                is Event.OpenSupport -> navigate(navController, AppNavigation.OpenSupport(1))
            }
        }

        viewModel.progressVisible.observe(viewLifecycleOwner) {
            if (it) progressDialog.show() else progressDialog.dismiss()
        }

        viewModel.progressVisible.observe(viewLifecycleOwner) {
            if (it) progressDialog.show() else progressDialog.dismiss()
        }

        viewModel.uiState.observe(viewLifecycleOwner) {

            binding.apply {
                // With no text and no image, the camera and gallery buttons show in place of send.
                val inputBlocked = it.text.isEmpty() && it.image == null
                ivTakePhoto.isVisible = inputBlocked
                ivGetPhotoFromGallery.isVisible = inputBlocked
                ivSend.isVisible = !inputBlocked
                llImage.isVisible = it.image != null
            }

            // Only images are loaded into the preview. For other types ivImage keeps whatever it
            // showed before.
            it.image?.let { mediaFile ->
                if (mediaFile.type == MediaFileType.Image) {
                    Glide.with(binding.ivImage)
                        .load(mediaFile.url)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(resources.getDimensionPixelSize(R.dimen.dp8))
                        )
                        .into(binding.ivImage)
                }
            }

            binding.apply {
                val layoutManager = rvMessages.layoutManager as LinearLayoutManager?
                val lastVisiblePosition = layoutManager?.findLastVisibleItemPosition() ?: 0

                // With 10 messages and newItemCount 3 this is 6. Once newItemCount reaches size -
                // 1 it is 0.
                val scrollOffset = max(it.messages.size - 1 - it.newItemCount, 0)

                // Incoming messages among the last scrollOffset items
                val unreadMessages = if (it.messages.size - 1 > scrollOffset) {
                    it.messages.subList(
                        it.messages.size - scrollOffset,
                        it.messages.size
                    ).filter { message -> message is Item.First || message is Item.Second }.size
                } else 0

                // findLastVisibleItemPosition returns -1 when nothing is laid out, which still
                // passes the first check.
                tvNumberUnreadMessages.isVisible =
                    lastVisiblePosition < it.messages.size && unreadMessages > 0
                tvNumberUnreadMessages.text = unreadMessages.toString()

                // firstLoad belongs to the fragment, not the view, so this initial scroll runs
                // once per fragment instance. With 10 messages and 3 new, the position is 3.
                if (it.messages.isNotEmpty() && firstLoad) {
                    firstLoad = false
                    val position = if (it.messages.size - 1 - scrollOffset >= 0) {
                        it.messages.size - 1 - scrollOffset
                    } else {
                        it.messages.size - 1
                    }
                    // Posted so the scroll runs after this observer callback returns.
                    rvMessages.post {
                        rvMessages.scrollToPosition(position)
                    }
                }
            }
        }

        viewModel.messages.collectIn(
            viewLifecycleOwner.lifecycleScope,
            object : FlowCollector<List<Item>> {
                override suspend fun emit(value: List<Item>) {
                    supportMessagesAdapter.submitData(PagingData.from(value))

                    val lastElement = value.lastOrNull()

                    // A trailing Fourth item always scrolls to the bottom. A trailing Third item
                    // does so only after the initial load.
                    if ((!firstLoad && lastElement is Item.Third) || lastElement is Item.Fourth) {
                        binding.rvMessages.scrollToPosition(value.size - 1)
                    }
                    val layoutManager = binding.rvMessages.layoutManager as LinearLayoutManager?
                    val lastVisiblePosition = layoutManager?.findLastVisibleItemPosition() ?: 0

                    if (value.isNotEmpty()) {
                        value.last()
                    }
                    updateScrollButton()
                }
            }
        )

        // With no animator, each resubmitted list appears without change animations.
        binding.rvMessages.itemAnimator = null
        binding.rvMessages.adapter = supportMessagesAdapter
        binding.ivScrollToBottom.setOnClickListener {
            val layoutManager = binding.rvMessages.layoutManager as? LinearLayoutManager ?: return@setOnClickListener
            // This requires uiState to hold a value already. The target works out to
            // min(newItemCount, size - 1), e.g. 3 for 10 messages with 3 new.
            val unreadMessages = max(viewModel.uiState.value!!.messages.size - 1 - viewModel.uiState.value!!.newItemCount, 0)
            val scrollPosition = viewModel.uiState.value!!.messages.size - 1 - unreadMessages
            layoutManager.scrollToPositionWithOffset(scrollPosition, 0)
        }

        binding.ivTakePhoto.setOnClickListener {
            viewModel.onTakePhotoClick()
        }

        binding.ivGetPhotoFromGallery.setOnClickListener {
            viewModel.onGetImageFromGalleryClick()
        }

        binding.ivAttachment.setOnClickListener {
            val recordAudioPermissionCheck = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
            // The request is made only when the permission is missing, and the outcome is only
            // logged.
            if (PackageManager.PERMISSION_GRANTED != recordAudioPermissionCheck) {
                requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        }

        binding.ivSend.setOnClickListener { viewModel.onSendClick() }

        binding.lifecycleOwner?.let {
            requireActivity().observeKeyboard(it) { isKeyboardVisible ->
                if (isKeyboardVisible) {
                    // When the keyboard opens, the list jumps to its last adapter item, if there
                    // is one.
                    val itemCount = binding.rvMessages.adapter?.itemCount ?: 0
                    if (itemCount > 0) {
                        binding.rvMessages.scrollToPosition(itemCount - 1)
                    }
                }
            }
        }

        binding.etMessage.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                Timber.e("Scrolling down")
            }
        }

        binding.rvMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateScrollButton()
            }
        })
        // Called after every observer, collector and listener is attached, so the first results
        // reach them.
        viewModel.loadMessages()
    }

    /**
     * The button shows whenever the last adapter item is not the last visible one. An empty
     * adapter gives -1 on both sides and hides it. The position is also reported to the view model
     * on every scroll and every list emission.
     */
    private fun updateScrollButton() {
        val layoutManager = binding.rvMessages.layoutManager as LinearLayoutManager?
        val lastVisible = layoutManager?.findLastVisibleItemPosition() ?: 0
        binding.ivScrollToBottom.visibility =
            if (layoutManager != null && lastVisible != (binding.rvMessages.adapter?.itemCount?.minus(1)
                    ?: 0)
            ) View.VISIBLE
            else View.GONE
        viewModel.onLastVisiblePositionChanged(lastVisible)
    }
}
