/*
 * Serializable ApiResponse with no fields, so only its type carries meaning.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal class DeletedDevice : ApiResponse
