/*
 * Defines exactly two constants, TopUp and CheckIn, with no attached data.
 */
package com.dorvorio.onphone.domain.model

enum class AdMobType {
    TopUp,
    CheckIn,
}
