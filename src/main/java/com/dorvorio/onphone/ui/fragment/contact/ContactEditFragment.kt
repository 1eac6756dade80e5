/*
 * Runs the contact editing screen by inflating a data-bound layout and handing it a view model
 * built from the navigation arguments contact and number. Avatar and delete clicks go to the view
 * model, which answers through eventFlow. A PickPhoto event opens the system image picker, and the
 * chosen URI returns through setImageUri. A Completed event leaves the screen. The binding is held
 * only between onCreateView and onDestroyView.
 */
package com.dorvorio.onphone.ui.fragment.contact

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.databinding.ContactEditBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.viewmodel.ContactEditViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ContactEditFragment : BaseFragment() {

    /**
     * Nullable so the view hierarchy is not kept after onDestroyView; readers must null-check it.
     */
    private var binding: ContactEditBinding? = null

    private val navArgs: ContactEditFragmentArgs by navArgs()

    /**
     * Built lazily from navArgs, so the navigation arguments must be present the first time the
     * view model is read.
     */
    internal val viewModel: ContactEditViewModel by viewModel {
        parametersOf(navArgs.contact, navArgs.number)
    }

    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val uri = result.data?.data ?: return@registerForActivityResult
        viewModel.setImageUri(uri.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: ContactEditBinding = ContactEditBinding.inflate(
            inflater, container,
            false
        )

        binding = view
        view.lifecycleOwner = viewLifecycleOwner
        view.viewModel = viewModel

        // Tied to the view's lifecycle scope, so collection ends when the view is destroyed and a
        // recreated view starts its own collector.
        viewModel.eventFlow.collectIn(viewLifecycleOwner.lifecycleScope) {
            when (it) {
                ContactEditViewModel.UiEvent.Completed -> {
                    popBackStack()
                }
                ContactEditViewModel.UiEvent.PickPhoto -> {
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    pickImageLauncher.launch(intent)
                }
                else -> {}
            }

        }

        viewModel.messageFlow.collectIn(viewLifecycleOwner.lifecycleScope) {
            showMessage(it)
        }

        view.root.applyVerticalPaddingInsets()

        return view.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the screen stops, but only while a view exists.
        binding?.cancelText?.let {
            it.hideKeyboard()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
        // Listener setup is skipped if no view is bound, although observeViewModel has already
        // run.
        val binding = binding ?: return

        val tvDelete = binding.deleteText
        // Deleting is only offered when an existing contact is edited
        tvDelete.isVisible = navArgs.contact != null

        binding.avatarImage.setOnClickListener {
            viewModel.onEditPhotoClick()
        }
        tvDelete.setOnClickListener {
            viewModel.onDeleteClick()
        }
    }
}
