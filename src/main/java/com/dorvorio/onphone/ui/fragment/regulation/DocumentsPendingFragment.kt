/*
 * Shows the pending-documents screen, whose approve button navigates to the tabs destination. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.databinding.FragmentDocumentsPendingBinding
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.applyTopMarginInsets

class DocumentsPendingFragment : BaseFragment() {
    var binding: FragmentDocumentsPendingBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDocumentsPendingBinding.inflate(inflater, container, false)
        // The title takes its top margin from the window insets.
        binding!!.titleText.applyTopMarginInsets()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the fragment release its destroyed view. The listener setup
        // uses safe calls, so a null binding skips it.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.actionApprove?.setOnClickListener {
            findNavController().navigate(DocumentsPendingDirections.ToTabsAction())
        }
    }
}
