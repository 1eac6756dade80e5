/*
 * A serializable ApiResponse whose only content is an id string.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
public class AppKnocking(public val id: String) : ApiResponse
