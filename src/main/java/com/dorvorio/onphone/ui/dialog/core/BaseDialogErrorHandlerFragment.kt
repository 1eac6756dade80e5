package com.dorvorio.onphone.ui.dialog.core

import androidx.fragment.app.DialogFragment
import com.dorvorio.onphone.ui.fragment.ai.AiChatRenameFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import unnamed.AppRestarter
import unnamed.CrashReporter
import unnamed.DialogFactory
import unnamed.DialogRepository
import unnamed.SessionState

/**
 * Base dialog fragment holding the injected session state and dialog repository.
 */
open class BaseDialogErrorHandlerFragment : DialogFragment() {

    /**
     * Not assigned in this class; reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogFactory: DialogFactory

    /**
     * Lazily injected session state
     */
    val sessionStateLazy: Lazy<SessionState> = inject()

    /**
     * Lazily injected repository for dialog state
     */
    val dialogRepositoryLazy: Lazy<DialogRepository> = inject()
}

/**
 * Logs and restarts the app from the main thread when the session state check fails.
 */
internal suspend fun AiChatRenameFragment.checkUnauthorized(fragment: AiChatRenameFragment) {
    // A valid session returns without reporting or restarting.
    if (!fragment.sessionStateLazy.value.isValid()) {
        CrashReporter.report(RuntimeException("Restart from BaseDialogErrorHandlerFragment.handleUnauthorized"))

        // The activity lookup and restart run on the main thread; requireActivity throws if the
        // fragment is detached.
        withContext(Dispatchers.Main) {
            val activity = fragment.requireActivity()
            AppRestarter.restart(activity)
        }
    }
}
