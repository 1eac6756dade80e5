/*
 * Shows the terms and privacy pages in a bottom sheet, with a two-tab header above a WebView.
 * onCreateView inflates the layout and builds the binding by hand. onViewCreated loads the page
 * for the tab that is currently selected, and a tab listener loads a new page on each later
 * selection. Both paths turn a tab index into an address through getUrlByTabIndex, and both depend
 * on the binding field that onCreateView sets.
 */
package com.dorvorio.onphone.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.TabWebViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout

class TermsAndPrivacyDialogFragment : BottomSheetDialogFragment() {
    private var binding: TabWebViewBinding? = null

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Attaches the show listener before the dialog is returned, so the listener is in place
        // before the dialog first appears.
        dialog.setOnShowListener(BottomSheetShowListener())
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.tab_web_view, container, false)
        // missingId records which lookup failed, tabLayout first and then webView, so that the
        // thrown error names the missing view.
        var missingId = R.id.tabLayout
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
        if (tabLayout != null) {
            missingId = R.id.webView
            val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webView)
            if (webView != null) {
                // The layout root must be a LinearLayout, because this cast throws otherwise.
                val root = view as LinearLayout
                binding = TabWebViewBinding(root, tabLayout, webView)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        val tabLayout = binding.tabLayout
        // The first load uses the tab that is selected at start; for example, index 0 loads the
        // terms page. The listener added next only handles later changes.
        webView.loadUrl(getUrlByTabIndex(tabLayout.selectedTabPosition))
        tabLayout.addOnTabSelectedListener(TermsAndPrivacyTabListener(binding))
    }

    class TermsAndPrivacyTabListener(private val binding: TabWebViewBinding) :
        TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            binding.webView.loadUrl(getUrlByTabIndex(tab.position))
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    }

    companion object {
        /**
         * Index 0 maps to the terms page, and every other index maps to the privacy page.
         */
        private fun getUrlByTabIndex(index: Int) =
            if (index == 0) "https://mobile-app.example/terms.html" else "https://mobile-app.example/privacy.html"
    }
}
