/*
 * Defines only a file-private constant, MAX_NUMBERS_COUNT, set to 30.
 */
package com.dorvorio.onphone.domain.usecase

private const val MAX_NUMBERS_COUNT = 30
