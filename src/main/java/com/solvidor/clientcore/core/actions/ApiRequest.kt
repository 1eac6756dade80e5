/*
 * Defines the contract for actions that describe an HTTP call: the endpoint, the method, the
 * query, the body encoding and how the reply decodes into an ApiResponse. Only decode has no
 * default.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.core.middlewares.http.HttpEndpoints
import com.solvidor.clientcore.redux.Actionable
import kotlinx.serialization.json.Json

public sealed interface ApiRequest : Actionable {

    public val path: HttpEndpoints

    public val verb: HTTPClient.HTTPMethod

    public fun queryParams(): Map<String, String?>? {
        return null
    }

    /**
     * The default returns an empty body, so requests without a payload need not override this.
     */
    public fun encode(encoder: Json, originatingSessionId: String): String {
        return ""
    }

    public fun decode(data: String, decoder: Json): ApiResponse

    public fun isSanitized(): Boolean = true

    public companion object {
        /**
         * Each alternative matches one character or token, such as a quote or an angle bracket.
         */
        public const val SANITIZE_STRING_REGEX: String = """\"|\'|<|>|&|\\|\/"""
        public const val SANITIZE_URL_REGEX: String = """\"|\'|<|>|\\|javascript:"""
    }
}
