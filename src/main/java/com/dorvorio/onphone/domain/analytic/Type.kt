/*
 * Closed set of kinds used as analytics values; each object carries a fixed lowercase name string,
 * such as pdf or camera.
 */
package com.dorvorio.onphone.domain.analytic

sealed class Type(val name: String) {
    data object WithoutNumber : Type("without_number")
    data object WithNumber : Type("with_number")
    data object Pdf : Type("pdf")
    data object Image : Type("image")
    data object Video : Type("video")
    data object Audio : Type("audio")
    data object Camera : Type("camera")
    data object Pro : Type("pro")
}
