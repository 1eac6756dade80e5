package com.solvidor.clientcore.core.middlewares.http

/**
 * The path of a REST endpoint; the HTTP middleware puts the host that serves its family in front.
 */
interface HttpEndpoints {
    fun url(): String
}
