/*
 * Renders one contact as a list row with a circular photo and the contact's full name. bind starts
 * a Glide load into the icon and wires a row click to onClick. unbind cancels that load before the
 * view holder is reused, so the two must stay paired.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ImageTextBinding
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.bumptech.glide.Glide
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class ContactItem(
    private val contact: ContactModel,
    internal val onClick: () -> Unit
) : BindableItem<ImageTextBinding>() {

    /**
     * Every ContactItem counts as the same item as any other, so the list's diff always relies on
     * hasSameContentAs to decide whether to rebind a row.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is ContactItem
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Only the contact is compared, so a new onClick with an unchanged contact does not cause
        // a rebind.
        return other is ContactItem && other.contact == contact
    }

    override fun getLayout(): Int {
        return R.layout.image_text
    }

    override fun bind(viewBinding: ImageTextBinding, position: Int) {
        viewBinding.apply {
            val photoUri = contact.photoUri
            val image = iconImage
            // A contact without a photo URI gets the bundled contact drawable instead, also
            // circle-cropped.
            if (photoUri != null) {
                Glide.with(image).load(photoUri).circleCrop().into(image)
            } else {
                Glide.with(image).load(R.drawable.ic_img_contact).circleCrop().into(image)
            }

            titleText.text = contact.fullName
            // Setting the listener here replaces any listener left over from an earlier binding of
            // this recycled row.
            root.setOnClickListener {
                onClick.invoke()
            }
        }
    }

    override fun initializeViewBinding(view: View): ImageTextBinding {
        return ImageTextBinding.bind(view)
    }

    override fun unbind(viewHolder: GroupieViewHolder<ImageTextBinding>) {
        val photo = viewHolder.binding
        // Clearing the request stops a load that is still running from landing in the view after
        // it is rebound to another contact.
        Glide.with(photo.iconImage).also {
            it.clear(photo.iconImage)
        }
        super.unbind(viewHolder)
    }
}
