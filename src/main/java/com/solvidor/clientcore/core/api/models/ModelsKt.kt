package com.solvidor.clientcore.core.api.models

import com.solvidor.clientcore.utils.getQueryParameter

/**
 * The cursor query parameter of a page link, e.g. "/v0.3/users/u1/conversations?cursor=abc" gives "abc".
 */
internal fun String.getCursor(): String? = getQueryParameter("cursor")
