/*
 * Two-valued choice between a blocking and a skippable force-update screen.
 */
package com.dorvorio.onphone.data.managers

enum class ForceUpdateScreen {
    BLOCKING,
    SKIPPABLE,
}
