/*
 * Two states of the call service: bound, or active.
 */
package com.dorvorio.onphone.data.managers.call

enum class CallServiceState {
  BOUND,
  ACTIVE,
}
