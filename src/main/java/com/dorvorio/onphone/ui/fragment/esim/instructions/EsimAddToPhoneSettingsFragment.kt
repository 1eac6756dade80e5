/*
 * Shows the settings step of adding an eSIM with a data-bound layout and a demo video. The binding
 * lives from onCreateView to onDestroyView. onViewCreated gives the video its resource and
 * prepared listener before onResume first calls start, and the pause and start pair keeps playback
 * tied to the foreground.
 */
package com.dorvorio.onphone.ui.fragment.esim.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.FragmentEsimAddSettingsBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.setVideoResource
import com.dorvorio.onphone.viewmodel.esim.EsimAddToPhoneViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Add-to-phone instruction page showing the settings video while visible.
 */
class EsimAddToPhoneSettingsFragment : BaseFragment() {

    companion object {
        const val VERSION = 0
    }

    private var binding: FragmentEsimAddSettingsBinding? = null
    /**
     * Scoped to the activity through Koin, so this page shares one view model instance with the
     * ready page when both are in the same activity.
     */
    private val viewModel: EsimAddToPhoneViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = DataBindingUtil.inflate<FragmentEsimAddSettingsBinding>(
            inflater,
            R.layout.fragment_esim_add_settings,
            container,
            false
        )
        // Has the same effect as assigning the viewModel property; the lifecycle owner set next
        // lets the layout's LiveData expressions update and stop with the view.
        b.setViewModel(viewModel)
        b.lifecycleOwner = viewLifecycleOwner
        binding = b
        return b.root.also { it.applyTopPaddingInsets() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @Suppress("DEPRECATION")
    override fun onPause() {
        // Playback is paused before the pause completes and restarted in onResume, so the video
        // never plays in the background.
        binding?.demoVideo?.pause()
        super.onPause()
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        binding?.demoVideo?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding ?: return).run {
            demoVideo.setVideoResource(R.raw.add_to_phone)
            demoVideo.setOnPreparedListener(SettingsVideoPreparedListener())
        }
    }
}
