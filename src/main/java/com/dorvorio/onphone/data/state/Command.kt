package com.dorvorio.onphone.data.state

/** The command the store's handlers answer: (re)load the user's numbers with their badges. */
object Command
