package com.dorvorio.onphone.ui.fragment.auth

import com.geetest.captcha.GTCaptcha4Client
import com.google.gson.JsonParser

class CaptchaSuccessListener(
    private val fragment: EnterCodeFragment
) : GTCaptcha4Client.OnSuccessListener {

    override fun onSuccess(success: Boolean, result: String) {
        // The result is parsed before the success check, so it must be a JSON object even when the
        // captcha failed.
        val resultJson = JsonParser.parseString(result).asJsonObject
        // On a passed captcha, hand the verification data to the view model
        if (success) {
            // The view model takes them in the order the captcha use cases send them: gen_time,
            // lot_number, captcha_output, pass_token.
            fragment.viewModel.resendCodeClick(
                resultJson.get("gen_time").asInt,
                resultJson.get("lot_number").asString,
                resultJson.get("captcha_output").asString,
                resultJson.get("pass_token").asString
            )
        }
        // Logged whether or not the captcha passed.
        fragment.analytics.logEvent("resend_code_pressed", null)
    }
}
