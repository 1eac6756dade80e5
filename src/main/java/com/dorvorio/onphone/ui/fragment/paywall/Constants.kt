package com.dorvorio.onphone.ui.fragment.paywall

/**
 * The paywalls' legal pages, the same the other paywall listeners open.
 */
object Constants {
    object HtmlLink {
        const val TERMS_AND_CONDITIONS = "https://mobileapp.example/terms.html"
        const val LICENCE = "https://mobileapp.example/privacy.html"
    }
}
