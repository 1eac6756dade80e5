/*
 * Contract for a number-selection row: it exposes a category string.
 */
package com.dorvorio.onphone.ui.list.item

interface NumberSelectionItem {
    val category: String
}
