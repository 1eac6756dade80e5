/*
 * A number supports SMS only if its capabilities allow SMS and the check, given the normalized
 * number, does not flag it.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.utils.extensions.normalizePhoneNumber

fun UserNumberResponse.isSupportsSms(
    shouldShowNotSupportSms: ShouldShowNotSupportSmsForNumber
) = capabilities.canSms && !shouldShowNotSupportSms(normalizePhoneNumber(number))
