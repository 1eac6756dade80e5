/*
 * Rebuilds the expiring-promo dialog's single required argument from its navigation bundle.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class PromoCodeExpiresSoonArgs(
    val promoCode: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromoCodeExpiresSoonArgs {
            bundle.classLoader = PromoCodeExpiresSoonArgs::class.java.classLoader
            // An absent key or a null value throws IllegalArgumentException here rather than
            // yielding an empty code.
            val promoCode = requireNotNull(bundle.getString("promoCode")) { "Argument \"promoCode\" is missing" }
            return PromoCodeExpiresSoonArgs(promoCode)
        }
    }
}
