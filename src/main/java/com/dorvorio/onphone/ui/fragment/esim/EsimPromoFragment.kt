/*
 * Shows a simple screen made of a toolbar and content. Its action button is handled by a
 * ViewClickHandler created with this fragment and the value 12. The binding lives from
 * onCreateView to onDestroyView, and getToolbar returns null outside that span.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.databinding.ToolbarContentBinding
import com.dorvorio.onphone.ui.activity.ViewClickHandler
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets
import org.koin.android.ext.android.inject

class EsimPromoFragment : BaseFragment() {

    /**
     * Kept as Lazy, so Koin resolves the holder only when value is first read.
     */
    internal val dataManager: Lazy<HomeTabHolder> = inject()

    private var binding: ToolbarContentBinding? = null

    override fun getToolbar(): Toolbar? {
        return binding?.toolbar
    }

    override fun shouldShowNavigationIcon(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ToolbarContentBinding.inflate(
            inflater, container, false
        )
        return binding?.root?.also {
            it.applyVerticalPaddingInsets()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let {
            // The ?. calls skip setting the listener when either the binding or actionButton is
            // null.
            it.actionButton?.setOnClickListener(ViewClickHandler(this, 12))
        }
    }
}
