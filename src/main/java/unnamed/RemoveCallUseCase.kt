package unnamed

import com.dorvorio.onphone.domain.usecase.GetSelectedNumber
import com.dorvorio.onphone.domain.usecase.RemoveCallsBadgeCount

/** Clears the calls badge of the selected line once one of its calls has been dealt with. */
class RemoveCallUseCase(
    private val getSelectedNumber: GetSelectedNumber,
    private val removeCallsBadgeCount: RemoveCallsBadgeCount
) {
    suspend fun remove() {
        val line = getSelectedNumber.execute() ?: return
        removeCallsBadgeCount.execute(line.number)
    }
}
