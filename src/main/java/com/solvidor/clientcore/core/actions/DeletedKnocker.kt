/*
 * Response holding the knocker id exactly as DeleteKnockerRequest received it.
 */
package com.solvidor.clientcore.core.actions

class DeletedKnocker(
    val id: String
) : ApiResponse
