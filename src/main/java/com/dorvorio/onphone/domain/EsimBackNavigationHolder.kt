package com.dorvorio.onphone.domain

class EsimBackNavigationHolder {

    /**
     * Source the eSim flow was started from; reading it returns the stored value and resets it to TABS.
     * */
    var esimStartedFrom = EsimNavigationSource.TABS
        get() = field.also {
            // A second read with no new assignment in between therefore returns TABS.
            field = EsimNavigationSource.TABS
        }

    enum class EsimNavigationSource {
        TABS,
        PROFILE
    }
}
