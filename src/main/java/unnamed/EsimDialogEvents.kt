package unnamed

/** The "activation requires a new data plan" dialog was closed. */
data object ActivationRequiresNewDataPlanDismissed

/** A plan was picked in the change-plan dialog, by its item id. */
data class PlanChangeRequested(val itemId: Int)

/** The "eSIM installing" dialog was closed. */
data object InstallingDismissed

/** The "plan changed" dialog was closed. */
data object PlanChangedDismissed
