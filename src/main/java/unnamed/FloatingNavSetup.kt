package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dorvorio.onphone.viewmodel.BaseViewModel

/** Hides the floating navigation while [fragment]'s view is shown and brings it back after. */
object FloatingNavSetup {
    fun setup(fragment: Fragment, view: View, controller: FloatingNavController, viewModel: BaseViewModel) {
        controller.isVisible.value = false
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                controller.isVisible.value = true
            }
        })
    }
}
