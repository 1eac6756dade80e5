package com.dorvorio.onphone.ui.fragment.auth

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.EnterNumberBinding
import com.dorvorio.onphone.databinding.ListScreenBinding
import com.dorvorio.onphone.databinding.UserNumberRequestBinding
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.ContinueClicked
import com.dorvorio.onphone.ui.fragment.regulation.DocumentPhotoFragment
import com.dorvorio.onphone.ui.list.item.UserNumberRequestItem
import com.dorvorio.onphone.ui.list.paging.MessagesPagingAdapter
import com.dorvorio.onphone.utils.extensions.hideKeyboard
import com.dorvorio.onphone.utils.extensions.isIdentityDocument
import com.tomergoldst.tooltips.ToolTip
import kotlinx.coroutines.launch

// Click listener shared by several screens; [type] selects the handler.
class FragmentClickListener(
	val type: Int,
	val fragment: Any,
	val binding: Any
) : View.OnClickListener {
	/**
	 * Type 0, 1 and 2 pick a handler and any other value falls to the adapter branch; fragment and
	 * binding are cast to that handler's types, so a mismatched pair throws ClassCastException on
	 * click.
	 */
	override fun onClick(view: View?) {
		when (type) {
			0 -> { // EnterNumberFragment
				with((fragment as EnterNumberFragment)) {
					val binding = (this@FragmentClickListener.binding as EnterNumberBinding)
					analyticTracker.log(ContinueClicked().apply {
						place = Place.WhatYourNumber
						bloggerLink = appPrefs.isBloggerLink
					})
					// The continue event is logged on every click, but the number is sent only
					// with a view model present and a valid phone.
					if (binding.viewModel != null && binding.viewModel!!.isPhoneValid()) {
						binding.phoneInput.hideKeyboard()
						// Sending runs in the fragment's lifecycleScope, so it is cancelled when
						// that lifecycle is destroyed.
						lifecycleScope.launch { sendPhoneWithCaptcha(binding) }
					}
				}
			}
			1 -> { // DocumentPhotoFragment
				with((fragment as DocumentPhotoFragment)) {
					val binding = (this@FragmentClickListener.binding as ListScreenBinding)
					val isIdentity = navArgs.doc.selectedDoc.isIdentityDocument()
					val photoList = binding.primaryList
					// Identity documents need at least two photos
					val missingSecondPhoto = if (isIdentity) {
						val adapter = photoList.adapter
						adapter == null || adapter.itemCount < 2
					} else {
						false
					}
					val adapter = photoList.adapter
					// Every document needs at least one photo, and identity documents two; a null
					// adapter counts as none. An identity document with one photo has its title and
					// description marked instead.
					if (adapter != null && adapter.itemCount >= 1 && !missingSecondPhoto) {
						viewModel.copyDocumentPagesToSelectedDocuments(navArgs.doc)
						popBackStack()
					} else {
						updateTextColors(false)
					}
				}
			}
			2 -> { // UserNumberRequestItem
				with((fragment as UserNumberRequestItem)) {
					val binding = (this@FragmentClickListener.binding as UserNumberRequestBinding)
					with(binding) {
						val context = root.context
						// The tooltip is built for labelText but placed in the card's grandparent,
						// which must be a ViewGroup or the cast throws. The served tooltips 1.0.6
						// has no text appearance setter, so the text keeps the library's style.
						val tooltip = ToolTip.Builder(
							context,
							labelText,
							root.parent.parent as ViewGroup,
							context.getString(R.string.user_number_request_tooltip),
							ToolTip.POSITION_BELOW
						)
							.setAlign(ToolTip.ALIGN_RIGHT)
							.setOffsetX(40)
							.setTextColor(context.getColor(R.color.tooltipText))
							.build()
						toolTips.show(tooltip)
					}
				}
			}
			else -> { // MessagesPagingAdapter
				with((fragment as MessagesPagingAdapter)) {
					// In this branch binding carries the video file URL as a String, not a view
					// binding.
					val fileUrl = (this@FragmentClickListener.binding as String)
					onVideoMessageClick(fileUrl)
				}
			}
		}
	}
}
