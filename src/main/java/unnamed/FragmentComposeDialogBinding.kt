/*
 * Inflates the dialog layout and returns its root together with the ComposeView found inside it,
 * so a dialog can set its Compose content on that view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.dorvorio.onphone.R

/** View binding of layout/fragment_compose_dialog: a dialog whose content is one ComposeView. */
class FragmentComposeDialogBinding private constructor(
    private val rootView: View,
    val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentComposeDialogBinding {
            // With attachToRoot false, parent only supplies layout params; the caller adds the
            // root itself.
            val root = inflater.inflate(R.layout.fragment_compose_dialog, parent, false)
            return FragmentComposeDialogBinding(root, root.findViewById(R.id.composeView))
        }
    }
}
