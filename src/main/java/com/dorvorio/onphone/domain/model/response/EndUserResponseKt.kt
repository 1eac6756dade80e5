/*
 * Builds a copy of an end user's field map with display-ready keys. The first letter is
 * title-cased and underscores become spaces, while values stay as they are.
 */
package com.dorvorio.onphone.domain.model.response

import java.util.Locale

fun EndUserResponse.toReadableMap(): Map<String, String> {
    // If two keys turn into the same new key, for example "first_name" and "First name", only one
    // entry survives.
    return this.fields.mapKeys {
        val key = it.key
        val newKeyName = buildString {
            // An empty key stays empty.
            if (key.isNotEmpty()) {
                this.append(key[0].let { char ->
                    if (char.isLowerCase()) {
                        char.titlecase(Locale.getDefault())
                    } else {
                        char.toString()
                    }
                })
                this.append(key.substring(1))
            }
        }

        // For example, "first_name" becomes "First_name" and then "First name".
        if (newKeyName.contains("_")) {
            return@mapKeys newKeyName.replace("_", " ")
        }

        return@mapKeys newKeyName
    }
}
