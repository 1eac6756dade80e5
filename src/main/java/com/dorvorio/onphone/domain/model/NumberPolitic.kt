/*
 * Three plain NumberPolitic options, declared with no fields or behaviour of their own.
 */
package com.dorvorio.onphone.domain.model

enum class NumberPolitic {
  ALL, SMS_REQUIRE, WITHOUT_DOCUMENTS_VERIFICATION
}
