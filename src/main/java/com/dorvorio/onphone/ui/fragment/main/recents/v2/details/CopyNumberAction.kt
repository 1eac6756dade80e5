/*
 * A no-argument callable bound to a CallDetailsViewModel; invoking it copies the call's number to
 * the system clipboard and returns Unit.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.details

import android.content.ClipData
import android.content.ClipboardManager
import com.dorvorio.onphone.viewmodel.CallDetailsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CopyNumberAction(arity: Int, flags: Int, owner: Class<*>, receiver: Any?, name: String, signature: String) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        val viewModel = this.receiver as CallDetailsViewModel
        // The clipboard service is fetched from the view model's application on every invocation.
        val clipboardManager = viewModel.application.getSystemService("clipboard") as ClipboardManager
        val number = viewModel.args.number
        
        // The number serves as both the clip label and its plain-text content.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(number, number))
        
        return Unit
    }
}
