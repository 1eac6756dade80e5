package com.solvidor.clientcore.utils

/**
 * Marks an enum whose constant names are part of the public API and reach other platforms as they are.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class CustomExportEnum
