/*
 * Renders a plan's QR code data as a 400 by 400 black-and-white bitmap and lets the user share it
 * as an image. onViewCreated finds the plan whose id matches repository.searchQuery, encodes its
 * qrCodeData with ZXing, turns the bit matrix into pixels and shows the bitmap. Tapping the share
 * view saves the bitmap to MediaStore through getImageUri and opens a share chooser. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.dorvorio.onphone.ui.fragment.esim.instructions.provider

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color.BLACK
import android.graphics.Color.WHITE
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.databinding.FragmentEsimAddToPhoneProviderQrBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import org.koin.android.ext.android.inject
import java.io.ByteArrayOutputStream

class EsimAddToPhoneProviderQrFragment : BaseFragment() {

    private val repository: EsimRepository by inject()
    private var binding: FragmentEsimAddToPhoneProviderQrBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_esim_add_to_phone_provider_qr, container, false)
        // Bind the child views by hand, reporting the first one that is missing
        var missingId = R.id.esimAddSettingsCopy
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.esimAddSettingsCopy)
        if (titleText != null) {
            missingId = R.id.esimAddSettingsQrView
            val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.esimAddSettingsQrView)
            if (iconImage != null) {
                missingId = R.id.esimAddSettingsShareContainer
                val divider = ViewBindings.findChildViewById<View>(view, R.id.esimAddSettingsShareContainer)
                if (divider != null) {
                    missingId = R.id.esimAddSettingsVideoContainer
                    if (ViewBindings.findChildViewById<CardView>(view, R.id.esimAddSettingsVideoContainer) != null) {
                        missingId = R.id.shareQrCode
                        val subtitleText = ViewBindings.findChildViewById<TextView>(view, R.id.shareQrCode)
                        if (subtitleText != null) {
                            val root = view as ConstraintLayout
                            // The binding's title field holds the esimAddSettingsCopy view and
                            // icon holds the QR image view; the share click listener below is set
                            // on title.
                            binding = FragmentEsimAddToPhoneProviderQrBinding(root, titleText, iconImage, divider, subtitleText)
                            return root.also { it.applyTopPaddingInsets() }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lBinding = binding ?: return

        // Returns before any image or listener is set if no plan's id, as a string, equals
        // searchQuery, or if that plan has no qrCodeData.
        val qrCodeData = repository.plans.find { it.id.toString() == repository.searchQuery }?.qrCodeData ?: return
        // An encoding error yields a null matrix and so a null bitmap: the image view is cleared
        // and the share tap does nothing.
        val matrix = try {
            MultiFormatWriter().encode(qrCodeData, BarcodeFormat.QR_CODE, 400, 400, null)
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: WriterException) {
            null
        }
        val bmp = matrix?.let {
            val w: Int = it.width
            val h: Int = it.height
            // Pixels are stored row by row, so the module at x, y lands at index y * w + x. For
            // example, with w = 400, x = 3 and y = 2 the index is 803. Set modules become BLACK
            // and unset ones WHITE.
            val pixels = IntArray(w * h)
            for (y in 0 until h) {
                val offset = y * w
                for (x in 0 until w) {
                    pixels[offset + x] = if (it[x, y]) BLACK else WHITE
                }
            }
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
                setPixels(pixels, 0, 400, 0, 0, w, h)
            }
        }

        lBinding.icon.setImageBitmap(bmp)
        // Uses the same 3,000 ms timeout value as the copy button on the manual page.
        lBinding.title.setTimeoutClickListener(3_000) {
            val context = context ?: return@setTimeoutClickListener
            // A missing context or a missing bitmap ends the click handler without sharing
            // anything.
            val image = bmp ?: return@setTimeoutClickListener
            val intent = ShareCompat.IntentBuilder(context)
                .setType("image/jpeg")
                .setStream(
                    getImageUri(
                        context.applicationContext,
                        image
                    )
                )
                .createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        }
    }

    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val stream = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 70, stream)
        // insertImage stores the bitmap in the device's image collection and returns its location
        // as a string, which is parsed into the Uri that is shared.
        return Uri.parse(
            MediaStore.Images.Media.insertImage(
                inContext.contentResolver,
                inImage,
                "",
                null
            )
        )
    }
}
