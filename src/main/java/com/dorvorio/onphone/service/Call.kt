package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

/**
 * A call the push writers record in the call history.
 */
data class Call(
    val id: String,
    val imageUrl: String?,
    val isIncoming: Boolean,
    val phoneNumber: PushPhoneNumber,
    val name: String,
    val status: Int,
    val simInfo: UserNumberResponse?,
)
