/*
 * Plays the eSIM activation video on one page whose binding exists only between onCreateView and
 * onDestroyView. onViewCreated sets the video source and prepared listener, and Android runs it
 * before onResume, so start() in onResume finds the resource already set. onPause pauses playback
 * again before the fragment leaves the foreground.
 */
package com.dorvorio.onphone.ui.fragment.esim.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.VideoContentBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets
import com.dorvorio.onphone.utils.extensions.setVideoResource

/**
 * Instruction page showing the eSIM activation video while visible.
 */
class EsimAddActivateFragment : BaseFragment() {

    companion object {
        const val VERSION = 0
    }

    /**
     * Nullable so that onDestroyView can drop the view; the safe calls in onPause and onResume
     * then do nothing while no view exists.
     */
    private var binding: VideoContentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.video_content, container, false)
        binding = VideoContentBinding.bind(view)
        return view.also { it.applyTopPaddingInsets() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @Suppress("DEPRECATION")
    override fun onPause() {
        binding?.videoView?.pause()
        super.onPause()
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        binding?.videoView?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding ?: return).run {
            videoView.setVideoResource(R.raw.esim_activate_video)
            videoView.setOnPreparedListener(LoopingVideoPreparedListener())
        }
    }
}
