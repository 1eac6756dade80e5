package com.dorvorio.onphone.domain.analytic

/** The kind of notification the user opened; reported by constant name. */
enum class NotificationOpenedType {
    IntroVideoCalls
}
