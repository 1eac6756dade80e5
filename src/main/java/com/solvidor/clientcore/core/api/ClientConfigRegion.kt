package com.solvidor.clientcore.core.api

/**
 * Each region pairs its API base URL with its websocket base URL.
 */
enum class ClientConfigRegion(val apiUrl: String, val websocketUrl: String) {
    AP("https://api-ap.solvidor.com", "https://ws-ap.solvidor.com"),
    EU("https://api-eu.solvidor.com", "https://ws-eu.solvidor.com"),
    US("https://api-us.solvidor.com", "https://ws-us.solvidor.com"),
}
