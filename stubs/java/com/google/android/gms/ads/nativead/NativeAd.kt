// Stand-in for Google Mobile Ads native ads (play-services-ads 25.x has no API classes on Maven
// Central), holding only the members the app calls. No ad service: no native ad is ever loaded.
package com.google.android.gms.ads.nativead

abstract class NativeAd {
    abstract fun destroy()

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdOptions private constructor(val mediaAspectRatio: Int) {
    class Builder {
        private var ratio = 0
        fun setMediaAspectRatio(ratio: Int): Builder = apply { this.ratio = ratio }
        fun build(): NativeAdOptions = NativeAdOptions(ratio)
    }
}
