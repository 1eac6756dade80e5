package com.dorvorio.onphone.service

/**
 * The JSON the "melbevex" data entry of a provider push carries; only the command is read.
 */
data class MelbevexPushMsg(
    val cmd: String? = null,
)
