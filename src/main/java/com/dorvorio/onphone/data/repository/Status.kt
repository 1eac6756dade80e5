/*
 * Declares five status constants in declaration order, from GRANTED at ordinal 0 through BLOCKED
 * at ordinal 4.
 */
package com.dorvorio.onphone.data.repository

enum class Status {
    GRANTED,
    DENIED_FIRST_TIME,
    DENIED,
    BLOCKED_NOW,
    BLOCKED
}
