/*
 * Represents display text either as a literal string or as a string resource id with optional
 * format arguments.
 */
package com.dorvorio.onphone.domain.model

import androidx.annotation.StringRes
import kotlinx.collections.immutable.ImmutableList

sealed interface StringValue {

    data class DynamicString(val value: String) : StringValue

    data class StringResource(
        @StringRes val id: Int,
        val args: ImmutableList<String>? = null
    ) : StringValue
}
