package com.solvidor.clientcore.redux

/**
 * Marker for everything that can travel through the [Store] as the body of an [Action]: requests,
 * responses, socket events and internal events.
 */
interface Actionable
