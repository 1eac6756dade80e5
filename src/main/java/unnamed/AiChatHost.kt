package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/** A screen that handles the back press and its close button itself. */
interface BackNavigationHandler {
    fun onBackPressed()

    fun onCloseClicked()
}

/**
 * The camera the chat takes attachment pictures with; the chat screens receive it. The camera
 * capture is not part of the build yet, so it offers nothing.
 */
class CameraRepository

/**
 * Results that other screens hand to the chat. None of the screens that set such a result is in
 * the build yet, so there is nothing to subscribe to.
 */
object ResultObserver {
    fun subscribeToResults(fragment: Fragment, viewModel: Any) = Unit
}

/** The fragment's view: a ComposeView whose composition lives as long as the fragment's view. */
fun Fragment.withReusedComposition(content: @Composable () -> Unit): ComposeView =
    ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent(content)
    }
