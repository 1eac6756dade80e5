/*
 * Sets the client API endpoint paths; Metrics yields "/v2/rtc/metrics" with its default version.
 */
package com.solvidor.clientcore.core.middlewares.http

sealed class CapiEndpoints: HttpEndpoints {
    data class Metrics(val version: String = "v2") : CapiEndpoints() {
       override fun url(): String {
            return "/${this.version}/rtc/metrics"
        }
    }
}
