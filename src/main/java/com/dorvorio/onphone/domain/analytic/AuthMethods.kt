package com.dorvorio.onphone.domain.analytic

/** The sign-in methods the app offers, reported once as the LoginMethods user property. */
val authMethods: List<AuthType> = AuthType.entries
