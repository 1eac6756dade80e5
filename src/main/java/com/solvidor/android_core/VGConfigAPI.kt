package com.solvidor.android_core

/**
 * Implementations may apply the configuration asynchronously and return before it takes effect.
 */
interface VGConfigAPI {
    /**
     * Sets a Solvidor client configuration
     *
     * @param config configuration with values to update
     */
    fun setConfig(config: VGClientConfig)
}
