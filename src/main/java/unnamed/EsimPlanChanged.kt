package unnamed

import androidx.compose.ui.platform.ComposeView

/** What the plan-changed sheet tells its screen: the choice is applied (or there was none to make). */
enum class PlanChangedEvent { Update }

/** The eSIM the plan-changed sheet lists, kept while [isSelected]. */
data class EsimPlanItem(
    val title: String,
    val subtitle: String?,
    val planId: Int,
    val iconRes: Int,
    val isExpired: Boolean,
    val dataText: String,
    val isSelected: Boolean,
)

/** The plan-changed sheet: at most [maxSelectable] of [items] stay; [canApply] once that many are chosen. */
data class EsimPlanChangedState(
    val maxSelectable: Int = 0,
    val items: List<EsimPlanItem> = emptyList(),
    val canApply: Boolean = false,
    val isLoading: Boolean = false,
)

/** A ComposeView inside a bottom sheet scrolls the sheet with its content. */
fun prepareComposeView(view: ComposeView) {
    view.isNestedScrollingEnabled = true
}
