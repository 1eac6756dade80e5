/*
 * Shows a camera QR scanner, passes the first decoded text to the view model for approval, and
 * reacts to the view model's verdict. onViewCreated asks for camera permission, builds the scanner
 * and the hint link, and starts collecting view model events. The isScanning flag lets through
 * only one decode at a time. On approval the caller is told through resultReceiver and the screen
 * is popped. On an error a dialog is shown and scanning is re-armed. onPause and onResume release
 * and restart the preview around the scanner that onViewCreated creates.
 */
package com.dorvorio.onphone.ui.fragment

import android.Manifest
import android.os.Bundle
import android.os.ResultReceiver
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.QrCodeScanBinding
import com.dorvorio.onphone.databinding.TwoLabelBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.getDeviceName
import com.dorvorio.onphone.utils.extensions.makeClickableSpan
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.viewmodel.QrCodeScanViewModel
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import org.koin.androidx.viewmodel.ext.android.viewModel

class QrCodeScanFragment : BaseFragment() {
    private val viewModel: QrCodeScanViewModel by viewModel()
    private val navArgs: QrCodeScanFragmentArgs by navArgs()
    /**
     * Assigned only inside onViewCreated's binding block, so onResume, onPause and showScanError
     * rely on that block having run first; otherwise they throw
     * UninitializedPropertyAccessException.
     */
    lateinit var codeScanner: CodeScanner
    /**
     * Set on the first decode so later decodes are ignored while approval is pending; only
     * showScanError clears it, and after approval it stays true while the fragment pops.
     */
    var isScanning: Boolean = false
    private var isPaused: Boolean = false
    internal var resultReceiver: ResultReceiver? = null
    private var binding: QrCodeScanBinding? = null
    /**
     * Built once on first use; its button dismisses the shared dialog, so the same view and dialog
     * are reused for every error.
     */
    private val dialogBinding by lazy {
        TwoLabelBinding.inflate(layoutInflater).apply {
            button.setOnClickListener { dialog.dismiss() }
        }
    }
    val dialog: AlertDialog by lazy {
        AlertDialog.Builder(requireContext()).setView(dialogBinding.root).create()
    }
    /**
     * Registered as a property so registration happens while the fragment is being created, before
     * it starts; the grant result is ignored.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = QrCodeScanBinding.inflate(inflater, container, false)
        // Taken from the navigation arguments each time the view is created; the button handler
        // and event handler both send through it.
        resultReceiver = navArgs.resultReceiver
        binding!!.root.applyTopPaddingInsets()
        return binding!!.root
    }

    override fun onPause() {
        // Camera resources are freed before super.onPause; onResume restarts the preview.
        codeScanner.releaseResources()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        codeScanner.startPreview()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        Log.d("deviceName: ", getDeviceName())
        // Runs on every view creation, so the permission request repeats after the view is
        // recreated.
        permissionLauncher.launch(Manifest.permission.CAMERA)
        binding?.let { binding ->
            val hintTextSequence = R.string.qr_code_label_3
            val linkSpanSequence = R.string.qr_label_3
            val linkText = getString(linkSpanSequence)
            // linkText is inserted into the hint's format string, and makeClickableSpan then marks
            // that same substring as the clickable part.
            val hintText =
                getString(hintTextSequence, linkText)
                val hintSpannableString = makeClickableSpan(
                    text = hintText,
                    clickableText = linkText,
                    textColor = requireContext().getColor(R.color.green_start),
                    listener = { startInstallerDownload() },
                )
                binding.hintText.apply {
                    // Without LinkMovementMethod the TextView would not pass taps to the clickable
                    // span.
                    movementMethod = LinkMovementMethod.getInstance()
                    setText(hintSpannableString, TextView.BufferType.SPANNABLE)
                }
                codeScanner = CodeScanner(requireContext(), binding.codeScannerView)
                codeScanner.setAutoFocusEnabled(true)
                codeScanner.setDecodeCallback(DecodeCallback { result ->
                    if (!isScanning) {
                        Log.i("QrCodeFragment", "code was scanned: ${result.text}")
                        isScanning = true
                        viewModel.approveUserCode(result.text)
                    }
                })
                binding.bottomIcon.setOnClickListener { startInstallerDownload() }
                // The top icon sends the same RESULT_CODE_DEFAULT with an empty Bundle as a
                // successful approval, so the receiver cannot tell closing from approving by the
                // code alone.
                binding.topIcon.setTimeoutClickListener(3_000L) {
                    resultReceiver?.send(RESULT_CODE_DEFAULT, Bundle())
                    popBackStack()
                }
            }
        // Collected in the view lifecycle's scope, so collection stops when the view is destroyed.
        collectIn(viewModel.events, viewLifecycleOwner.lifecycleScope) {
            isPaused = false
            when (it) {
                // The code was approved: the screen that opened the scanner gets the result.
                QrCodeScanViewModel.QrCodeEvent.ToDataAndStorage -> {
                    resultReceiver?.send(RESULT_CODE_DEFAULT, Bundle())
                    popBackStack()
                }

                // Both error events share one path; only the message shown in the dialog differs.
                QrCodeScanViewModel.QrCodeEvent.ShowCodeNotExistOrExpiredError ->
                    showScanError(R.string.code_not_expired_or_exist)

                QrCodeScanViewModel.QrCodeEvent.UnknownError -> showScanError(R.string.unknown_error)
            }
        }
    }

    /** Shows the refusal and lets the next code be scanned. */
    private fun showScanError(message: Int) {
        dialogBinding.titleText.setText(message)
        dialog.show()
        isScanning = false
        // Restarting the preview while clearing isScanning lets the next scanned code be sent for
        // approval.
        codeScanner.startPreview()
    }

    private fun startInstallerDownload() {

    }

    companion object {
        /**
         * Sent for both approval and closing via the top icon.
         */
        const val RESULT_CODE_DEFAULT = 0
    }
}
