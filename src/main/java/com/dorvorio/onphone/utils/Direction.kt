/*
 * A closed set of three directions, each carrying an arrow emoji symbol.
 */
package com.dorvorio.onphone.utils

sealed class Direction(val symbol: String) {
    data object Down : Direction("⬇️")
    data object Right : Direction("➡️")
    data object Up : Direction("⬆️")
}
