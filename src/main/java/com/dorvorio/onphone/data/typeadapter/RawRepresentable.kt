package com.dorvorio.onphone.data.typeadapter

/** A value that stands in JSON as its raw string, as [RawRepresentableAdapter] writes it. */
interface RawRepresentable {
    val rawValue: String
}
