package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.usecase.UpdateLocalBalance

/**
 * What the balance-changed handler of the resolver pipeline works with.
 */
class BalanceChangeDependencies(
    val appRepository: AppRepository,
    val updateLocalBalance: UpdateLocalBalance,
)
