package com.dorvorio.onphone.service

import com.google.gson.annotations.Expose

/**
 * The JSON the "melbevex" data entry of a provider push carries; only the command is read.
 */
data class MelbevexPushMsg(
    @Expose val cmd: String? = null,
)
