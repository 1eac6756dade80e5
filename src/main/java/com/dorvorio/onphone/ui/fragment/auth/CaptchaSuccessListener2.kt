package com.dorvorio.onphone.ui.fragment.auth

import com.dorvorio.onphone.databinding.EnterNumberBinding
import com.geetest.captcha.GTCaptcha4Client

class CaptchaSuccessListener2(val binding: EnterNumberBinding) : GTCaptcha4Client.OnSuccessListener {
    override fun onSuccess(success: Boolean, result: String?) {
        // The result is parsed before success is checked, so parsing runs on every callback.
        val jsonObject = com.google.gson.k.b(result).e()
        if (success) {
            // Without a view model the captcha result is dropped.
            binding.viewModel?.let { viewModel ->
                val lotNumber = jsonObject.j("lot_number").g()
                val captchaOutput = jsonObject.j("captcha_output").g()
                val passToken = jsonObject.j("pass_token").g()
                // All four fields come from the same result and are submitted together.
                viewModel.submitCaptcha(
                    jsonObject.j("gen_time").b(),
                    lotNumber,
                    captchaOutput,
                    passToken
                )
            }
        }
    }
}
