// Stand-in for Google Mobile Ads initialization status (play-services-ads 25.x has no API classes on
// Maven Central), holding only the members the app calls.
package com.google.android.gms.ads.initialization

class InitializationStatus(val adapterStatusMap: Map<String, AdapterStatus>)

class AdapterStatus(val initializationState: State) {
    enum class State { NOT_READY, READY }
}
