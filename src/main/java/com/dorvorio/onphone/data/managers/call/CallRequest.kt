package com.dorvorio.onphone.data.managers.call

/**
 * An outgoing call from [from] to [to]. The variant names the provider that places it
 * (AudioCallManager.connectOutgoingCall): Register is Melbevex, Dial is Plivo, Answer is Telnyx,
 * Login is Twilio and Hangup is Solvidor; Twilio and Melbevex also take the SDK token.
 */
sealed class CallRequest(val from: String, val to: String) {
    class Register(from: String, to: String, val token: String) : CallRequest(from, to)
    class Dial(from: String, to: String) : CallRequest(from, to)
    class Answer(from: String, to: String) : CallRequest(from, to)
    class Login(from: String, to: String, val token: String) : CallRequest(from, to)
    class Hangup(from: String, to: String) : CallRequest(from, to)
}
