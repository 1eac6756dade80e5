/*
 * Enum of system features, with TELECOM_SERVICE as its only constant.
 */
package com.dorvorio.onphone.domain.model

enum class SystemFeature {
    TELECOM_SERVICE
}
