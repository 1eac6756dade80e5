/*
 * Wraps a string that, because the constructor is private, can only be created from simplify via
 * simplifiedPhoneNumber.
 */
package com.dorvorio.onphone.domain.model

import com.dorvorio.onphone.utils.extensions.simplify

@JvmInline
value class SimplifiedPhoneNumber private constructor(
    val value: String
) {

    companion object {
        fun String.simplifiedPhoneNumber() = SimplifiedPhoneNumber(simplify(this))
    }
}
