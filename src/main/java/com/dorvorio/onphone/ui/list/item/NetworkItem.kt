package com.dorvorio.onphone.ui.list.item

/** A social network of the list that a social-network number is offered for. */
data class NetworkItem(val id: String)
