/*
 * Inflates a static tips layout and pads its top for the window insets; the binding is not kept,
 * so there is nothing to clear later.
 */
package com.dorvorio.onphone.ui.fragment.esim.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvorio.onphone.databinding.EsimAddTipsBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyTopPaddingInsets

/**
 * Static instruction page with tips for adding an eSIM.
 */
class EsimAddTipsFragment : BaseFragment() {

    @Suppress("UNUSED_PARAMETER")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The padding is applied to the root before it is returned, so the view is already padded
        // when the fragment attaches it.
        return EsimAddTipsBinding.inflate(inflater, container, false).root.also { it.applyTopPaddingInsets() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
