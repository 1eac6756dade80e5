package com.dorvorio.onphone.data.managers.call

import android.content.Context
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.domain.usecase.DevLogs

/**
 * Calls of the numbers whose voice SDK is Jasmin Resala, over the Melbevex SDK with its own login.
 */
class JasminResalaProvider(
    context: Context,
    devLogs: DevLogs,
    voxClientController: VoxClientController,
) : BaseMelbeVexProvider(context, devLogs, voxClientController) {
    override val provider = Provider.JASMIN_RESALA
    override val logTag = "[JasminResala]"
}
