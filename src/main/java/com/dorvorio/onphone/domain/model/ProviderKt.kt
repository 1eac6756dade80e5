/*
 * Looks up a Provider entry by comparing the lowercased receiver with each providerName. The
 * result is either the matching entry, null, or a yes/no test for one specific entry.
 */
package com.dorvorio.onphone.domain.model

/**
 * find returns the first match in declaration order, so if names repeat, the earliest entry wins.
 */
fun String.toProviderOrNull(): Provider? =
    Provider.entries.find { it.providerName == this.lowercase() }

fun String.isTwilio(): Boolean = this.lowercase() == Provider.TWILIO.providerName

fun String.isVox(): Boolean = this.lowercase() == Provider.MELBEVEX.providerName

fun String.isVoxAgents(): Boolean = this.lowercase() == Provider.MELBEVEX_AGENTS.providerName

fun String.isSinch(): Boolean = this.lowercase() == Provider.SINCH.providerName

fun String.isPlivo(): Boolean = this.lowercase() == Provider.PLIVO.providerName

fun String.isStertell(): Boolean = this.lowercase() == Provider.STERTELL.providerName

fun String.isJasminResala(): Boolean = this.lowercase() == Provider.JASMIN_RESALA.providerName
