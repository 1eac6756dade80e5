/*
 * Holds a phone number, social network, response and presence flag; invoking it stores the value,
 * sets labelBits' top bit and calls navigateToGetNextNumber with null, null, false.
 */
package com.dorvorio.onphone.viewmodel.delegate

import com.dorvorio.onphone.domain.model.response.NumberResponse

private class NavigateToGetNextNumberContinuation(
    private val delegate: GetNextSocialNetworkNumberDelegate,
) {
    var phoneNumber: String? = null
    var socialNetwork: String? = null
    var response: NumberResponse? = null
    var hasResponse: Boolean = false
    var result: Any? = null
    var labelBits: Int = 0
    suspend operator fun invoke(value: Any?): Any? {
        result = value
        labelBits = labelBits or Int.MIN_VALUE
        return delegate.navigateToGetNextNumber(null, null, false)
    }
}
