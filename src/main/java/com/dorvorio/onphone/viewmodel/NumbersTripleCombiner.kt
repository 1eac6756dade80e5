/*
 * Packs owned numbers, pending purchase requests and the first-request flag into one Triple, the
 * shape NumbersLoader takes as input.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.NumberPurchaseRequest
import com.dorvorio.onphone.domain.model.response.UserNumberResponse

class NumbersTripleCombiner {
  operator fun invoke(
    userNumbers: List<UserNumberResponse>,
    userNumberRequest: List<NumberPurchaseRequest>,
    isFirstRequest: Boolean
  ): Triple<List<UserNumberResponse>, List<NumberPurchaseRequest>, Boolean> {
    return Triple(userNumbers, userNumberRequest, isFirstRequest)
  }
}
