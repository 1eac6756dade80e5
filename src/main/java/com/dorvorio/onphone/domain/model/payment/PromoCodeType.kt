/*
 * Maps the raw promo code type strings to enum entries by exact, case-sensitive match.
 */
package com.dorvorio.onphone.domain.model.payment

enum class PromoCodeType(val code: String) {
    PERSONAL("personal"),
    REUSABLE("reusable"),
    UNLIMITED("unlimited");

    companion object {
        fun getByCode(code: String): PromoCodeType {
            // Throws NoSuchElementException when no entry matches; for example, "Personal" fails
            // because only "personal" is listed.
            return entries.first { it.code == code }
        }
    }
}
