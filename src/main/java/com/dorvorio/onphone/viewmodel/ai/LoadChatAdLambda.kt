/*
 * Requests a native ad for one ad slot index, using the AI chat native ad unit id read from string
 * resources.
 */
package com.dorvorio.onphone.viewmodel.ai

import com.dorvorio.onphone.R
import kotlinx.coroutines.CoroutineScope
import unnamed.ChatAdLoadListener
import unnamed.NativeAdLoader
import unnamed.NativeAdRequestOptions

internal class LoadChatAdLambda(
    private val viewModel: AiChatViewModel,
    private val adIndex: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The view model supplies both the loader and the context. The load result goes to a
        // ChatAdLoadListener built with the view model, this adIndex and 0.
        val adLoader = viewModel.adLoader
        val context = viewModel.context
        val adUnitId = context.getString(R.string.admob_native_id_ai_chat)
        (adLoader as NativeAdLoader).loadAd(
            context,
            adUnitId,
            NativeAdRequestOptions(),
            true,
            ChatAdLoadListener(viewModel, adIndex, 0))
    }
}
