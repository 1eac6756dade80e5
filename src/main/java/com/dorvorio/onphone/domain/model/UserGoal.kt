/*
 * Enum of four user goals: Calls, Registration, Fax and Esim.
 */
package com.dorvorio.onphone.domain.model

enum class UserGoal {
    Calls,
    Registration,
    Fax,
    Esim
}
