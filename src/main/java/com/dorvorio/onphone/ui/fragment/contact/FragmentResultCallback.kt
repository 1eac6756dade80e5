package com.dorvorio.onphone.ui.fragment.contact

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dorvorio.onphone.ui.fragment.contact.v2.ContactEditV2Fragment
import com.dorvorio.onphone.ui.fragment.regulation.DocumentPhotoFragment
import java.io.File
import java.util.Date

/**
 * Owner and kind must match. Kind 0 takes a ContactEditFragment with an ActivityResult, kind 1 a
 * DocumentPhotoFragment with a Uri?, kind 2 a ContactEditV2Fragment with an ActivityResult, and
 * any other kind a function taking an ActivityResult. A
 * mismatch throws ClassCastException.
 */
class FragmentResultCallback(
    private val owner: Any,
    private val kind: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val fragment = owner as ContactEditFragment
                val urlResult = result as ActivityResult
                // Copy the picked content into a cache file and hand its uri to the view model
                urlResult.data?.data?.let { uri ->
                    val context = fragment.requireContext()
                    // If the stream cannot be opened, nothing is copied and photoUriData stays
                    // unchanged.
                    context.contentResolver.openInputStream(uri)?.use { input ->
                        val file = File(context.cacheDir.toString() + "/" + Date().time)
                        file.outputStream().use { output ->
                            input.copyTo(output)
                        }
                        fragment.viewModel.photoUriData.value = Uri.fromFile(file)
                    }
                }
            }
            1 -> {
                val fragment = owner as DocumentPhotoFragment
                val uri = result as Uri?
                if (uri != null) {
                    val imageType = fragment.selectedIndex
                    // With no selected image type, the picked uri is dropped.
                    imageType?.let {
                        fragment.viewModel.addPhoto(imageType, uri, fragment.navArgs.doc)
                    }
                }
            }
            2 -> {
                val fragment = owner as ContactEditV2Fragment
                val urlResult = result as ActivityResult
                // As kind 0: the picked content is copied into a cache file whose uri the editor
                // shows.
                urlResult.data?.data?.let { uri ->
                    val context = fragment.requireContext()
                    context.contentResolver.openInputStream(uri)?.use { input ->
                        val file = File(context.cacheDir.toString() + "/" + Date().time)
                        file.outputStream().use { output ->
                            input.copyTo(output)
                        }
                        fragment.onPhotoPicked(Uri.fromFile(file))
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = owner as (ActivityResult) -> Any?
                val activityResult = result as ActivityResult
                callback.invoke(activityResult)
            }
        }
    }
}
