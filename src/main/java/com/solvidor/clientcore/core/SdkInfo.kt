package com.solvidor.clientcore.core

import com.solvidor.clientcore.BuildKonfig

/**
 * What the SDK reports about itself (user agent, logger tags).
 */
object SdkInfo {
    val version: String = BuildKonfig.releaseVersion
}
