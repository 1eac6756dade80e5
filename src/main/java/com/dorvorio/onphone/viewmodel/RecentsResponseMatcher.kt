/*
 * Decides whether a recents response passes both the search query and the selected filter.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.RecentsResponse
import com.dorvorio.onphone.utils.extensions.isSameNumber

class RecentsResponseMatcher(
    private val query: String,
    private val filter: RecentsVersionTwoViewModel.RecentsFilter,
) {
    fun matches(response: RecentsResponse): Boolean {
        // A blank query matches all; otherwise the mate number must match or the contact name
        // contain the query ignoring case, and a null name never matches.
        val queryMatches = query.isBlank()
                || isSameNumber(response.getMateNumber(), query)
                || response.contactName?.contains(query, ignoreCase = true) == true
        val filterMatches = when (filter) {
            RecentsVersionTwoViewModel.RecentsFilter.IncomingCalls -> response.isIncoming
            RecentsVersionTwoViewModel.RecentsFilter.OutgoingCalls -> !response.isIncoming
            else -> filter != RecentsVersionTwoViewModel.RecentsFilter.CallRecorder || (response.recordUrl != null && !response.isVoiceMail)
        }
        return queryMatches && filterMatches
    }
}
