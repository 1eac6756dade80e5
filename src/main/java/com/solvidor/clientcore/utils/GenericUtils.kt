package com.solvidor.clientcore.utils

/**
 * Extracts the value of a specific query parameter from a URL string.
 *
 * This extension function assumes a URL format like:
 * `https://example.com/path?param1=value1&param2=value2`
 *
 * @param parameter The name of the query parameter to extract (e.g., "param1").
 * @return The value of the parameter, or `null` if it's not found.
 */
internal fun String.getQueryParameter(parameter: String): String? {
    // With no "?" the whole string is parsed as the query, and a trailing "#fragment" is not
    // stripped, so it stays in the last value.
    val queryString = substringAfter("?")
    val params = queryString.split("&")
    params.forEach {
        val keyValuePair = it.split("=")
        // A pair with no "=", or with "=" inside the value, has a size other than 2 and is
        // skipped; "key=" returns "". The value is URL-decoded, as a request encodes it again, and
        // the first match wins.
        if (keyValuePair.size == 2 && keyValuePair[0] == parameter) {
            return java.net.URLDecoder.decode(keyValuePair[1], "UTF-8")
        }
    }
    return null
}

/**
 * Creates a new map from the header information with the authorization value masked for security.
 *
 * If a key named "Authorization" exists and its value starts with "bearer " (ignoring case), the entire value
 * will be replaced with the string "Bearer <token>".
 *
 * @return A new map with the masked authorization value if applicable.
 */
internal fun Map<String, String>.maskAuthHeader(): Map<String, String> {
    return mapValues {
        // The key must be exactly "Authorization" (case-sensitive); other auth schemes and other
        // key casings pass through unmasked.
        if (it.key == "Authorization" && it.value.startsWith("bearer ", ignoreCase = true)) {
            "Bearer <token>"
        }
        else {
            it.value
        }
    }
}

/**
 * Masks the value associated with the "token" key in a map of properties.
 *
 * This function iterates through the map and replaces the value for the "token" key with the string `"<token>"`
 * if the key exists and its current value is not the string `"null"`.
 *
 * @return A new map with the token's value masked for security.
 */
internal fun Map<String, String>.maskTokenProperty(): Map<String, String> {
    return mapValues {
        // A token value of the string "null" is kept so logs still show that no token was set.
        if (it.key == "token" && it.value != "null") "<token>" else it.value
    }
}

/**
 * Creates a masked string representation of an object for safe logging purposes.
 *
 * This function builds a string in the format "ClassName(key1=value1, key2=value2)",
 * using the provided map of properties to construct the key-value pairs. The value of a
 * "token" property is masked so that it is not written to logs.
 *
 * @param properties A map containing the properties to include in the string representation.
 * @return A masked, formatted string suitable for logging.
 * @see maskTokenProperty
 */
internal fun Any.toMaskedString(properties: Map<String, String>): String {
    return buildString {
        // simpleName is null for anonymous classes, and appending it then writes "null".
        append(this@toMaskedString::class.simpleName)
        append("(")
        append(properties.maskTokenProperty().map { (k, v) -> "$k=$v" }.joinToString(", "))
        append(")")
    }
}
