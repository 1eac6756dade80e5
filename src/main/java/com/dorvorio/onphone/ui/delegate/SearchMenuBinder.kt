/*
 * Sets up a toolbar search menu: it inflates the menu, sends debounced query text from the
 * SearchView to the view model's onResult, sets the search field hint, and installs a menu-item
 * listener that calls onFilterClicked. When the toolbar is null, every step is skipped.
 */
package com.dorvorio.onphone.ui.delegate

import android.content.Context
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.utils.extensions.setDebouncedQueryListener
import com.dorvorio.onphone.viewmodel.SelectNumberViewModel
import com.solvidor.chat.R

object SearchMenuBinder {

    fun bind(
        toolbar: Toolbar?,
        owner: LifecycleOwner,
        filterItems: SelectNumberViewModel,
        context: Context,
        onFilterClicked: () -> Unit
    ) {
        toolbar?.inflateMenu(R.menu.menu_search)
        (toolbar?.menu?.findItem(R.id.action_search)?.actionView as? SearchView)?.also { searchView ->
            searchView.setDebouncedQueryListener(owner.lifecycleScope) { filterItems.onResult(it.orEmpty()) }
            // The hint goes on the SearchView's inner text field, found by its id.
            searchView.findViewById<EditText>(R.id.search_src_text)?.hint = context.getString(R.string.filter_numbers_hint)
        }
        toolbar?.setOnMenuItemClickListener(FilterMenuItemListener(onFilterClicked))
    }
}
