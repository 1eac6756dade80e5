/*
 * Shows the AI chat as a bottom sheet whose Compose content gets a camera repository from Koin,
 * and turns view-model UI effects into follow-up events or system notifications. In onViewCreated,
 * the view model is also wired through observeViewModel, ResultObserver and a fragment-result
 * listener for recognized image text. That listener feeds the text back as an Instagram
 * recognition event.
 */
package com.dorvorio.onphone.ui.fragment.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.dialog.core.BaseSheetErrorHandlerFragment
import com.dorvorio.onphone.viewmodel.ai.AiChatViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CameraRepository
import unnamed.ResultObserver
import unnamed.SheetDialog
import unnamed.withReusedComposition

internal class AiChatBottomSheetFragment : BaseSheetErrorHandlerFragment() {
    override val offersHeightAdjustment: Boolean get() = false

    internal val viewModel: AiChatViewModel by viewModel()
    private val cameraRepository: CameraRepository by inject()

    override fun getTheme() = R.style.BottomSheetKeyboardTheme

    override fun adjustDialogAppearance(dialog: SheetDialog) {
        // Resize the sheet when the keyboard is shown
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = withReusedComposition(
            content = { AiChatBottomSheet(cameraRepository) },
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val uiEffects = viewModel.uiEffects
        val lifecycleOwner = viewLifecycleOwner
        // Handle UI effects only while the view is resumed
        lifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collect when the view drops below RESUMED and starts a
            // fresh collect on each later resume.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                uiEffects.collect { uiEffect ->
                    when (uiEffect) {
                        is SendExtensionDataToAi -> if (uiEffect.data.hasTextsToSend()) {
                            // Extension data goes back to the view model only when it has texts to
                            // send; otherwise the effect is dropped.
                            viewModel.obtainEvent(ReceiveAppIssueData(
                                data = uiEffect.data,
                            ))
                        }
                        is IncomingAiMessageUiEffect -> OPhoneNotificationService.addAiResponseNotificationRequest(
                            context = requireContext(),
                            text = uiEffect.title,
                        )
                        is SignalReceivedUiEffect -> when (uiEffect.message) {
                            // SUCCESS and ERROR each switch the sheet into their own mode through
                            // a separate event carrying Unit.
                            HapticCommand.SUCCESS -> viewModel.obtainEvent(ShowSuccessMode(Unit))
                            HapticCommand.ERROR -> viewModel.obtainEvent(ShowErrorMode(Unit))
                        }
                    }
                }
            }
        }

        observeViewModel(viewModel)

        ResultObserver.subscribeToResults(this, viewModel)

        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // a result set under this key anywhere in the activity reaches it. A bundle without a
        // RECOGNIZE_IMAGE_RESULT string is ignored. The key differs from the one AiChatFragment
        // uses, so each screen only gets its own results.
        requireActivity().supportFragmentManager.setFragmentResultListener("recognize_image_request_key", this) { _, bundle ->
            bundle.getString(RECOGNIZE_IMAGE_RESULT)?.let { text ->
                viewModel.obtainEvent(CallRecognizeImageOnInstagram(
                    recognizeText = text,
                    isVisible = false,
                ))
            }
        }
    }
}
