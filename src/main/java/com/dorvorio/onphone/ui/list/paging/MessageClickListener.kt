package com.dorvorio.onphone.ui.list.paging

import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.crowdin.platform.util.UiUtil

/**
 * Kind 0 expects a TextView, a SupportMessagesAdapter and a ClickType. Any other kind expects a
 * WindowManager, a View and a () -> Unit.
 */
class MessageClickListener(private val first: Any, private val second: Any, private val kind: Int, private val third: Any): View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val view = first as TextView
                val adapter = second as SupportMessagesAdapter
                val type = third as ClickType
                // Disabled before the adapter call so that repeated taps are ignored. The task is
                // posted 2000 ms later and enables the view again.
                view.isEnabled = false
                adapter.onClick(type)
                view.postDelayed({ view.isEnabled = true }, 2000)
            }
            else -> {
                val manager = first as WindowManager
                val menu = second as View
                val action = third as () -> Unit
                UiUtil.d(manager, menu, action, view)
            }
        }
    }
}
