package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the tabs' navigation may show; a full-screen screen hides it while its view lives. */
class FloatingNavController {
    val isVisible = MutableStateFlow(true)
}
