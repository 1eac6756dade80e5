package unnamed

import com.dorvorio.onphone.domain.usecase.RecentsList

/** Deletes one call of the call log on the server. */
class DeleteCallUseCase(private val recentsList: RecentsList) {
    suspend operator fun invoke(callId: String) = recentsList.remove(callId)
}
