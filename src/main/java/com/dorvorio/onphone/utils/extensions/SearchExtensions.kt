package com.dorvorio.onphone.utils.extensions

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.R

/**
 * Puts the search item of menu_search on [toolbar]; each query, once typing pauses, goes to
 * [searchMethod]. A null toolbar gets nothing.
 */
fun Fragment.setupSearch(toolbar: Toolbar?, searchMethod: (String) -> Unit) {
    toolbar ?: return
    toolbar.inflateMenu(R.menu.menu_search)
    // The filter item belongs to the number screens, which bind it themselves.
    toolbar.menu.findItem(R.id.menuFilters)?.isVisible = false
    (toolbar.menu.findItem(R.id.action_search)?.actionView as? SearchView)
        ?.setDebouncedQueryListener(viewLifecycleOwner.lifecycleScope) { searchMethod(it.orEmpty()) }
}
