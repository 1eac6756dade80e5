package com.dorvorio.onphone.utils.extensions

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.R

/**
 * Puts the search action into [toolbar] and hands each typed query, once typing pauses, to
 * [onQuery]. A null toolbar binds nothing.
 */
fun Fragment.setUpBindingViews(toolbar: Toolbar?, onQuery: (String) -> Unit) {
    toolbar?.inflateMenu(R.menu.menu_search)
    (toolbar?.menu?.findItem(R.id.action_search)?.actionView as? SearchView)
        ?.setDebouncedQueryListener(viewLifecycleOwner.lifecycleScope) { onQuery(it.orEmpty()) }
}
