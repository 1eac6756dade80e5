package com.dorvorio.onphone.domain.analytic

/** The sign-in provider reported with provider events and the Provider user property (by name). */
enum class AuthType {
    Phone,
    Google
}
