/*
 * A closed set of call parameter shapes, each carrying the caller as from; InviteCallParams takes
 * it from the invite's from, or an empty string when that is null.
 */
package com.dorvorio.onphone.data.managers.call

import com.twilio.voice.CallInvite

sealed class CallParams(val from: String) {
    class NumberCallParams(from: String) : CallParams(from)
    class CallSidCallParams(from: String, val callSid: String) : CallParams(from)
    class InviteCallParams(
        val callInvite: CallInvite,
    ) : CallParams(callInvite.from.orEmpty())

    class SessionCallParams(from: String, callSid: String) : CallParams(from)
    class BareCallParams(from: String) : CallParams(from)
}
