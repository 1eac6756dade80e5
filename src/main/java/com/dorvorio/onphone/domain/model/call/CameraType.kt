/*
 * Lists the three camera settings a call can be in: Disabled, Front or Back.
 */
package com.dorvorio.onphone.domain.model.call

enum class CameraType {
    Disabled,
    Front,
    Back
}
