package com.solvidor.voice.api

/** The id of a call: the id of this device's leg in it. */
typealias CallId = String

/** The id of a leg (one party's media connection) of a call. */
typealias LegId = String
