package unnamed

import com.dorvorio.onphone.data.managers.call.SinchProvider
import com.dorvorio.onphone.domain.model.Provider
import com.dorvorio.onphone.service.IncomingCallNotificationService
import com.sinch.android.rtc.calling.Call
import com.sinch.android.rtc.calling.CallController
import com.sinch.android.rtc.calling.CallControllerListener

/** Rings for a call that the client of [provider] is offered, as a call push does. */
class SinchCallControllerListener(private val provider: SinchProvider) : CallControllerListener {
    override fun onIncomingCall(callController: CallController, call: Call) {
        val context = provider.context
        context.startService(
            IncomingCallNotificationService.createIncomingCallIntent(
                context, call.callId, call.remoteUserId, null, Provider.SINCH.providerName
            )
        )
    }
}
