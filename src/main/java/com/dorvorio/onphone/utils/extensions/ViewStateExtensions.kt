package com.dorvorio.onphone.utils.extensions

import android.os.SystemClock
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.R

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Runs [action] on a click unless the last accepted click was less than [debounceDelay] ms ago. */
fun View.setDebouncedClick(debounceDelay: Long, action: () -> Unit) {
    var lastClick: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick.let { it == null || now - it >= debounceDelay }) {
            lastClick = now
            action()
        }
    }
}

/** Pads the view by the system bars on every side, on top of its own padding. */
fun View.applyInsets() {
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
        insets
    }
}

fun Fragment.stringRes(@StringRes id: Int): String = getString(id)

/**
 * Gives [toolbar] a search action whose text, once typing pauses, goes to [onQuery] (an empty
 * string when cleared); does nothing without a toolbar.
 */
fun Fragment.setupToolbarSearch(toolbar: Toolbar?, onQuery: (String) -> Unit) {
    toolbar ?: return
    toolbar.inflateMenu(R.menu.menu_select_country_search)
    val searchView = toolbar.menu.findItem(R.id.search).actionView as SearchView
    searchView.setDebouncedQueryListener(viewLifecycleOwner.lifecycleScope) { onQuery(it.orEmpty()) }
}
