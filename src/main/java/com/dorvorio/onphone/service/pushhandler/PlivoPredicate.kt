/*
 * Matches push data whose "message" entry equals "plivo"; logName is this class's simple name.
 */
package com.dorvorio.onphone.service.pushhandler

class PlivoPredicate : PredicateValueSource() {

    override val logName by lazy { PlivoPredicate::class.java.simpleName }
    override val predicate: PushMessagePredicate = { data ->
        data["message"] == "plivo"
    }
}
