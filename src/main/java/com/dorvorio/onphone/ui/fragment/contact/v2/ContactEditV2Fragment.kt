package com.dorvorio.onphone.ui.fragment.contact.v2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ContactEditV2Binding
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.fragment.ActivityResultHandler
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.collectWithLifecycle
import com.dorvorio.onphone.utils.extensions.koinScope
import com.dorvorio.onphone.utils.extensions.showMessage
import com.dorvorio.onphone.viewmodel.ContactEditV2ViewModel
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ContactEditV2Fragment : BaseFragment() {
    /**
     * Both delegates are lazy, so screenArgs is read only when the view model is first accessed,
     * not at construction.
     */
    private val viewModel: ContactEditV2ViewModel by viewModel {
        parametersOf(screenArgs.contactId, screenArgs.phoneNumber)
    }
    private val screenArgs: ContactEditV2FragmentArgs by navArgs()

    private val phoneHelperLazy = lazy (LazyThreadSafetyMode.SYNCHRONIZED) { koinScope.get<PhoneNumberHelper>() }

    /**
     * Registration happens as a field initializer because a launcher must be registered before the
     * fragment reaches STARTED, and launch() would fail if it were created later.
     */
    private val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2))


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ContactEditV2Binding.inflate(inflater, container, false)

        // These collectors use the view lifecycle scope, so they stop when the view is destroyed
        // and are started again when onCreateView next runs.
        viewModel.eventFlow.collectWithLifecycle(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                ContactEditV2ViewModel.ViewEvent.SaveSucceeded -> finishAfterSave()
                ContactEditV2ViewModel.ViewEvent.EditPhotoRequested -> {
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    pickImageLauncher.launch(intent)
                }
            }
        }

        viewModel.messageFlow.collectWithLifecycle(viewLifecycleOwner.lifecycleScope) { message ->
            showMessage(message)
        }

        viewModel.uiStateFlow.collectWithLifecycle(
            viewLifecycleOwner.lifecycleScope,
            object : FlowCollector<ContactEditV2ViewModel.UiState> {
            override suspend fun emit(value: ContactEditV2ViewModel.UiState) {
                val uiState = value
                // Each state emission replaces the whole Compose content, so every field is
                // rebuilt from the latest UiState.
                binding.composeView.setContent {
                    ContactEditV2Screen(
                        isEditing = screenArgs.contactId != null,
                        isSaveEnabled = uiState.isSaveEnabled,
                        name = uiState.name,
                        surname = uiState.surname,
                        imageUri = uiState.imageUri,
                        onCloseClicked = { onCloseClick() },
                        onSaveClicked = { name, surname, items -> viewModel.onSaveClick(name, surname, items) },
                        onInputChange = { name, surname, items -> viewModel.onDataUpdated(name, surname, items) },
                        onEditPhotoClicked = { viewModel.onEditPhotoClick() },
                        onDeletePhotoClicked = { viewModel.onDeletePhotoClick() },
                        numbers = uiState.numbers
                            .map {
                                var item = PhoneFieldState(
                                    it.flagResId,
                                    it.number ?: "",
                                    it.label
                                )

                                val formattedNumber = phoneHelperLazy.value.formatNumber(item.number)
                                val detectedFlagResId = phoneHelperLazy.value.resolveFlag(
                                    defaultValue = R.drawable.ic_outline_phone_24,
                                    formattedNumber
                                )

                                // The detected flag replaces the stored one only when formatting
                                // gives a non-empty number and detection gives a non-zero resource
                                // id; otherwise the stored flag is kept.
                                if (!formattedNumber.isNullOrEmpty() && detectedFlagResId != 0) {
                                    item = item.copy(flagResId = detectedFlagResId)
                                }

                                return@map item
                            }
                    )
                }
            }

        })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViewModel(viewModel)
    }
}
