/*
 * Adapts a search query callback into a coroutine call, so each query reaches the result callback
 * inside the owner's lifecycle scope.
 */
package com.dorvorio.onphone.ui.delegate

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.viewmodel.ResultCallback
import kotlinx.coroutines.launch

class MenuItemQueryListener(
    private val owner: LifecycleOwner,
    private val viewModel: ResultCallback
): (String?) -> Unit {
    override fun invoke(query: String?) {
        owner.lifecycleScope.launch {
            // A null query becomes an empty string, so the callback always gets text.
            viewModel.onResult(query ?: "")
        }
    }
}
