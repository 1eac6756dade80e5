/*
 * Lets the user build the pages of one document, taken from the nav args, from camera shots or
 * gallery images, and shows them as a list. Page URIs come from the shared view model as a flow,
 * and PhotoListCollector turns each emission into list items with retake and delete actions. New
 * images go back to the view model through addPhoto. Picking an option runs one of three result
 * launchers: camera permission and then TakePicture, or the content picker. photoUri and
 * selectedIndex hold state between the click that starts a flow and the result callback that ends
 * it.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ListScreenBinding
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.list.item.DocumentPhotoItem
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createImageUri
import com.dorvorio.onphone.utils.extensions.localize
import com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DocumentPhotoFragment : BaseFragment() {

    override fun getToolbar(): Toolbar? = binding?.toolbar

    companion object {
        /**
         * Used when selectedIndex is still null, that is before any add click, retake or empty
         * list has set it.
         */
        const val FIRST_INDEX = 0
    }

    override fun shouldShowNavigationIcon(): Boolean = showBackButton
    private val showBackButton = true

    internal val navArgs: DocumentPhotoFragmentArgs by navArgs()

    /**
     * Scoped to the back stack entry of the regulations graph rather than this fragment, so page
     * data is shared with DocumentRequiredFragment and the form.
     */
    internal val viewModel: RegulationsSharedViewModel by activityViewModel(
        ownerProducer = {
            findNavController().getViewModelStoreOwner(R.id.regulations_graph)
        }
    )

    /**
     * Set by openCamera just before the camera launches, then read back in the TakePicture
     * callback, because that contract returns only a success flag.
     */
    var photoUri: Uri? = null
    /**
     * Becomes -1 from the add views or an empty list, or the 0-based row index from a retake; null
     * until one of these happens, and passed to addPhoto when a photo arrives.
     */
    var selectedIndex: Int? = null
    var binding: ListScreenBinding? = null

    // --- Launchers ---
    private val takePictureLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (!success) return@registerForActivityResult

            // A failed or cancelled capture returns early, so no page is added.
            val uri = photoUri ?: return@registerForActivityResult
            onPhotoCaptured(uri)
        }

    /**
     * If the permission is denied, the flow ends without any message.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) openCamera()
        }

    private val pickImageLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri == null) return@registerForActivityResult
            // GetContent yields null when the picker is cancelled, so only a chosen image reaches
            // onPhotoCaptured.
            onPhotoCaptured(uri)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListScreenBinding.inflate(inflater, container, false)
        return binding!!.root.also { it.applyVerticalPaddingInsets() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbarTitle()
        observeViewModel(viewModel)
        setupObservers()
        setupListeners()
    }

    private fun setupToolbarTitle() {
        // If localize yields null, the raw document name is used instead.
        getToolbar()?.title = localize(requireContext(), navArgs.doc.doc.requirement)
            ?: navArgs.doc.doc.name
    }

    private fun setupObservers() {
        val binding = binding ?: return

        // Collection is tied to the view lifecycle scope, and each emission rebinds primaryList in
        // full.
        collectIn(
            with(viewModel) { documentPages.getPagesFor(navArgs.doc) },
            viewLifecycleOwner.lifecycleScope,
            PhotoListCollector(binding, this)
        )
        // secondaryList is rebound from this LiveData, observed with the view's lifecycle.
        viewModel.documentItemsView.observe(viewLifecycleOwner) { items ->
            RecyclerBindingAdapters.bindItems(binding.secondaryList, items)
        }
    }


    private fun setupListeners() {
        val binding = binding ?: return

        // Item animations are turned off for both lists, which get a whole new item list on each
        // update.
        binding.primaryList.itemAnimator = null
        binding.secondaryList.itemAnimator = null
        // A page added from here goes after the others, whichever page was retaken before.
        binding.container.setOnClickListener { _ ->
            selectedIndex = -1
            showTakePhotoOptions()
        }
        binding.emptyText.setOnClickListener {
            selectedIndex = -1
            showTakePhotoOptions()
        }
    }

    /**
     * true is set when an option is chosen: subtitle black, title text_disabled. false is set when
     * a photo arrives: both status_inactive. Returns early when the view or context is gone.
     */
    internal fun updateTextColors(changeColors: Boolean) {
        val binding = binding ?: return
        val context = context ?: return

        val titleView = binding.titleText
        val descView = binding.subtitleText

        if (changeColors) {
            descView.setTextColor(context.getColor(R.color.black))
            titleView.setTextColor(context.getColor(R.color.text_disabled))
        } else {
            descView.setTextColor(context.getColor(R.color.status_inactive))
            titleView.setTextColor(context.getColor(R.color.status_inactive))
        }
    }

    private fun showTakePhotoOptions() {
        val options = listOf(
            BottomSheetOptionsDialog.Option(getString(R.string.camera)),
            BottomSheetOptionsDialog.Option(getString(R.string.photo_album))
        )

        val dialog = BottomSheetOptionsDialog.newInstance(
            getString(R.string.upload_documents),
            options
        )

        // Indexes follow the option order: 0 is the camera (after the permission request) and 1 is
        // the album. Colours switch before the launch, so a cancelled camera or picker leaves them
        // switched.
        dialog.onSelected = { index ->
            updateTextColors(true)
            dialog.dismiss()
            when (index) {
                0 -> permissionLauncher.launch(Manifest.permission.CAMERA)
                1 -> pickImageLauncher.launch("image/*")
            }
        }

        dialog.show(childFragmentManager, null)
    }

    private fun openCamera() {
        // If createImageUri gives null, the camera is not launched.
        photoUri = requireContext().createImageUri()
        val uri = photoUri ?: return
        takePictureLauncher.launch(uri)
    }


    private fun onPhotoCaptured(photoUri: Uri) {
        updateTextColors(false)

        // A null index becomes FIRST_INDEX 0, and -1 is passed as it is; for example, retaking the
        // second row passes 1.
        viewModel.addPhoto(
            selectedIndex?.toInt() ?: FIRST_INDEX,
            photoUri,
            navArgs.doc
        )
        // Copied right after every insert, from the same document of the nav args.
        viewModel.copyDocumentPagesToSelectedDocuments(navArgs.doc)

    }

    inner class PhotoListCollector(
        private val binding: ListScreenBinding,
        private val fragment: DocumentPhotoFragment
    ) : FlowCollector<List<Uri>> {
        override suspend fun emit(uris: List<Uri>) {
            // pageIndex counts from 1 for display, while the callbacks capture the 0-based index.
            // For example, URIs [a, b] show pages 1 and 2, and deleting page 2 calls
            // deletePhoto(1, doc).
            val items = uris.mapIndexed { index, uri ->
                DocumentPhotoItem(
                    pageIndex = index + 1,
                    photoUri = uri,
                    onRetakeClick = {
                        fragment.selectedIndex = index
                        fragment.showTakePhotoOptions()
                    },
                    onDeleteClick = {
                        fragment.viewModel.deletePhoto(index, fragment.navArgs.doc)
                    }
                )
            }
            RecyclerBindingAdapters.bindItems(binding.primaryList, items)
            // The add container shows for 0 or 1 pages and hides from 2 pages on.
            binding.container.isVisible = uris.size < 2
            // An empty list opens the options sheet straight away, both on a first load with no
            // pages and after the last page is deleted.
            if (uris.isEmpty()) {
                fragment.selectedIndex = -1
                fragment.showTakePhotoOptions()
            }
        }
    }
}
