package com.solvidor.clientcore

/**
 * `BuildKonfig` is a singleton object that provides access to build configuration properties.
 */
object BuildKonfig {

    /**
     * `releaseVersion` specifies the version of the client being used.
     */
    val releaseVersion: String = "1.6.2-dev"
}
