/*
 * Singleton event whose name adds a not_valid_number suffix to the already_have_code_pressed name.
 */
package com.dorvorio.onphone.domain.analytic.event

object AlreadyHaveCodeNotValidClicked :
    AnalyticEvent("already_have_code_pressed_not_valid_number")
