package com.solvidor.clientcore.core.api

/**
 * Each region pairs its API base URL with its websocket base URL. The `solvidor.host` setting (a
 * Java system property such as "http://127.0.0.1:8080"), when given, is both URLs of every region,
 * so runs and tests reach a local stand-in of the service instead of the region's hosts.
 */
enum class ClientConfigRegion(private val regionApiUrl: String, private val regionWebsocketUrl: String) {
    AP("https://api-ap.solvidor.com", "https://ws-ap.solvidor.com"),
    EU("https://api-eu.solvidor.com", "https://ws-eu.solvidor.com"),
    US("https://api-us.solvidor.com", "https://ws-us.solvidor.com");

    val apiUrl: String get() = System.getProperty(HOST_SETTING)?.trimEnd('/') ?: regionApiUrl
    val websocketUrl: String get() = System.getProperty(HOST_SETTING)?.trimEnd('/') ?: regionWebsocketUrl

    companion object {
        const val HOST_SETTING = "solvidor.host"
    }
}
