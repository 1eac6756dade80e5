/*
 * Shows one image, loaded by URL, in a photo view as a list item. bind starts a Glide load and
 * unbind clears it, so a recycled view keeps neither the image nor a pending request from an
 * earlier item.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.PhotoViewerBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class ImageItem(
    val url: String
) : BindableItem<PhotoViewerBinding>() {
    override fun getLayout(): Int {
        return R.layout.photo_viewer
    }

    override fun bind(viewBinding: PhotoViewerBinding, position: Int) {
        viewBinding.apply {
            Glide.with(photoView).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photoView)
        }
    }

    override fun initializeViewBinding(view: View): PhotoViewerBinding {
        return PhotoViewerBinding.bind(view)
    }

    override fun unbind(viewHolder: GroupieViewHolder<PhotoViewerBinding>) {
        val binding = viewHolder.binding
        Glide.with(binding.photoView).also {
            it.clear(binding.photoView)
        }
        super.unbind(viewHolder)
    }

}
