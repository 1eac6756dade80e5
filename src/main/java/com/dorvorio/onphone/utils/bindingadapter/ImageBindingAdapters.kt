/*
 * Data-binding adapters that load an image into an ImageView with Glide and fall back to a bundled
 * drawable when the bound value is null.
 */
package com.dorvorio.onphone.utils.bindingadapter

import android.net.Uri
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.dorvorio.onphone.R
import com.bumptech.glide.Glide

object ImageBindingAdapters {
    /**
     * This adapter and bindImageResource both register app:imageUri, and data binding picks
     * between them by the bound value's type: Uri here, Int there.
     */
    @BindingAdapter("app:imageUri")
    @JvmStatic
    fun bindImageUri(view: ImageView, uri: Uri?) {
        if (uri != null) {
            Glide.with(view)
                .load(uri)
                .into(view)
        } else {
            // The fallback also goes through Glide rather than being set directly, so it replaces
            // any earlier request on this view.
            Glide.with(view)
                .load(R.drawable.profile_ex)
                .into(view)
        }
    }

    @BindingAdapter("app:imageUri")
    @JvmStatic
    fun bindImageResource(view: ImageView, resourceId: Int?) {
        if (resourceId != null) {
            Glide.with(view)
                .load(resourceId)
                .into(view)
        } else {
            Glide.with(view)
                .load(R.drawable.profile_ex)
                .into(view)
        }
    }

    /**
     * This is the circle-cropped variant. Its fallback is default_avatar instead of profile_ex,
     * and it is cropped as well.
     */
    @BindingAdapter("app:imageUriCircleCrop")
    @JvmStatic
    fun bindCircleCropImageUri(view: ImageView, uri: Uri?) {
        if (uri != null) {
            Glide.with(view)
                .load(uri)
                .circleCrop()
                .into(view)
        } else {
            Glide.with(view)
                .load(R.drawable.default_avatar)
                .circleCrop()
                .into(view)
        }
    }
}
