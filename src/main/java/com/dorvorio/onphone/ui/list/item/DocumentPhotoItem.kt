/*
 * Shows one captured document page: a page label, a thumbnail of the photo at photoUri, and retake
 * and delete buttons wired to callbacks that take no arguments. As a data class it gets equals and
 * hashCode from all four constructor values, the two lambdas included. Identity and content checks
 * are not overridden, so BindableItem's own versions apply.
 */
package com.dorvorio.onphone.ui.list.item

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.DocumentPhotoBinding
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem

data class DocumentPhotoItem(
    private val pageIndex: Int,
    private val photoUri: Uri,
    val onRetakeClick: () -> Unit,
    val onDeleteClick: () -> Unit
) : BindableItem<DocumentPhotoBinding>() {

    override fun getLayout(): Int = R.layout.document_photo

    override fun bind(viewBinding: DocumentPhotoBinding, position: Int) {
        // pageIndex is passed as the format argument of the string resource, so the label's
        // wording comes entirely from that resource.
        viewBinding.pageText.text =
            viewBinding.root.context.getString(R.string.document_verification_pages, pageIndex)
        // Picasso scales the photo to fill a 400 by 500 pixel box and crops the overflow around
        // the centre, so a full-size camera image is not decoded into the thumbnail at full size.
        Picasso.get().load(photoUri).resize(400,500).centerCrop().into(viewBinding.photoView)
        // The callbacks receive nothing, so the code that builds this item must already capture
        // which page they act on.
        viewBinding.deleteButton.setOnClickListener {
            onDeleteClick.invoke()
        }
        viewBinding.retakeButton.setOnClickListener {
            onRetakeClick.invoke()
        }
    }

    // Looks up the child views by ID and reports the first one that is missing.
    override fun initializeViewBinding(view: View): DocumentPhotoBinding {
        // The lookup order is photo, retake, delete, then page text; the first one missing is the
        // one named in the error.
        var viewId = R.id.ivPhoto
        val photoView = ViewBindings.findChildViewById<ImageView>(view, viewId)
        if (photoView != null) {
            viewId = R.id.ivRetake
            val retakeButton = ViewBindings.findChildViewById<ImageView>(view, viewId)
            if (retakeButton != null) {
                viewId = R.id.ivRemove
                val deleteButton = ViewBindings.findChildViewById<ImageView>(view, viewId)
                if (deleteButton != null) {
                    viewId = R.id.tvPage
                    val pageText = ViewBindings.findChildViewById<TextView>(view, viewId)
                    if (pageText != null) {
                        return DocumentPhotoBinding(
                            view as ConstraintLayout, photoView, retakeButton, deleteButton, pageText
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
