/*
 * A recents filter choice: its title and whether it shows a badge.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

data class FilterOption(val title: String, val hasBadge: Boolean)
