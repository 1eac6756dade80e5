package unnamed

import com.dorvorio.onphone.data.repository.ai.AiChatRepository
import com.dorvorio.onphone.data.repository.ai.SpeechRepository
import kotlinx.coroutines.flow.SharingStarted

/** What the rename dialog asks of its view model. */
sealed interface RenameUiEvent

data object RenameDismissRequested : RenameUiEvent

data class RenameSaveRequested(val newName: String) : RenameUiEvent

/** The rename dialog is done (dismissed, or the new name is saved). */
data object RenameDismiss

data class RenameSavingState(val isSaving: Boolean)

/** The chat or speech being renamed, with its name now. */
sealed interface RenameTarget {
    val name: String

    data class Chat(val localId: Long, override val name: String) : RenameTarget

    data class Speech(val id: Long, override val name: String) : RenameTarget
}

data class RenameUiState(val target: RenameTarget?, val savingState: RenameSavingState)

/** Where the renamed things are kept: the AI chats and the generated speeches. */
class AiRepositories(val chat: AiChatRepository, val speech: SpeechRepository)

/** Shared state flows keep their upstream for five seconds after the last collector leaves. */
val defaultSharingStarted: SharingStarted = SharingStarted.WhileSubscribed(5000)
