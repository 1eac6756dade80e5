package com.dorvorio.onphone.data.managers.call

import android.content.Context
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.DevLogs

/**
 * Calls of the numbers whose voice SDK is Melbevex Agents, over the Melbevex SDK with its own login.
 */
class VoxAgentsProvider(
    context: Context,
    devLogs: DevLogs,
    voxClientController: VoxClientController,
) : BaseMelbeVexProvider(context, devLogs, voxClientController) {
    override val provider = Provider.MELBEVEX_AGENTS
    override val logTag = "[VoxAgents]"
}
