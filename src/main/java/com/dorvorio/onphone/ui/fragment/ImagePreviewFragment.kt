/*
 * Shows a swipeable pager of images whose URLs arrive as navigation arguments, and tapping the
 * title returns to the previous screen. The view binding is created in onCreateView, used in
 * onViewCreated to fill the pager and set the click handler, and set to null in onDestroyView.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.databinding.PagerLayoutBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.list.item.ImageItem
import com.dorvorio.onphone.utils.bindingadapter.bindItems
import com.dorvorio.onphone.utils.extensions.applyVerticalPaddingInsets

class ImagePreviewFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the !! in onViewCreated relies on
     * that call order.
     */
    private var binding: PagerLayoutBinding? = null
    private val navArgs by navArgs<ImagePreviewFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to the fragment's container rather than adding
        // it to container here.
        return PagerLayoutBinding.inflate(inflater, container, false).also {
            binding = it
        }.root.also { it.applyVerticalPaddingInsets() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.run {
            // Each URL becomes one ImageItem, keeping the order given in the arguments.
            pager.bindItems(navArgs.urls.map { ImageItem(it) })
            tabTitle.setOnClickListener {
                findNavController().apply {
                    popBackStack()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
