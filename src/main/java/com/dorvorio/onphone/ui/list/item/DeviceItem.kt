/*
 * Shows one device row in a Groupie list. bind fills a MotionHomeBinding with the device name, a
 * platform icon, the type and a relative time since lastRefreshedAt. A long press goes to
 * DeviceLongClickListener, which swaps the row's motion state. A click on the caption reports
 * itemId to onTerminateClickListener.
 */
package com.dorvorio.onphone.ui.list.item

import android.view.View

import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.MotionHomeBinding
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import org.ocpsoft.prettytime.PrettyTime

import java.util.Date

data class DeviceItem(
    val itemId: Int,
    val name: String?,
    val type: String,
    val lastRefreshedAt: Long,
    val onTerminateClickListener: (Int) -> Unit,
    val onLongClickListener: (Int) -> Unit
) : BindableItem<MotionHomeBinding>() {

    /**
     * Holds the binding from the latest bind call and stays null until bind has run once.
     */
    var viewBinding: MotionHomeBinding? = null
        private set
    private val prettyTimeFormatter = PrettyTime()

    override fun getLayout(): Int = R.layout.item_device

    /**
     * Uses the data-class equals over the constructor values, which includes both listener
     * lambdas, so an item rebuilt with new lambda instances counts as changed.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other == this
    }

    override fun isSameAs(other: Item<*>): Boolean {
        if (other is DeviceItem) {
            return other.itemId == itemId
        }
        return false
    }

    override fun bind(viewBinding: MotionHomeBinding, position: Int) {
        this.viewBinding = viewBinding

        viewBinding.apply {
            contentLayout.setOnLongClickListener(DeviceLongClickListener(this, this@DeviceItem))

            // The prefix match ignores case, so "IOS" and "Android TV" both get their platform
            // icons, and any other type falls back to the web icon.
            val deviceIconRes = when {
                type.startsWith("ios", true) -> R.drawable.ic_iphone
                type.startsWith("android", true) -> R.drawable.ic_android
                else -> R.drawable.ic_book_web
            }
            logoImage.setImageResource(deviceIconRes)

            titleText.text = name ?: motionRoot.context.getString(R.string.unknown)
            subtitleText.text = type
            // lastRefreshedAt is in seconds
            bodyText.text = prettyTimeFormatter.format(Date(lastRefreshedAt * 1_000L))
            captionText.setTimeoutClickListener(3_000L) {
                onTerminateClickListener(itemId)
            }
        }
    }

    override fun initializeViewBinding(view: View): MotionHomeBinding = MotionHomeBinding.bind(view)

    companion object
}
