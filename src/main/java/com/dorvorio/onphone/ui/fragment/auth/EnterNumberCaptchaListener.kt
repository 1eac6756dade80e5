/*
 * Receives the GeeTest captcha result, reads its JSON fields and forwards them to the bound view
 * model for submission; a failed result or a missing view model is ignored.
 */
package com.dorvorio.onphone.ui.fragment.auth

import com.dorvorio.onphone.databinding.EnterNumberBinding
import com.geetest.captcha.GTCaptcha4Client
import com.google.gson.JsonParser

class EnterNumberCaptchaListener(val binding: EnterNumberBinding) : GTCaptcha4Client.OnSuccessListener {
    override fun onSuccess(success: Boolean, result: String?) {
        // Parsing happens before the success check, so a result that is not a JSON object throws
        // even when success is false.
        val jsonObject = JsonParser.parseString(result).asJsonObject
        if (success) {
            binding.viewModel?.let { viewModel ->
                val lotNumber = jsonObject.get("lot_number").asString
                val captchaOutput = jsonObject.get("captcha_output").asString
                val passToken = jsonObject.get("pass_token").asString
                viewModel.submitCaptcha(
                    jsonObject.get("gen_time").asInt,
                    lotNumber,
                    captchaOutput,
                    passToken
                )
            }
        }
    }
}
