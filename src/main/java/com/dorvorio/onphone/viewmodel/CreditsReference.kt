/*
 * Holds a file-private property reference to IdentityResponse.credits, for reading that Int
 * reflectively.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.IdentityResponse
import kotlin.reflect.KProperty1

private val CreditsReference: KProperty1<IdentityResponse, Int> = IdentityResponse::credits
