/*
 * Hosts a Compose contact editor inside a view-binding layout, backed by a view model that Koin
 * builds from the navigation arguments (contact id and phone number). onCreateView subscribes to
 * three view model flows in the view lifecycle's scope. Events either navigate back or open the
 * gallery picker. Messages are shown to the user. Each UI state re-renders the screen, with every
 * phone row's flag recomputed through PhoneNumberHelper. A picked photo reaches the view model
 * through onPhotoPicked.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ContactEditV2Binding
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.fragment.contact.FragmentResultCallback
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.koinScope
import com.dorvorio.onphone.utils.extensions.showMessage
import com.dorvorio.onphone.viewmodel.ContactEditV2ViewModel
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ContactEditV2Fragment : BaseFragment() {
    /**
     * Created lazily, so screenArgs is only read on first access in onCreateView, once the
     * fragment has its arguments.
     */
    private val viewModel: ContactEditV2ViewModel by viewModel {
        parametersOf(screenArgs.contactId, screenArgs.phoneNumber)
    }
    private val screenArgs: ContactEditV2FragmentArgs by navArgs()

    /**
     * The helper is resolved from koinScope only when the first phone row is mapped, then reused
     * for every later render.
     */
    private val phoneHelperLazy = lazy (LazyThreadSafetyMode.SYNCHRONIZED) { koinScope.get<PhoneNumberHelper>() }

    /**
     * Registered while the fragment is being constructed, since the Activity Result API requires
     * registration before the fragment is created. The callback's cast to ActivityResultCallback
     * is unchecked, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    private val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            FragmentResultCallback(this, 2) as ActivityResultCallback<ActivityResult>
        )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ContactEditV2Binding.inflate(inflater, container, false)

        // Collection is tied to the view's lifecycle, so a recreated view subscribes again and a
        // destroyed one stops receiving events.
        viewModel.eventFlow.collectIn(viewLifecycleOwner.lifecycleScope) { event ->
            when (event) {
                ContactEditV2ViewModel.ViewEvent.SaveSucceeded -> finishAfterSave()
                ContactEditV2ViewModel.ViewEvent.EditPhotoRequested -> {
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    pickImageLauncher.launch(intent)
                }
            }
        }

        viewModel.messageFlow.collectIn(viewLifecycleOwner.lifecycleScope) { message ->
            showMessage(message)
        }

        // Every emitted state calls setContent again, replacing the composed screen with one built
        // from that state's values.
        viewModel.uiStateFlow.collectIn(
            viewLifecycleOwner.lifecycleScope,
            object : FlowCollector<ContactEditV2ViewModel.UiState> {
            override suspend fun emit(value: ContactEditV2ViewModel.UiState) {
                val uiState = value
                binding.composeView.setContent {
                    // isEdit is true only when a contact id was passed. Save forwards the edited
                    // fields to onSaveClick, while onSaveAlt reports them through onDataUpdated
                    // without saving. Photo pick and delete are forwarded to the view model.
                    EditContactScreen(
                        isEdit = screenArgs.contactId != null,
                        enabled = uiState.isSaveEnabled,
                        firstName = uiState.name,
                        lastName = uiState.surname,
                        imageUri = uiState.imageUri,
                        onBack = { onCloseClick() },
                        onSave = { name, surname, items -> viewModel.onSaveClick(name, surname, items) },
                        onSaveAlt = { name, surname, items -> viewModel.onDataUpdated(name, surname, items) },
                        onPickPhoto = { viewModel.onEditPhotoClick() },
                        onDelete = { viewModel.onDeletePhotoClick() },
                        phoneFields = uiState.numbers
                            .mapTo(ArrayList()) {
                                // A null stored number becomes an empty string, so formatting
                                // never receives null.
                                var item = PhoneFieldState(
                                    flagResId = it.flagResId,
                                    number = it.number ?: "",
                                    label = it.label
                                )

                                val helper = phoneHelperLazy.value
                                // formatE164's result has its leading "+" removed before the
                                // region lookup, because the lookup takes the bare digits.
                                val formattedNumber = helper.formatE164(item.number)
                                // The flag of the number's calling code, or the phone icon.
                                val detectedFlagResId = helper.getFlagResourceId(
                                    helper.getRegionCode(formattedNumber.removePrefix("+"))
                                ).takeIf { it != 0 } ?: R.drawable.ic_outline_phone_24

                                // The detected flag, or the phone icon when none is found,
                                // replaces the stored one whenever formatting gives a non-empty
                                // number; otherwise the stored flag is kept.
                                if (!formattedNumber.isNullOrEmpty() && detectedFlagResId != 0) {
                                    item = item.copy(flagResId = detectedFlagResId)
                                }

                                // Returns the row, updated or not, from the mapTo lambda into the
                                // new list.
                                return@mapTo item
                            }
                    )
                }
            }

        })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel(viewModel)
    }

    /** The photo picked from the gallery (a copy in the cache) goes to the editor. */
    internal fun onPhotoPicked(uri: android.net.Uri) = viewModel.onPhotoPicked(uri)

    /**
     * Closing and finishing after a successful save both just navigate back.
     */
    private fun onCloseClick() = navigateBack()

    private fun finishAfterSave() = navigateBack()
}
