/*
 * Singleton event registration_success that records the AuthType provider used.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.AuthType
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object RegistrationSuccess : AnalyticEvent("registration_success") {
    var provider by analyticProperty<AuthType>()
}
