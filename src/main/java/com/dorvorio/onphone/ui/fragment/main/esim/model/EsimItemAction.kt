/*
 * Four plain action constants for an eSIM item, carrying no data.
 */
package com.dorvorio.onphone.ui.fragment.main.esim.model

enum class EsimItemAction {
    ADD_DATA,
    RENEW,
    INSTALL,
    SELECT
}
