/*
 * Shows the ready step of adding an eSIM: a data-bound layout tied to an activity-scoped view
 * model, a demo video, and a card that closes the activity. The binding is created in onCreateView
 * and dropped in onDestroyView. onViewCreated sets the video source and prepared listener, then
 * onResume and onPause start and pause playback.
 */
package com.dorvorio.onphone.ui.fragment.esim.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.EsimAddToPhoneBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.setVideoResource
import com.dorvorio.onphone.viewmodel.esim.EsimAddToPhoneViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Add-to-phone instruction page: plays the instruction video while visible
 * and reacts to a tap on the card.
 */
class EsimAddToPhoneReadyFragment : BaseFragment() {

    companion object {
        const val VERSION = 0
    }

    private var binding: EsimAddToPhoneBinding? = null
    /**
     * Resolved through Koin from the host activity, so fragments of that activity asking for this
     * type get the same instance.
     */
    private val viewModel: EsimAddToPhoneViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = DataBindingUtil.inflate<EsimAddToPhoneBinding>(
            inflater,
            R.layout.fragment_esim_add_ready,
            container,
            false
        )
        b.viewModel = viewModel
        // The view's lifecycle is used instead of the fragment's, so binding observers stop when
        // the view is destroyed even if the fragment stays.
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
        // Paused on every pause; onResume restarts it, so the video plays only while the page is
        // in the foreground.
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
            demoVideo.setVideoResource(R.raw.add_to_phone2)
            demoVideo.setOnPreparedListener(AddToPhoneVideoPreparedListener())

            cardView.setOnClickListener {
                // Finishes the whole host activity rather than moving to another page; once the
                // fragment is detached, activity is null and the tap does nothing.
                activity?.finish()
            }
        }
    }
}
