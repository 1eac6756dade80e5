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
            fragment.viewModel.resendCodeClick(
                genTime = resultJson.get("gen_time").asLong,
                lotNumber = resultJson.get("lot_number").asString,
                captchaOutput = resultJson.get("captcha_output").asString,
                passToken = resultJson.get("pass_token").asString
            )
        }
        // Logged whether or not the captcha passed.
        fragment.analytics.logEvent("resend_code_pressed", null)
    }
}
